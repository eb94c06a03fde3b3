/*
 * Fetches a vehicle's revision records, filtered by report type, and shows them grouped by
 * workshop in the ListaArchivioActivity2 that acts as listener. doInBackground tries the cache,
 * then calls getRevisions with a flag derived from reportType. onPostExecute turns each record
 * into a PdfItem with an ArchiveOpenListener on its link and groups the items into one Pdf per
 * distinct workshop. It then shows either the list or the no-documents text.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.renrazo.ui.ArchiveOpenListener;
import app.archive.ReportType;

import io.swagger.client.ApiException;
import io.swagger.client.model.RevisioniForExport;

import app.ui.items.PdfItem;

import it.galterel.yap.renrazo.ListaArchivioActivity2;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;
import it.galterel.yap.renrazo.object.Pdf;


import java.util.ArrayList;
import java.util.List;

public class RevisionsTask extends CachedApiTask<RevisioniForExport> {
    public RevisionsListener listener;
    /**
     * Read in doInBackground to pick the getRevisions flag; it is not part of params.
     */
    public ReportType reportType;

    public RevisionsTask(Activity activity, String loadingMessage, ReportType type,
                         RevisionsListener listener) {
        super(new RequestOptions<>(activity, loadingMessage, true, RevisioniForExport.class));
        this.listener = listener;
        this.reportType = type;
    }

    @Override
    public ObjectResult<RevisioniForExport> doInBackground(Object[] params) {
        // Try to load cached result first
        ObjectResult<RevisioniForExport> result = super.loadFromCache(params);

        // Not found cached value
        if (result == null) {
            String targaVeicolo = (String) params[0];
            String token = (String) params[1];

            try {
                RevisioniForExport apiResult = null;
                // REFERTI asks with false and CERTIFICATI with true; any other value, null
                // included, passes null.
                if(reportType == ReportType.REFERTI) {
                    apiResult = apiClient.getRevisions(token, targaVeicolo, false);
                }else if(reportType == ReportType.CERTIFICATI) {
                    apiResult = apiClient.getRevisions(token, targaVeicolo, true);
                }else {
                    apiResult = apiClient.getRevisions(token, targaVeicolo, null);
                }
                result = new ObjectResult<>(apiResult, 0, "");
            } catch (ApiException ex) {
                if (ex.getCode() == 0) {
                    result = new ObjectResult<>(null, ex.getCode(),
                            activity.getResources().getString(R.string.asynctask_noconnection));
                } else {
                    result = ApiErrorParser.parseApiError(ex.getResponseBody());
                }
            } catch (Exception ex) {
                result = new ObjectResult<>(null, -1, ex.getMessage());
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<RevisioniForExport> result) {
        super.saveAndDismiss(result);

        if (listener != null) {
            // The listener must be the activity itself, since its views and pdfs are used
            // directly.
            ListaArchivioActivity2 iffa = (ListaArchivioActivity2) listener;
            if (result != null && result.getObject() != null) {
                RevisioniForExport apiModel = result.getObject();
                TextView nd = (TextView) iffa.findViewById(R.id.nodocumentTextView);
                if (apiModel.getRevisioni() != null && apiModel.getRevisioni().size() != 0) {
                    List<PdfItem> list = new ArrayList<>();
                    // Workshop names in first-seen order; each distinct name becomes one group
                    // below.
                    List<String> officine = new ArrayList<>();

                    for (int i = 0; i < apiModel.getRevisioni().size(); i++) {
                        String data = apiModel.getRevisioni().get(i).getPrimaRiga();
                        String revisione = apiModel.getRevisioni().get(i).getSecondaRiga();
                        String officina = apiModel.getRevisioni().get(i).getOfficina();
                        String link = apiModel.getRevisioni().get(i).getLink();

                        if (!officine.contains(officina)) {
                            officine.add(officina);
                        }

                        PdfItem pdfItem = new PdfItem(data, revisione, officina, link);
                        pdfItem.shareAction = new ArchiveOpenListener(iffa, link);

                        list.add(pdfItem);
                    }

                    // Each group collects, in original order, the items whose subtext equals the
                    // workshop name. For workshops A, B, A, the items [A1, B1, A2] give groups A:
                    // [A1, A2] and B: [B1]. The groups are appended to iffa.pdfs, which this
                    // method does not clear.
                    for (int i = 0; i < officine.size(); i++) {
                        ArrayList<PdfItem> items = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            if (officine.get(i).equals(list.get(j).subtext)) {
                                items.add(list.get(j));
                            }
                        }
                        String title = officine.get(i);
                        Pdf pdf = new Pdf(title, items);
                        iffa.pdfs.add(pdf);
                    }

                    // With at least one record, the list replaces the no-documents text before
                    // populateAdapter is called.
                    nd.setVisibility(View.GONE);
                    iffa.recyclerView.setVisibility(View.VISIBLE);
                    iffa.populateAdapter();
                } else {
                    // An empty or missing revisions list hides the list and shows the no-documents
                    // text.
                    iffa.recyclerView.setVisibility(View.GONE);
                    nd.setVisibility(View.VISIBLE);
                }
            } else if (result != null) {
                // Errors show the server message and code; a null result shows the no-connection
                // text with -1.
                iffa.showError(null, result.getMessage(), result.getErrorcode());
            } else {
                iffa.showError(null, iffa.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    public interface RevisionsListener {
    }
}
