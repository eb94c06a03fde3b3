/*
 * Runs the export documents request in the background and passes the resulting ObjectResult,
 * cached, fetched or failed, to showDocuments of the listener activity.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.DocumentiForExport;

import it.galterel.yap.renrazo.ListaArchivioActivity2;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Fetches the documents for a vehicle plate and serves a cached result when one is found. params
 * are the plate, then the token, both Strings.
 */
public class ExportDocumentsTask extends CachedApiTask<DocumentiForExport> {

    public ExportDocumentsListener listener = null;

    public ExportDocumentsTask(Activity activity, String loadingMessage,
                               ExportDocumentsListener listener) {
        // Built with the same four-argument RequestOptions as DocumentsListTask, which also reads
        // the cache first. Only the API method called on a miss differs: exportDocuments instead
        // of getDocumentsList.
        super(new RequestOptions<>(activity, loadingMessage, true, DocumentiForExport.class));
        this.listener = listener;
    }

    @Override
    public ObjectResult<DocumentiForExport> doInBackground(Object[] params) {
        // Try to load cached result first
        ObjectResult<DocumentiForExport> result = super.loadFromCache(params);

        // Not found cached value
        if (result == null) {
            // The plate and token are unpacked only when the cache had nothing; exportDocuments
            // takes them in the opposite order.
            String targaVeicolo = (String) params[0];
            String token = (String) params[1];

            try {
                DocumentiForExport apiResult = apiClient.exportDocuments(token, targaVeicolo);
                result = new ObjectResult<>(apiResult, 0, "");
            } catch (ApiException ex) {
                // A zero code is reported as no connection. Any other HTTP failure is decoded from
                // its body, and unexpected exceptions give code -1.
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
    public void onPostExecute(ObjectResult<DocumentiForExport> result) {
        super.saveAndDismiss(result);

        // The cast requires the listener to be ListaArchivioActivity2; the result goes through
        // unchanged, error or not.
        if (listener != null) {
            ((ListaArchivioActivity2) listener).showDocuments(result);
        }
    }

    public interface ExportDocumentsListener {
    }
}
