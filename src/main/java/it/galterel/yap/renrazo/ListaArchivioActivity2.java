package it.galterel.yap.renrazo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.x.e.l_2;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.archive.DocumentType;
import app.archive.ReportType;
import app.ui.items.ExpandableHeaderItem;
import app.ui.items.PdfItem;
import app.task.DocumentsListTask;
import app.task.ExportDocumentsTask;
import app.task.RevisionsTask;

import io.swagger.client.model.DocumentiForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.ObjectResult;
import it.galterel.yap.renrazo.object.Pdf;

import java.util.ArrayList;

/**
 * Archive for one vehicle. The document type picked by the selection extra decides which task
 * loads the list. Results are grouped under expandable headers, and tapping a PDF downloads it.
 */
public class ListaArchivioActivity2 extends HamburgerMenuActivity
        implements ExportDocumentsTask.ExportDocumentsListener, RevisionsTask.RevisionsListener, DocumentsListTask.DocumentsListListener {

    public VeicoloForExport vehicle;
    public RecyclerView recyclerView;
    public e.e.a.e_2 adapter;
    public ArrayList<Pdf> pdfs = new ArrayList<>();

    /**
     * Builds one ExpandableHeaderItem per Pdf from its title and attaches that Pdf's items to it,
     * following the order of pdfs.
     */
    public final void populateAdapter() {

        adapter.n();

            for (Pdf pdf: pdfs) {

                ExpandableHeaderItem dateHeader = new ExpandableHeaderItem(pdf.getTitle());
                e.e.a.b dateSection = new e.e.a.b(dateHeader, true);

                for (PdfItem item : pdf.getPdfItemList()) {
                    dateSection.j(item);
                }

                adapter.m(dateSection);
            }

            adapter.a_5.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = findViewById(R.id.bodyLayout);
        View container = getLayoutInflater().inflate(R.layout.activity_listaarchivio2, null);
        e.a.a.a.a.o(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1, layout, container);

        Bundle extras = getIntent().getExtras();

        DocumentType type = null;

        int selection = extras.getInt(getString(R.string.bundle_extra_idselection));

        // Linear search for the DocumentType whose code equals the selection; the first match
        // wins. getInt returns 0 when the extra is missing.
        for (int i = 0; i < DocumentType.values().length; i++) {
            if (DocumentType.values()[i].code == selection) {
                type = DocumentType.values()[i];
                break;
            }
        }

        vehicle = (VeicoloForExport) extras.getSerializable(getString(R.string.bundle_extra_selected_vechicle));

        if (vehicle != null) {
            toolbar.setTitle(e.a.a.a.a.i(getResources().getString(type.labelRes).toUpperCase(), " - ").append(vehicle.getTarga()).toString());

            TextView documentTextView = container.findViewById(R.id.archiveTitleTextView);
            // The plate goes on a new line under the title text from the layout. The vehicle
            // subtitle follows after a comma only when it passes the check below.
            documentTextView.setText(documentTextView.getText() + "\n" + vehicle.getTarga());
            if (!e.b.a.c.j0.i_2.W(AppUtils.getVehicleSubtitle(this, vehicle))) {
                documentTextView.setText(documentTextView.getText() + ", " + AppUtils.getVehicleSubtitle(this, vehicle));
            }

            recyclerView = findViewById(R.id.archiveRecyclerView);

            adapter = new e.e.a.e_2();
            // Only PdfItem taps start a download of their url; taps on headers or other items do
            // nothing here.
            adapter.d = new e.e.a.i_2() {

                @Override
                public void a(e.e.a.l.a item, View view) {

                    if (item instanceof PdfItem) {
                        downloadFile(((PdfItem) item).url);
                    }
                }

            };

            GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, adapter.e_4);

            recyclerView.setAdapter(adapter);
            l_2 didceria = new l_2(recyclerView.getContext(), recyclerViewLayoutManager.s);
            Drawable drawable = d.i.f.a.c_2.b(this, R.drawable.recycler_view_divider_gray);
            // The divider is added only when the drawable resolves.
            if (drawable != null) {
                didceria.i(drawable);
                recyclerView.g(didceria);
            }

            recyclerView.setLayoutManager(recyclerViewLayoutManager);

            String fcmToken = AppUtils.getFcmToken(this);
            String veicoloKey = vehicle.getVeicoloKey();
            String loadingMessage = getResources().getString(R.string.common_validation_verify);
            AsyncTask<Object, Void, ObjectResult> task;

            // Each type starts one task, always with the vehicle key first and the FCM token
            // second. REFERTI and CERTIFICATI share RevisionsTask with different report types, and
            // LIBRETTO passes a null report type.
            switch (type) {
                case DOCUMENTALE:
                    task = new DocumentsListTask(this, loadingMessage, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case CARTELLA_TECNICA:
                    task = new ExportDocumentsTask(this, loadingMessage, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case REFERTI:
                    task = new RevisionsTask(this, loadingMessage, ReportType.REFERTI, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case CERTIFICATI:
                    task = new RevisionsTask(this, loadingMessage, ReportType.CERTIFICATI, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case LIBRETTO:
                    task = new RevisionsTask(this, loadingMessage, null, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
            }
        }
    }


    /**
     * A null or empty document list shows the no-documents text in place of the list. A null
     * result is reported as no connection with code -1.
     */
    public void showDocuments(ObjectResult result) {
        if (result != null && result.getObject() != null) {
            DocumentiForExport documenti = (DocumentiForExport) result.getObject();

            TextView errorMsgTextView = findViewById(R.id.nodocumentTextView);

            if (documenti.getDocumenti()== null || documenti.getDocumenti().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                errorMsgTextView.setVisibility(View.VISIBLE);
            }
            else {
                ArrayList<PdfItem> totalItems = new ArrayList<>();
                ArrayList<String> categories = new ArrayList<>();

                for (int i = 0; i < documenti.getDocumenti().size(); i++) {
                    String title = documenti.getDocumenti().get(i).getPrimaRiga();
                    String subtitle = documenti.getDocumenti().get(i).getSecondaRiga();
                    // The officina value is the grouping key. categories keeps the keys in
                    // first-seen order with no duplicates.
                    final String year = documenti.getDocumenti().get(i).getOfficina();
                    final String link = documenti.getDocumenti().get(i).getLink();

                    if (!categories.contains(year))
                        categories.add(year);

                    PdfItem item = new PdfItem(title, subtitle, year, link);

                    item.shareAction = new PdfItem.ShareAction() {

                        @Override
                        public void share(Context context) {
                            // Sharing triggers a new download of the same link rather than reusing
                            // a file.
                            startDownload(link, null, true);
                        }
                    };

                    totalItems.add(item);
                }

                // Each group gets the items whose subtext equals the group name, in original
                // order. The cost is groups × items comparisons.
                for (int i = 0; i < categories.size(); i++) {
                    ArrayList<PdfItem> categoryItems = new ArrayList<>();

                    for (int j = 0; j < totalItems.size(); j++) {
                        if (categories.get(i).equals(totalItems.get(j).subtext))
                            categoryItems.add(totalItems.get(j));

                    }

                    String name = categories.get(i);
                    Pdf pdf = new Pdf(name, categoryItems);
                    // pdfs is appended to and never cleared here, so populateAdapter shows every
                    // group added so far.
                    pdfs.add(pdf);
                }

                errorMsgTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                populateAdapter();

            }
        } else {
            if (result != null) {
                handleErrorResponse(null, result.getMessage(), result.getErrorcode());
            }
            else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
