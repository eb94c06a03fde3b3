/*
 * Tests the vehicles screen and also provides shared helpers that the other test classes call:
 * starting a paid session through the splash, GETting the server's JSON over HTTP, and reading
 * snackbar text. Swipes are built from synthetic MotionEvents fed to the RecyclerView, with 16 ms
 * of main-looper time and a draw of the list after each one. This lets the swipe handling see
 * movement and frames much as on a device. Buttons under an opened row are then tapped at
 * positions derived from SwipeButtonsCallback.buttonWidth. Rows are always looked up after
 * draining the looper, because adapter updates are posted rather than applied at once.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.renrazo.ui.AppUtils;
import app.swipe.SwipeButtonsCallback;
import app.ui.dialog.SpinnerDialogFragment;
import io.swagger.client.model.VeicoloForExport;
import stubs.server.BackendServer;

/** Job 8: the vehicles screen (list, add by plate, swipe delete and transfer, vehicle card, selection). */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
    @Rule public Backend backend = new Backend();

    /** A paid user with a session goes through the start-up, which stores the profile the vehicle screens read. */
    static void startedAs(Backend backend, String user, String token) {
        // Marks the user paid first, since an unpaid session stops at the payment check, then
        // stores the token and switches the network on before the splash starts.
        backend.server.setPaid(user, true);
        Backend.signIn(token);
        Backend.online();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for both a started screen and a stored profile, because the profile is what the
        // vehicle screens read. The started intent is then removed so that later reads of started
        // intents do not find it.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null && AppUtils.getUserInfo(Backend.context()) != null);
        shadowOf(splash).getNextStartedActivity();
    }

    /** The vehicles tile of the home screen opens the list in editable mode. */
    static ActivityController<GestioneVeicoliActivity> vehicles() {
        // true is the editable mode the home tile uses. The selection test passes false together
        // with the reserve extras.
        Intent intent = new Intent(Backend.context(), GestioneVeicoliActivity.class)
                .putExtra(Backend.context().getString(R.string.bundle_extra_vechicle_management_editable), true);
        return Robolectric.buildActivity(GestioneVeicoliActivity.class, intent).setup();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String plateAt(RecyclerView list, int position) {
        // Drains the looper so that posted adapter updates are bound first. A position that is not
        // laid out makes the lookup return null and the call throw.
        ShadowLooper.idleMainLooper();
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.vehiclePlateTextView);
    }

    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A GET on the backend replacement, as the given session. */
    static JsonObject get(String path, String token) throws Exception {
        // Uses the server's fixed port with a Bearer token. For an error status, getInputStream
        // throws, so callers get an exception instead of JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/" + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    static String serverVehicles(String token) throws Exception {
        // Returns the user's vehicles array as compact JSON text, which tests search for fragments
        // such as "targa":"XY987ZW" or a vehicle key.
        return get("users/me", token).getAsJsonArray("veicoli").toString();
    }

    private static void touch(RecyclerView list, int action, long downTime, float x, float y) {
        Rect onScreen = new Rect();
        list.getGlobalVisibleRect(onScreen);
        // The event is built at screen coordinates and then shifted back by the list's screen
        // offset. Raw coordinates therefore stay on screen while getX and getY are the
        // list-relative values the caller gave.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + onScreen.left, y + onScreen.top, 0);
        event.offsetLocation(-onScreen.left, -onScreen.top);
        list.dispatchTouchEvent(event);
        // The event goes back to the pool here, and one frame follows every touch.
        event.recycle();
        frame(list);
    }

    /** One frame: 16 ms pass and the list is drawn. */
    static void frame(RecyclerView list) {
        // Advances the main looper by one 16 ms frame so animations and posted work due in it run.
        // It then draws the list into a bitmap of its size so drawing code, such as the buttons
        // under a swiped row, is executed. A list with zero width or height makes createBitmap
        // throw.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger swipes the row to the left, with the frames the list draws meanwhile. */
    static void swipeOpen(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The finger goes down at mid-height, 90% across the row. Ten moves of 8% of the width
        // each bring it to 10%, for example 972, 885 … 108 on a 1080 px row, and it is lifted at
        // the same 10% point.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, down, x - step * row.getWidth() * 0.08f, y);
        }
        touch(list, MotionEvent.ACTION_UP, down, x - row.getWidth() * 0.8f, y);
        // Sixty frames, about 960 ms of looper time, let the row settle open.
        for (int i = 0; i < 60; i++) {
            frame(list);
        }
    }

    /** A tap on the index-th button drawn under an open row (the first one sits at the right edge). */
    static void tapButton(RecyclerView list, int position, int index) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Button indices count from the right edge. Index 0 is centred half a button width in and
        // index 1 one and a half widths in. With a 200 px button and the row's right edge at 1080,
        // that gives x = 980 and x = 780.
        float x = row.getRight() - (index + 0.5f) * SwipeButtonsCallback.buttonWidth;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, x, y);
        touch(list, MotionEvent.ACTION_UP, down, x, y);
        // A second of looper time lets the tap's posted work, such as a dialog or a started
        // screen, happen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The "+" action, then "by plate" in the sheet: the plate dialog with the categories of the configuration. */
    static SpinnerDialogFragment plateDialog(GestioneVeicoliActivity screen) {
        // The menu item opens a bottom sheet whose first button adds by plate. The looper is
        // drained after each step so the sheet and then the dialog fragment are attached before
        // they are looked up.
        shadowOf(screen).clickMenuItem(R.id.action_addcar);
        ShadowLooper.idleMainLooper();
        screen.addVehicleSheet.getView().findViewById(R.id.bottomSheetDualChoiceFirstButton).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the first attached SpinnerDialogFragment, and fails if the sheet opened none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpinnerDialogFragment) {
                return (SpinnerDialogFragment) fragment;
            }
        }
        throw new AssertionError("no plate dialog");
    }

    /**
     * Types the plate and confirms, leaving the category spinner as it is.
     */
    static void addByPlate(GestioneVeicoliActivity screen, String plate) {
        plateDialog(screen).codeEditText.setText(plate);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static String snackbar(Activity activity) {
        // Looks up Material's snackbar text view in the window's views. The result is null while
        // no snackbar is attached, so tests can wait for one or assert there is none.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void aVehicleAddedByPlateIsListedAndOpensItsReadOnlyCard() throws Exception {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        GestioneVeicoliActivity screen = vehicles().get();
        SpinnerDialogFragment dialog = plateDialog(screen);
        Spinner categories = dialog.getDialog().findViewById(R.id.textViewAndSpinnerDialogSpinner);
        assertEquals("Motoveicolo", categories.getAdapter().getItem(1));
        // Category 1 is "Motoveicolo". The server stores it as tipoVeicolo 2, and the plate typed
        // in lower case is stored upper case.
        categories.setSelection(1);
        dialog.codeEditText.setText("xy987zw");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        RecyclerView list = screen.vehicleList;
        // The MARIO seed has two vehicles, so the added one appears at position 2.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("XY987ZW", plateAt(list, 2));
        assertTrue(serverVehicles(Backend.MARIO_TOKEN).contains("\"targa\":\"XY987ZW\",\"tipoVeicolo\":2"));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        // The card opens read-only, with onlyview "1" and the confirm buttons hidden.
        assertEquals("1", card.getStringExtra("onlyview"));
        VeicoloActivity veicolo = Robolectric.buildActivity(VeicoloActivity.class, card).setup().get();
        assertEquals(View.GONE, veicolo.confirmButtonLayout.getVisibility());
        ListView rows = veicolo.findViewById(R.id.veicoloListView);
        StringBuilder shown = new StringBuilder();
        // Each row is rendered from the adapter and folded into "header+title=data;", so that the
        // whole card is compared as one string.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            shown.append(text(row, R.id.headerTextView)).append(text(row, R.id.titleTextView)).append('=')
                    .append(text(row, R.id.dataTextView)).append(';');
        }
        // The new vehicle has no technical data, so the technical section is left out.
        assertEquals(screen.getString(R.string.veicolo_identificazione_veicolo_section) + "=;Targa=XY987ZW;", shown.toString());
    }

    @Test
    public void aPlateTheRegexRefusesOrTheServerRejectsAddsNothing() throws Exception {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        GestioneVeicoliActivity screen = vehicles().get();
        // "12345" fails the plate regex on the device. "AB123CD" passes it but is already one of
        // this user's vehicles, so the server refuses it and its message reaches the snackbar.
        addByPlate(screen, "12345");
        assertEquals(screen.getString(R.string.invalid_plate), Backend.dialogMessage());

        addByPlate(screen, "AB123CD");
        Backend.await(() -> snackbar(screen) != null);
        assertEquals("Il veicolo è già nel tuo elenco", snackbar(screen));
        // Nothing was added, either on screen or on the server.
        assertEquals(2, screen.vehicleList.getAdapter().getItemCount());
        assertEquals(2, get("users/me", Backend.MARIO_TOKEN).getAsJsonArray("veicoli").size());
    }

    @Test
    public void theSwipeDeleteButtonRemovesTheVehicleOnTheServer() throws Exception {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        GestioneVeicoliActivity screen = vehicles().get();
        RecyclerView list = screen.vehicleList;
        assertEquals("EF45678", plateAt(list, 1));
        // Row 1 is EF45678 (key VK-1002). Once swiped open, button 0 at the right edge is Delete,
        // which asks for confirmation first.
        swipeOpen(list, 1);
        tapButton(list, 1, 0);
        assertEquals(screen.getString(R.string.deleteass_dialog_text), Backend.dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Only AB123CD (VK-1001) is left, on screen and on the server.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("AB123CD", plateAt(list, 0));
        assertFalse(serverVehicles(Backend.MARIO_TOKEN).contains("VK-1002"));
        assertTrue(serverVehicles(Backend.MARIO_TOKEN).contains("VK-1001"));
    }

    @Test
    public void theSwipeTransferButtonShowsTheTransferPinTheServerIssued() throws Exception {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        ActivityController<GestioneVeicoliActivity> controller = vehicles();
        RecyclerView list = controller.get().vehicleList;
        swipeOpen(list, 0);
        // Button 1 of row 0, the associated AB123CD, is Transfer.
        tapButton(list, 0, 1);
        Intent transfer = next(controller.get());
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        // The list is paused and stopped while the transfer screen is in front, as it would be on
        // a device.
        controller.pause().stop();

        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, transfer).setup().get();
        View shown = screen.getWindow().getDecorView();
        Backend.await(() -> !text(shown, R.id.transferPinTextView).isEmpty());
        String pin = text(shown, R.id.transferPinTextView);
        // The PIN shown is looked up on the server from another user's session and names VK-1001,
        // so the screen shows the PIN the server really issued.
        JsonObject issued = get("qrcodes/pin/" + pin, "tok-luca-verdi");
        assertEquals("VK-1001", issued.getAsJsonObject("veicolo").get("veicoloKey").getAsString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcodeImageView)).getDrawable()).getBitmap();
        assertEquals(300, qr.getWidth());
        assertEquals("FIAT PANDA 1.2 - AB123CD", text(shown, R.id.vehicleInfoTextView));
        // The transfer-pending flag stays set until the list screen comes back.
        assertTrue(AppUtils.getTransferRequest(screen));

        // Back on the list, the pending transfer reloads the profile from the server and clears the flag.
        controller.restart().start().resume();
        Backend.await(() -> !AppUtils.getTransferRequest(screen));
    }

    @Test
    public void onlyAnAssociatedVehicleOffersTheTransferButton() {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        GestioneVeicoliActivity screen = vehicles().get();
        RecyclerView list = screen.vehicleList;
        addByPlate(screen, "XY987ZW");
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        // The linked icon shows on the seed vehicle but not on the one just added by plate.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vehicleLinkedStatusImageView).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vehicleLinkedStatusImageView).getVisibility());

        // The added vehicle opens onto its Delete button alone: where Transfer would be, a tap does nothing.
        swipeOpen(list, 2);
        // The row opens by exactly one button width, within half a pixel, so index 1 falls on
        // empty space.
        assertEquals(-SwipeButtonsCallback.buttonWidth, list.findViewHolderForAdapterPosition(2).itemView.getTranslationX(), 0.5f);
        tapButton(list, 2, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(snackbar(screen));
    }

    @Test
    public void theSelectionModeReturnsTheTappedVehicleOrTheOnlyOneAtOnce() {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        // As the booking hub asks for a vehicle for the workshop service (context 2).
        Intent pick = new Intent(Backend.context(), GestioneVeicoliActivity.class)
                .putExtra(Backend.context().getString(R.string.bundle_extra_vechicle_management_editable), false)
                .putExtra(Backend.context().getString(R.string.bundle_extra_vechicle_management_to_reserve), true)
                .putExtra(Backend.context().getString(R.string.bundle_extra_contesto), 2);
        // In selection mode the screen shows its title bar and waits for a tap while more than one
        // vehicle is listed.
        GestioneVeicoliActivity screen = Robolectric.buildActivity(GestioneVeicoliActivity.class, pick).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectVehicleTitleLinearLayout).getVisibility());
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper();
        screen.vehicleList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap finishes the screen with RESULT_OK, the tapped vehicle and the context value it
        // was given.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("VK-1002", ((VeicoloForExport) result.getSerializableExtra(screen.getString(R.string.bundle_extra_selected_vechicle))).getVeicoloKey());
        assertEquals(2, result.getIntExtra(screen.getString(R.string.bundle_extra_contesto), -1));

        // A user with one vehicle gets it back without choosing.
        AppUtils.clearUserData(Backend.context());
        startedAs(backend, "giulia.bianchi@example.it", "tok-giulia-bianchi");
        // The same intent for a user with one vehicle finishes during setup and returns VK-1003
        // without a tap.
        GestioneVeicoliActivity single = Robolectric.buildActivity(GestioneVeicoliActivity.class, pick).setup().get();
        assertTrue(single.isFinishing());
        assertEquals("VK-1003", ((VeicoloForExport) shadowOf(single).getResultIntent()
                .getSerializableExtra(single.getString(R.string.bundle_extra_selected_vechicle))).getVeicoloKey());
    }
}
