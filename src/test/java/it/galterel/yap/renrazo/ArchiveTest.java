/*
 * Robolectric tests of the vehicle document archive against the Backend rule's local server.
 * Helpers open the archive for a stored vehicle, tap section rows and build the activity each tap
 * started, and read a document list once its task has answered. The tests check titles and rows
 * grouped under headers. They check that a tapped or shared document is saved under the app's docs
 * folder with the bytes the server serves. They also check the message shown for a vehicle the
 * server has dropped. Each test first signs in the rule's user through VehiclesTest.startedAs.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import app.renrazo.ui.AppUtils;
import io.swagger.client.model.VeicoloForExport;
import stubs.server.BackendServer;

/** Job 15: the document archive (sections, documents grouped by workshop, download, open and share). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ArchiveTest {
    @Rule public Backend backend = new Backend();

    /**
     * Reads from the profile the app has stored, so it still returns a vehicle the server has
     * since deleted.
     */
    static VeicoloForExport vehicle(int index) {
        return AppUtils.getUserInfo(Backend.context()).getVeicoli().get(index);
    }

    /** The archive of a vehicle, as the home screen opens it once the vehicle is chosen. */
    static ArchivioActivity archive(VeicoloForExport vehicle) {
        // The vehicle travels as an extra under the key the app reads from its string resources.
        Intent intent = new Intent(Backend.context(), ArchivioActivity.class)
                .putExtra(Backend.context().getString(R.string.bundle_extra_selected_vechicle), vehicle);
        return Robolectric.buildActivity(ArchivioActivity.class, intent).setup().get();
    }

    /** A tap on a row of a section list; the screen it opens, built from the intent the list started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapRow(app.renrazo.ui.ServiceListActivity screen, int position) {
        ListView list = screen.serviceListView;
        // performItemClick needs a view, so one is built from the adapter for that position.
        // Position also stands in for the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Robolectric only records started activities, so the next one is read from the shadow and
        // built by hand.
        Intent next = shadowOf(screen).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name not on the classpath fails the test instead of escaping as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The rows the documents list shows once its task has answered: headers and documents. */
    static String rows(ListaArchivioActivity2 screen) {
        // The wait ends once there are rows, or once the empty-list text is visible, so an empty
        // section ends it too.
        Backend.await(() -> screen.recyclerView.getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.nodocumentTextView).getVisibility() == View.VISIBLE);
        // The 100 ms on the main looper lets the RecyclerView lay out its holders before they are
        // read by position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = screen.recyclerView;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView header = row.findViewById(R.id.title);
            // A row with a title view is a workshop header and is written in brackets. Any other
            // row is a document. Every entry ends with ';', as in [W];doc1;doc2;.
            shown.append(header != null ? "[" + header.getText() + "]"
                    : ((TextView) row.findViewById(R.id.pdfRowTextTextView)).getText()).append(';');
        }
        return shown.toString();
    }

    static byte[] serverFile(String id) throws Exception {
        // Fetches the file straight from the local server, without Authorization, to compare it
        // with what the app saved.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/files/" + id).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theArchiveListsAVehiclesReportsByWorkshopAndOpensTheServersPdf() throws Exception {
        VehiclesTest.startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView tiles = (RecyclerView) ((ViewPager) home.findViewById(R.id.homePager)).getChildAt(0);
        // Mario has two vehicles: the archive tile asks for one first.
        tiles.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Robolectric records a start-for-result in both queues. The plain copy is read and
        // dropped so that the read after the answered result returns the archive intent.
        ShadowActivity.IntentForResult selection = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(selection.intent, Activity.RESULT_OK,
                new Intent().putExtra(home.getString(R.string.bundle_extra_selected_vechicle), vehicle(0)));
        Intent opened = shadowOf(home).getNextStartedActivity();
        ArchivioActivity archive = Robolectric.buildActivity(ArchivioActivity.class, opened).setup().get();
        assertEquals("Archivio - AB123CD", archive.toolbar.getTitle().toString());

        // Row 0 of the archive leads to the revisions section, whose row 0 lists the reports.
        ArchivioRevisioniActivity revisions = tapRow(archive, 0);
        ListaArchivioActivity2 reports = tapRow(revisions, 0);
        assertEquals("REFERTI - AB123CD", reports.toolbar.getTitle().toString());
        // Each header comes before the documents of its workshop.
        assertEquals("[Centro Revisioni Lombardo];Referto revisione;Referto revisione precedente;"
                + "[Autofficina Rossi - Monza];Referto pre-revisione;", rows(reports));

        // A tap on a report downloads it into the docs folder and offers the apps that open a PDF.
        reports.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chooser = Backend.next(reports);
        // The download is offered through a chooser that wraps a VIEW intent for a PDF content
        // URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://it.galterel.yap.renrazo.fileprovider/docs/referto-revisione.pdf", view.getData().toString());
        byte[] pdf = serverFile("DOC-3");
        // The file saved under docs must match the server's copy byte for byte.
        assertArrayEquals(pdf, Files.readAllBytes(new File(reports.getFilesDir(), "docs/referto-revisione.pdf").toPath()));
    }

    @Test
    public void eachSectionShowsItsOwnDocumentsAndAnEmptyOneSaysSo() {
        VehiclesTest.startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        ArchivioActivity archive = archive(vehicle(0));
        // Rows 1 and 2 of the archive open different sections, and each lists only its own
        // documents.
        assertEquals("[Autofficina Rossi Srl];Preventivo pneumatici;", rows(tapRow(archive, 1)));
        assertEquals("[Autofficina Rossi Srl];Fattura tagliando;", rows(tapRow(archive, 2)));
        ArchivioRevisioniActivity revisions = tapRow(archive, 0);
        assertEquals("[Centro Revisioni Lombardo];Certificato di revisione;", rows(tapRow(revisions, 1)));

        // The second vehicle has nothing in this section, so the list is hidden and the
        // no_document text is shown instead.
        ListaArchivioActivity2 empty = tapRow(archive(vehicle(1)), 2);
        assertEquals("", rows(empty));
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
        assertEquals(empty.getString(R.string.no_document),
                ((TextView) empty.findViewById(R.id.nodocumentTextView)).getText().toString());
    }

    @Test
    public void theShareIconDownloadsThePdfAndSendsIt() throws Exception {
        VehiclesTest.startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        ListaArchivioActivity2 reports = tapRow(tapRow(archive(vehicle(0)), 0), 0);
        rows(reports);
        // Position 4 is the last row, a document under the second header. Its share icon is
        // tapped, not the row.
        reports.recyclerView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.pdfRowRowShareImageView).performClick();
        Intent chooser = Backend.next(reports);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing first saves the file, then sends it as EXTRA_STREAM through a SEND intent.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://it.galterel.yap.renrazo.fileprovider/docs/referto-pre-revisione.pdf", stream.toString());
        assertArrayEquals(serverFile("DOC-7"), Files.readAllBytes(new File(reports.getFilesDir(), "docs/referto-pre-revisione.pdf").toPath()));
    }

    @Test
    public void aVehicleTheServerNoLongerListsShowsTheServersMessage() throws Exception {
        VehiclesTest.startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        // Deletes the second vehicle on the server directly, while the app's stored profile still
        // lists it.
        HttpURLConnection remove = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/users/me/vehicles/VK-1002").openConnection();
        remove.setRequestMethod("DELETE");
        remove.setRequestProperty("Authorization", "Bearer " + Backend.MARIO_TOKEN);
        assertEquals(200, remove.getResponseCode());

        // The app still holds the vehicle in its stored profile.
        ListaArchivioActivity2 screen = tapRow(archive(vehicle(1)), 1);
        // The message Backend.awaitMessage returns is the server's not-found text, and the list
        // stays empty.
        assertEquals("Veicolo non trovato", Backend.awaitMessage());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }
}
