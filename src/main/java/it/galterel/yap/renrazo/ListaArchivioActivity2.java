/*
 * Lists a vehicle's archived documents as expandable groups of PDF entries. onCreate turns the
 * selection code from the extras into a DocumentType, sets the toolbar and header text from the
 * vehicle, builds a GroupAdapter on a grid layout and starts the task that matches the type, with
 * this activity as listener. showDocuments turns a task result into Pdf groups, one per workshop,
 * stored in the shared pdfs list, and populateAdapter rebuilds the adapter from that list. Tapping
 * a PDF row downloads its file, and each row's share action starts a download of the same link.
 */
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

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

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
import lib.core.common.support.util.PrefsUtils;
import common.support.util.params.ParamUtils;

public class ListaArchivioActivity2 extends HamburgerMenuActivity
        implements ExportDocumentsTask.ExportDocumentsListener, RevisionsTask.RevisionsListener, DocumentsListTask.DocumentsListListener {

    /**
     * Vehicle from the extras; when it is absent onCreate sets up nothing beyond the body layout.
     */
    public VeicoloForExport vehicle;
    public RecyclerView recyclerView;
    public GroupAdapter adapter;
    /**
     * Groups built by showDocuments; it is appended to rather than cleared, and populateAdapter
     * renders its whole content.
     */
    public ArrayList<Pdf> pdfs = new ArrayList<>();

    /**
     * Clears the adapter and adds one ExpandableGroup per Pdf, with the Pdf title as header and
     * its items as children; the true flag makes each group start expanded. For two Pdfs with 2
     * and 3 items, the adapter ends up with two headers and five rows.
     */
    public final void populateAdapter() {

        adapter.clear();

            for (Pdf pdf: pdfs) {

                ExpandableHeaderItem groupHeader = new ExpandableHeaderItem(pdf.getTitle());
                ExpandableGroup group = new ExpandableGroup(groupHeader, true);

                for (PdfItem item : pdf.getPdfItemList()) {
                    group.add(item);
                }

                adapter.add(group);
            }

            adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = findViewById(R.id.bodyLayout);
        View container = getLayoutInflater().inflate(R.layout.activity_listaarchivio2, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1, layout, container);

        Bundle extras = getIntent().getExtras();

        DocumentType type = null;

        // Selection code sent by the caller; the loop picks the first DocumentType whose code
        // equals it, and type stays null if none matches.
        int selection = extras.getInt(getString(R.string.bundle_extra_idselection));

        for (int i = 0; i < DocumentType.values().length; i++) {
            if (DocumentType.values()[i].code == selection) {
                type = DocumentType.values()[i];
                break;
            }
        }

        vehicle = (VeicoloForExport) extras.getSerializable(getString(R.string.bundle_extra_selected_vechicle));

        if (vehicle != null) {
            // The toolbar reads as the upper-cased label of the document type, a dash, then the
            // plate.
            toolbar.setTitle(ParamUtils.concatToBuilder(getResources().getString(type.labelRes).toUpperCase(), " - ").append(vehicle.getTarga()).toString());

            TextView documentTextView = container.findViewById(R.id.archiveTitleTextView);
            // Appends the plate on a new line under the layout's own title text, then adds the
            // subtitle after a comma only when it is non-empty.
            documentTextView.setText(documentTextView.getText() + "\n" + vehicle.getTarga());
            if (!PrefsUtils.isEmpty(AppUtils.getVehicleSubtitle(this, vehicle))) {
                documentTextView.setText(documentTextView.getText() + ", " + AppUtils.getVehicleSubtitle(this, vehicle));
            }

            recyclerView = findViewById(R.id.archiveRecyclerView);

            adapter = new GroupAdapter();
            // Only PdfItem rows download on tap; headers and any other items are ignored here.
            adapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(Item item, View view) {

                    if (item instanceof PdfItem) {
                        downloadFile(((PdfItem) item).url);
                    }
                }

            });

            // The span count comes from the adapter so Groupie items can set their own spans, and
            // the same manager's orientation orients the divider.
            GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, adapter.getSpanCount());

            recyclerView.setAdapter(adapter);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), recyclerViewLayoutManager.getOrientation());
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider_gray);
            // The divider is added only if the drawable resolves, so the list still shows without
            // it.
            if (drawable != null) {
                itemDecoration.setDrawable(drawable);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setLayoutManager(recyclerViewLayoutManager);

            // Both task arguments are read once and shared by every branch of the switch below.
            String fcmToken = AppUtils.getFcmToken(this);
            String veicoloKey = vehicle.getVeicoloKey();
            String loadingMessage = getResources().getString(R.string.common_validation_verify);
            AsyncTask<Object, Void, ?> task;

            // Each type starts one task, always with the vehicle key first and the FCM token
            // second. Preventivi load the document list and fiscal documents the export; the two
            // revision reports share RevisionsTask with different report types, and REVISIONI
            // passes a null report type.
            switch (type) {
                case PREVENTIVI:
                    task = new DocumentsListTask(this, loadingMessage, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case DOCUMENTI_FISCALI:
                    task = new ExportDocumentsTask(this, loadingMessage, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case REVISIONI_REFERTI:
                    task = new RevisionsTask(this, loadingMessage, ReportType.REFERTI, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case REVISIONI_CERTIFICATI:
                    task = new RevisionsTask(this, loadingMessage, ReportType.CERTIFICATI, this);
                    try {
                        task.execute(veicoloKey, fcmToken);
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                    break;
                case REVISIONI:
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
     * Handles a result holding DocumentiForExport. A missing or empty document list hides the
     * RecyclerView and shows the no-document text. Otherwise each document becomes a PdfItem, the
     * items are grouped by workshop, and the adapter is rebuilt. A result without an object is
     * reported with the server's message and code, and a null result as no connection with code
     * -1.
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
                    final String officina = documenti.getDocumenti().get(i).getOfficina();
                    final String link = documenti.getDocumenti().get(i).getLink();

                    // Workshops are collected without duplicates in first-seen order, and that
                    // order becomes the order of the groups.
                    if (!categories.contains(officina))
                        categories.add(officina);

                    PdfItem item = new PdfItem(title, subtitle, officina, link);

                    // Sharing downloads the same link, captured as final, with null as the second
                    // argument and true as the third.
                    item.shareAction = new PdfItem.ShareAction() {

                        @Override
                        public void share(Context context) {
                            startDownload(link, null, true);
                        }
                    };

                    totalItems.add(item);
                }

                // For documents at workshops X, Y and X, categories become [X, Y] and two Pdf
                // groups are added. Each group gathers, in document order, the items whose subtext
                // equals its name.
                for (int i = 0; i < categories.size(); i++) {
                    ArrayList<PdfItem> categoryItems = new ArrayList<>();

                    for (int j = 0; j < totalItems.size(); j++) {
                        if (categories.get(i).equals(totalItems.get(j).subtext))
                            categoryItems.add(totalItems.get(j));

                    }

                    String name = categories.get(i);
                    Pdf pdf = new Pdf(name, categoryItems);
                    pdfs.add(pdf);
                }

                // Visibility is set in both directions here, so a list hidden by an earlier empty
                // result shows again.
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
