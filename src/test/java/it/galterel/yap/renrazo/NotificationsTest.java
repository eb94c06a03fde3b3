/*
 * Drives the notifications screen and its detail screens against the stub backend, checking both
 * what the UI holds and what the server recorded. openList waits for the first page; rowAt, touch
 * and swipeLeft produce real taps and drags on the RecyclerView. bulk runs the edit-mode flow
 * through a confirmed dialog. openDetail turns a row tap into a started
 * NotificationDetailActivity. The server-side lookups read the stub's stored items, so every
 * assertion about an action also proves that its request reached the backend.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.next;
import static it.galterel.yap.renrazo.Backend.reachHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import app.renrazo.ui.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** The notifications screen as the home tile opens it, once its first page is shown. */
    private Notification2Activity openList() {
        Notification2Activity list = Robolectric.buildActivity(Notification2Activity.class,
                new Intent(Backend.context(), Notification2Activity.class)).setup().get();
        // The activity sets loading while a page request is in flight, so waiting for false means
        // the first page has been bound.
        Backend.await(() -> !list.loading);
        return list;
    }

    /**
     * Returns the notifications the stub server currently stores for the user, reflecting every
     * delete or update already applied.
     */
    private List<JsonObject> serverNotifications(String username) {
        return backend.server.items("notifications", username);
    }

    /**
     * Searches by notificationId. An id that is absent throws AssertionError instead of returning
     * null, so a deleted or unknown id fails loudly.
     */
    private JsonObject onServer(String id) {
        for (JsonObject notification : serverNotifications(Backend.MARIO)) {
            if (notification.get("notificationId").getAsString().equals(id)) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + id);
    }

    @Test
    public void theListOpensOnTheFullerTabAndPagesInTheNextPageOnScroll() {
        // The LUCA account is used here because its data fills more than one notifications page.
        reachHome(backend, Backend.LUCA, Backend.LUCA_TOKEN);
        Notification2Activity list = openList();
        // With one promotion for this account, the list opens on the promotions tab instead.
        assertFalse(list.showingNotifications);
        assertEquals(1, list.promotions.size());

        list.notificationsTabButton.performClick();
        Backend.await(() -> list.notifications != null && !list.loading);
        // The first page brings 10 items and leaves notificationsPage at 2, the page the next
        // scroll will request.
        assertEquals(10, list.notifications.size());
        assertEquals(2, list.notificationsPage);

        // A scroll far past the content reaches the end of the list, which triggers the next page
        // request.
        list.recyclerView.scrollBy(0, 10000);
        Backend.await(() -> list.notifications.size() == 12 && !list.loading);
        // The second page brings the total to 12, after which the assertions expect the page
        // counter to read 0.
        assertEquals(0, list.notificationsPage);
        assertEquals(12, list.recyclerView.getAdapter().getItemCount());
    }

    private static void idle(long millis) {
        // Advances the paused main looper by this much simulated time, running every message and
        // animation frame due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds an event whose down time and event time are both now, with no meta state, and sends
     * it through the activity's dispatch as a touch would arrive. The event is recycled after
     * dispatch because MotionEvent.obtain draws from a shared pool.
     */
    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a row to the left past half its width, as a finger would, and lets it settle open. */
    private static void swipeLeft(Notification2Activity list, int position) {
        View row = list.recyclerView.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        // The drag starts 10 px inside the row's right edge at its vertical middle; for a 1000 px
        // row that is x = 990.
        float x = at[0] + row.getWidth() - 10;
        // each frame is drawn, as the display would, so the row's buttons are laid out under it
        Canvas frame = new Canvas(Bitmap.createBitmap(list.recyclerView.getWidth(), list.recyclerView.getHeight(),
                Bitmap.Config.ARGB_8888));
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 8% of the width each drag the finger 80% leftward, past the halfway point
        // that opens the row; 1000 px gives 910, 830 and so on down to 190. Each 16 ms idle
        // matches one frame at 60 Hz.
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x - step * row.getWidth() * 0.08f, y);
            idle(16);
            list.recyclerView.draw(frame);
        }
        // Lifting at the same 80% offset as the last move avoids a jump that could read as a
        // fling.
        touch(list, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y);
        // Forty frames, 640 ms in all, give the settle animation time to finish with the row open.
        for (int settle = 0; settle < 40; settle++) {
            idle(16);
            list.recyclerView.draw(frame);
        }
    }

    @Test
    public void aSwipeDeleteRemovesTheNotificationOnTheServer() {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        Notification2Activity list = openList();
        assertTrue(list.showingNotifications);
        assertEquals(4, list.notifications.size());
        String first = list.notifications.get(0).getNotificationId();

        swipeLeft(list, 0);
        // the delete button is drawn at the right edge that the open row has uncovered
        View row = list.recyclerView.getLayoutManager().findViewByPosition(0);
        int[] at = new int[2];
        list.recyclerView.getLocationInWindow(at);
        // x lies 20 px inside the RecyclerView's right edge, where the uncovered button sits.
        float x = at[0] + list.recyclerView.getWidth() - 20;
        // row.getTop is relative to the RecyclerView, so adding the list's window y gives the
        // row's middle in window coordinates.
        float y = at[1] + row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // The half-second idle lets the tap's handling show the confirmation dialog.
        idle(500);

        assertEquals(Backend.context().getString(R.string.configrm_deletion), Backend.dialogMessage());
        confirmLatestDialog();
        // The local list dropping from 4 to 3 shows that the confirmed delete came back from the
        // server.
        Backend.await(() -> list.notifications.size() == 3);
        assertEquals(3, serverNotifications(Backend.MARIO).size());
        for (JsonObject kept : serverNotifications(Backend.MARIO)) {
            // The removed row's id is the one missing on the server, so the delete hit the swiped
            // notification and not another.
            assertFalse(first.equals(kept.get("notificationId").getAsString()));
        }
    }

    /**
     * Scrolls the position into view and idles so the layout binds it. findViewByPosition returns
     * null for a row that is not laid out.
     */
    private static View rowAt(Notification2Activity list, int position) {
        list.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static void confirmLatestDialog() {
        // The cast assumes the newest dialog is an androidx AlertDialog; the test fails if it is
        // not showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Edit mode, the rows at the positions selected, then one item of the bulk bar, confirmed. */
    private static void bulk(Notification2Activity list, int action, int... positions) {
        // Choosing the edit menu item is what shows the bulk action bar, which is checked before
        // any selection.
        shadowOf(list).clickMenuItem(R.id.action_notification_edit);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.bulkActionBar.getVisibility());
        for (int position : positions) {
            // In edit mode a row tap selects the row instead of opening it.
            rowAt(list, position).performClick();
        }
        list.bulkActionBar.findViewById(action).performClick();
        ShadowLooper.idleMainLooper();
        confirmLatestDialog();
        // bulkAction goes back to NONE once the confirmed request completes, and edit mode is
        // expected to end with it.
        Backend.await(() -> list.bulkAction == Notification2Activity.BulkAction.NONE);
        assertFalse(list.editMode);
    }

    private boolean readOnServer(String id) {
        return onServer(id).get("letto").getAsBoolean();
    }

    @Test
    public void bulkReadMarksTheSelectedNotificationsReadAndALaterUnreadOnlyItsOwn() {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        Notification2Activity list = openList();
        // the two unread ones: 1001 (newest) and 1003 (oldest)
        bulk(list, R.id.action_notficatinos_bulk_read, 0, 2);
        // Notification 1002 sat between the two selected rows and was already read, so all three
        // read afterwards shows the selection changed only 1001 and 1003.
        assertTrue(readOnServer("1001") && readOnServer("1002") && readOnServer("1003"));
        assertTrue(list.notifications.get(0).getLetto() && list.notifications.get(2).getLetto());
        // After the bulk read, the unread count in the stored profile is expected to be zero.
        assertEquals(0, (int) AppUtils.getUserInfo(Backend.context()).getContNotifiche());

        // Only position 2 (1003) is selected this time, so 1001 must stay read while 1003 turns
        // unread.
        bulk(list, R.id.action_notficatinos_bulk_unread, 2);
        assertFalse(readOnServer("1003"));
        assertTrue(readOnServer("1001"));
        assertTrue(list.notifications.get(0).getLetto());
        assertFalse(list.notifications.get(2).getLetto());
    }

    /** Taps a row of the list and opens the detail screen with the intent the list starts. */
    private static NotificationDetailActivity openDetail(Notification2Activity list, int position) {
        rowAt(list, position).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so every call sees only
        // the next start.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
    }

    @Test
    public void answeringYesReachesTheServerAndOpensTheList() {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        NotificationDetailActivity detail = openDetail(openList(), 0);
        assertEquals("Tagliando in scadenza", ((TextView) detail.findViewById(R.id.notificationTitleTextView)).getText().toString());
        // Opening the detail screen marks the notification read on the server; waiting for that
        // keeps this request from racing the answer below.
        Backend.await(() -> onServer("1001").get("letto").getAsBoolean());

        View yes = detail.findViewById(R.id.notificationYesTextView);
        assertTrue(yes.isShown());
        yes.performClick();
        // The list is expected to be the screen started after the answer.
        assertEquals(Notification2Activity.class.getName(), next(detail).getComponent().getClassName());
        assertEquals("si", onServer("1001").get("risposta").getAsString());
        assertTrue(onServer("1001").get("answered").getAsBoolean());
    }

    @Test
    public void aNoAfterAYesThatFailedIsRecordedAsNo() throws Exception {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        NotificationDetailActivity detail = openDetail(openList(), 0);
        Backend.await(() -> onServer("1001").get("letto").getAsBoolean());
        // Stopping the server makes the Yes request fail.
        backend.server.stop();
        detail.findViewById(R.id.notificationYesTextView).performClick();
        // Waiting for the message ensures the failed Yes has finished before a server is reachable
        // again.
        Backend.awaitMessage();
        // A fresh server on the same port replaces the field, so the rule and the lookups below
        // use the running one.
        backend.server = new stubs.server.BackendServer(stubs.server.BackendServer.DEFAULT_PORT);
        backend.server.start();
        detail.findViewById(R.id.notificationNoTextView).performClick();
        assertEquals(Notification2Activity.class.getName(), next(detail).getComponent().getClassName());
        // The server holds "no", so the earlier Yes left nothing that overrode the later answer.
        assertEquals("no", onServer("1001").get("risposta").getAsString());
    }

    @Test
    public void theCallDocumentAndBookingAnswersRecordTheirFlagAndRunTheirAction() {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        Notification2Activity list = openList();

        // 1001: call -> the server records it, a dialog asks, yes opens the dialer on the sender's number
        NotificationDetailActivity call = openDetail(list, 0);
        call.findViewById(R.id.notificationCallTextView).performClick();
        // The call flag is awaited before the dialog is handled, so the server record is known to
        // exist before the dialer starts.
        Backend.await(() -> onServer("1001").has("called"));
        Backend.awaitMessage();
        confirmLatestDialog();
        Intent dialer = next(call);
        assertEquals(Intent.ACTION_VIEW, dialer.getAction());
        assertEquals("tel:0212345678", dialer.getDataString());

        // 1002: open document -> the server records it, the document is downloaded and offered to a PDF viewer
        NotificationDetailActivity document = openDetail(list, 1);
        document.findViewById(R.id.notificationOpenDocTextView).performClick();
        Intent chooser = next(document);
        // The flag is checked after the chooser starts, by which point the document had to be
        // downloaded.
        assertTrue(onServer("1002").get("viewedDocument").getAsBoolean());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real viewing intent, whose type selects PDF viewers.
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // 1005: book -> the server records it, the profile and the vehicle's booking load, and the booking summary opens
        NotificationDetailActivity book = openDetail(list, 3);
        book.findViewById(R.id.notificationBookTextView).performClick();
        Intent summary = next(book);
        assertTrue(onServer("1005").get("reserved").getAsBoolean());
        assertEquals(RiepilogoPrenotazione2Activity.class.getName(), summary.getComponent().getClassName());
        // The booking screen receives the workshop id under the key the app reads as its service
        // extra.
        assertEquals("idAziendaOfficina", summary.getStringExtra(Backend.context().getString(R.string.bundle_extra_idservice)));
    }

    /**
     * Switches to promotions and waits for them to load, then checks that the RecyclerView now
     * uses the promotion adapter rather than the notifications one.
     */
    private static Notification2Activity promotionsTab(Notification2Activity list) {
        list.promotionsTabButton.performClick();
        Backend.await(() -> list.promotions != null && !list.loading);
        assertFalse(list.showingNotifications);
        assertTrue(list.recyclerView.getAdapter() == list.promotionAdapter);
        return list;
    }

    /**
     * Reads the stub's promotion by numeric id. It throws instead of returning false when the id
     * is absent.
     */
    private boolean promotionReadOnServer(long id) {
        for (JsonObject promotion : backend.server.items("promotions", Backend.MARIO)) {
            if (promotion.get("id").getAsLong() == id) {
                return promotion.get("read").getAsBoolean();
            }
        }
        throw new AssertionError("no promotion " + id);
    }

    @Test
    public void aPromotionOpensWithItsDocumentAndIsMarkedRead() {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        Notification2Activity list = promotionsTab(openList());
        rowAt(list, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PromoDetailActivity.class.getName(), intent.getComponent().getClassName());

        PromoDetailActivity promo = Robolectric.buildActivity(PromoDetailActivity.class, intent).setup().get();
        assertEquals("Sconto 20% sul tagliando", ((TextView) promo.findViewById(R.id.promotionTitleTextView)).getText().toString());
        // Opening the promotion marks 501 read on the server and clears the stored
        // unread-promotion count.
        Backend.await(() -> promotionReadOnServer(501));
        assertEquals(0, (int) AppUtils.getUserInfo(Backend.context()).getContPromo());

        View document = promo.findViewById(R.id.promoOpenDocTextView);
        assertTrue(document.isShown());
        document.performClick();
        Intent chooser = next(promo);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void onThePromotionsTabBulkDeleteRemovesOnlyTheSelectedPromotion() {
        reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        Notification2Activity list = promotionsTab(openList());
        // Only row 1 is selected, so promotion 501 at row 0 must survive on the server and in the
        // adapter.
        bulk(list, R.id.action_notficatinos_bulk_delete, 1);
        List<JsonObject> kept = backend.server.items("promotions", Backend.MARIO);
        assertEquals(1, kept.size());
        assertEquals(501, kept.get(0).get("id").getAsLong());
        assertEquals(1, list.promotions.size());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
    }
}
