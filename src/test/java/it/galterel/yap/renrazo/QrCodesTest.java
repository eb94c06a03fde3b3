/*
 * Robolectric tests drive the code-entry screens end to end against the Backend rule's fake
 * server: a PIN typed in the text dialog, a scanned code or a PIN saved from a link each lead
 * through OfficinaActivity to VeicoloActivity. Screens are chained by building each next activity
 * from the intent the previous one started (Backend.next), so the helpers must be called in screen
 * order. attempt repeats lookups on one YapCodeActivity to count failures against the lockout,
 * whose window start lives in shared preferences and is rewound to stand for elapsed time. Tests
 * that need a session call startedAs first; Backend.online runs before each.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.next;
import static it.galterel.yap.renrazo.VehiclesTest.clickDialogButton;
import static it.galterel.yap.renrazo.VehiclesTest.startedAs;
import static it.galterel.yap.renrazo.VehiclesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.renrazo.ui.AppUtils;
import app.ui.dialog.TextInputDialogFragment;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import lib.core.common.support.util.PrefsUtils;

/** Job 9: the code screens, the scanner, OfficinaActivity and its PIN lockout. */
@RunWith(RobolectricTestRunner.class)
public class QrCodesTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a new rule and with it
     * its own server state for lookups and saved users.
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** The code screen as the vehicles screen opens it ("+", then "by QR code"). */
    private static YapCodeActivity codeScreen() {
        GestioneVeicoliActivity vehicles = VehiclesTest.vehicles().get();
        vehicles.showAddVehicleSheet();
        // Runs pending main-thread work so the sheet shown just before has a view to click;
        // reading its view earlier may not find the second button.
        ShadowLooper.idleMainLooper();
        vehicles.addVehicleSheet.getView().findViewById(R.id.bottomSheetDualChoiceSecondButton).performClick();
        // next(vehicles) takes the intent the second choice started, so the code screen is built
        // with the same extras the vehicles screen passes.
        return Robolectric.buildActivity(YapCodeActivity.class, next(vehicles)).setup().get();
    }

    /** "Can't read the code?", confirmed, then the PIN typed in the text dialog. */
    private static void typePin(YapCodeActivity screen, String pin) {
        // The fail link first opens a confirmation dialog; its positive button opens the text
        // dialog that takes the PIN.
        screen.findViewById(R.id.yapCodeEpicFailLinkTextView).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The text dialog is found among the fragments by type, as the test has no other handle on
        // it; if none is found the PIN is never set and the second click confirms an empty field.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TextInputDialogFragment) {
                ((TextInputDialogFragment) fragment).codeEditText.setText(pin);
            }
        }
        // Confirming the text dialog starts the lookup, whose started intent officina() then
        // reads.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Checks the started intent targets OfficinaActivity before building it, so a wrong route
     * fails here with both class names rather than later on a missing view.
     */
    private static OfficinaActivity officina(Activity from) {
        Intent intent = next(from);
        assertEquals(OfficinaActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OfficinaActivity.class, intent).setup().get();
    }

    private static String shownWorkshop(OfficinaActivity screen) {
        // The lookup answers off the main thread; the test takes a set serviceList as the sign the
        // answer has been shown, since reading the name earlier could see the layout's initial
        // text.
        Backend.await(() -> screen.serviceList != null);
        return text(screen.getWindow().getDecorView(), R.id.ragionesocialeTextView);
    }

    @Test
    public void aWorkshopPinLeadsToTheServiceChoiceAndThenToVeicoloActivity() {
        // A signed-in session, so the confirm on the vehicle card later goes home and stores the
        // user's companies.
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        YapCodeActivity code = codeScreen();
        typePin(code, "246810");
        OfficinaActivity screen = officina(code);
        assertEquals("Autofficina Rossi - Monza", shownWorkshop(screen));
        assertEquals("KL789MN", text(screen.getWindow().getDecorView(), R.id.targaTextView));

        // Revision and workshop are offered (the user already has a company for each, so neither is chosen
        // yet); tyres (stato 0) cannot be chosen.
        ListView services = screen.serviceList;
        // Lets the list lay out its rows; getChildAt returns null for rows that have not been laid
        // out.
        ShadowLooper.idleMainLooper();
        // Row index 2 is tyres, offered with the not-available text because its stato is 0.
        assertEquals(screen.getString(R.string.service_not_available), text(services.getChildAt(2), R.id.service2TextView));
        services.getChildAt(0).performClick();
        // Row 2 is clicked although unavailable; the stored user at the end still has no tyre
        // company, so the click changes nothing there.
        services.getChildAt(2).performClick();
        // Row 0 now shows the replace text because the user already has a revision company that
        // the choice replaces.
        assertEquals(screen.getString(R.string.whorkshop_detail_replace_service), text(services.getChildAt(0), R.id.service2TextView));
        screen.findViewById(R.id.officinaConfirmButton).performClick();

        Intent card = shadowOf(screen).getNextStartedActivity();
        // onlyview "0" opens the card editable, which is why its confirm layout is visible below.
        assertEquals("0", card.getStringExtra("onlyview"));
        VeicoloActivity veicolo = Robolectric.buildActivity(VeicoloActivity.class, card).setup().get();
        assertEquals(View.VISIBLE, veicolo.confirmButtonLayout.getVisibility());
        veicolo.findViewById(R.id.vehicleDataConfirmButton).performClick();
        assertEquals(Home2Activity.class.getName(), next(veicolo).getComponent().getClassName());

        // The user info is read back from local storage after the confirm, so it reflects what the
        // app saved, not only what the server holds.
        AnagraficaAppUtenteApiModel user = AppUtils.getUserInfo(veicolo);
        assertEquals(3, user.getVeicoli().size());
        // Keys go through toString and Long.valueOf so the assertion holds whatever numeric type
        // the model returns.
        assertEquals(Long.valueOf(100), Long.valueOf(user.getParentCompanyRevisioneKey().toString()));
        assertEquals(Long.valueOf(100), Long.valueOf(user.getParentCompanyOfficinaKey().toString()));
        assertNull(user.getParentCompanyPneumaticiKey());
    }

    @Test
    public void aVehicleCodeOpensTheVehicleCardAndAGuestGoesOnToRegistration() {
        // The welcome screen's QR entry with the PIN a workshop's link left.
        PrefsUtils.setSharedPreference(Backend.context(), Backend.context().getString(R.string.shared_preferences_qr_pin_from_dynlinks), "135790");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainQrTextView).performClick();
        OfficinaActivity screen = officina(main);

        Intent card = next(screen);
        // For a vehicle code OfficinaActivity forwards to the card at once and finishes itself,
        // leaving no service choice behind.
        assertTrue(screen.isFinishing());
        VeicoloActivity veicolo = Robolectric.buildActivity(VeicoloActivity.class, card).setup().get();
        ListView rows = veicolo.findViewById(R.id.veicoloListView);
        // getView with a null convertView builds row 1 straight from the adapter, which holds the
        // plate, without waiting for the list's layout.
        assertEquals("OP321QR", text(rows.getAdapter().getView(1, null, rows), R.id.dataTextView));
        veicolo.findViewById(R.id.vehicleDataConfirmButton).performClick();
        // A guest's confirm leads to registration, carrying the looked-up response as a
        // serializable extra for the form to use.
        Intent registration = shadowOf(veicolo).getNextStartedActivity();
        assertEquals(UtenteActivity.class.getName(), registration.getComponent().getClassName());
        assertNotNull(registration.getSerializableExtra(veicolo.getString(R.string.bundle_extra_qrcode_response_for_export)));
    }

    /** One typed PIN: the lookup's answer dialog, or the lockout's. */
    private static String attempt(YapCodeActivity code, String pin) {
        // The last dialog before this attempt, so the wait can tell a new answer from the previous
        // attempt's still-recorded dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // onConfirm takes the PIN directly, skipping the two dialogs that typePin clicks through.
        code.onConfirm(pin);
        OfficinaActivity screen = officina(code);
        // Waits for either outcome: a new showing dialog with a non-empty message (invalid PIN or
        // lockout), or a started activity (success).
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !Backend.message(ShadowDialog.getLatestDialog()).isEmpty()
                || shadowOf(screen).peekNextStartedActivity() != null);
        if (shadowOf(screen).peekNextStartedActivity() != null) {
            // A success returns the short class name, for example ".VeicoloActivity"; a failure
            // returns the dialog's message.
            return shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName();
        }
        return Backend.dialogMessage();
    }

    @Test
    public void sixWrongPinsBlockTheSeventhUntilTwentyMinutesPassAndASuccessResetsTheCount() {
        // No session is needed: the lockout is counted on the device, in shared preferences.
        YapCodeActivity code = Robolectric.buildActivity(YapCodeActivity.class).setup().get();
        // Five failures, then a success that resets the count, so six more failures are needed
        // before the seventh attempt is refused.
        for (int i = 0; i < 5; i++) {
            assertEquals("PIN non valido", attempt(code, "000000"));
        }
        assertEquals(".VeicoloActivity", attempt(code, "135790"));
        for (int i = 0; i < 6; i++) {
            assertEquals("PIN non valido", attempt(code, "000000"));
        }
        // The blocked message formats 20 minutes into retry_in_minutes; even the valid PIN now
        // gets it.
        String blocked = code.getString(R.string.retry_in_minutes, 20);
        assertEquals(blocked, attempt(code, "135790"));

        // Twenty minutes after the first failure of the window the lookups run again.
        String windowStart = code.getString(R.string.shared_preferences_qr_pin_touch_time);
        // The window start is stored as a millisecond timestamp string.
        long start = Long.parseLong(PrefsUtils.getSharedPreference(code, windowStart));
        // Rewound 19 minutes: elapsed is about 19 of the 20, so the screen is still blocked.
        PrefsUtils.setSharedPreference(code, windowStart, String.valueOf(start - TimeUnit.MINUTES.toMillis(19)));
        assertEquals(blocked, attempt(code, "135790"));
        // Rewound 21 minutes: 21 is past the 20-minute window, so the valid PIN is looked up
        // again.
        PrefsUtils.setSharedPreference(code, windowStart, String.valueOf(start - TimeUnit.MINUTES.toMillis(21)));
        assertEquals(".VeicoloActivity", attempt(code, "135790"));
    }

    @Test
    public void theScannerStartsAndItsResultReachesOfficinaActivity() {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        YapCodeActivity code = codeScreen();
        // The workshop list link opens AziendaListActivity.
        code.findViewById(R.id.yapCodeWorkshopListTextView).performClick();
        assertEquals(AziendaListActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

        code.findViewById(R.id.yapCodeLottineAnimationView).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(code).getNextStartedActivityForResult();
        // An activity started for result also appears among the plainly started ones; consuming it
        // here keeps the null check after the cancelled result meaningful.
        assertEquals(scan.intent, shadowOf(code).getNextStartedActivity());
        assertEquals(CodeScannerActivityWithFlash.class.getName(), scan.intent.getComponent().getClassName());
        // IntentIntegrator's request code is what routes the scan result back to the code screen's
        // handling.
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

        // A flash-capable device with the camera granted: the conditions under which the torch
        // button is exercised below.
        shadowOf(Backend.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CodeScannerActivityWithFlash scanner = Robolectric.buildActivity(CodeScannerActivityWithFlash.class, scan.intent).setup().get();
        Button torch = scanner.findViewById(R.id.switch_flashlight);
        torch.performClick();
        assertEquals(scanner.getString(R.string.turn_off_flashlight), torch.getText().toString());
        torch.performClick();
        assertEquals(scanner.getString(R.string.turn_on_flashlight), torch.getText().toString());

        // The host hands the capture screen's result back: a cancelled scan does nothing, a read code is looked up.
        shadowOf(code).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(code).getNextStartedActivity());
        shadowOf(code).receiveResult(scan.intent, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "QR-2001"));
        OfficinaActivity screen = officina(code);
        // A scanned code, not a typed one, so isFromPin is false.
        assertFalse(screen.isFromPin());
        assertEquals("Autofficina Rossi - Monza", shownWorkshop(screen));
    }

    @Test
    public void theBlockedCodeScreensKeepTheUserUntilLogout() {
        startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        // The "blocked" extra opens the code screen as a dead end the user can only leave by
        // logging out.
        Intent blocked = new Intent(Backend.context(), YapCodeActivity.class).putExtra("blocked", true);
        YapCodeActivity code = Robolectric.buildActivity(YapCodeActivity.class, blocked).setup().get();
        code.onBackPressed();
        assertFalse(code.isFinishing());
        // The drawer is locked closed, so it gives no way off the screen either.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, code.drawerLayout.getDrawerLockMode(android.view.Gravity.START));
        shadowOf(code).clickMenuItem(R.id.action_logout);
        assertEquals(MainActivity.class.getName(), next(code).getComponent().getClassName());
        // Logout clears the stored FCM token to an empty string.
        assertEquals("", AppUtils.getFcmToken(code));

        YapCodeNoBarActivity noBar = Robolectric.buildActivity(YapCodeNoBarActivity.class,
                new Intent(Backend.context(), YapCodeNoBarActivity.class).putExtra("blocked", true)).setup().get();
        noBar.onBackPressed();
        assertFalse(noBar.isFinishing());
        noBar.findViewById(R.id.yapCodeLottineAnimationView).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(noBar).getNextStartedActivityForResult();
        assertEquals(scan.intent, shadowOf(noBar).getNextStartedActivity());
        assertEquals(CodeScannerActivityWithFlash.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(noBar).receiveResult(scan.intent, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "QR-2002"));
        // The no-bar screen hands the scanned code on under bundle_extra_qr_code rather than to an
        // asserted target, so only the extra is checked.
        Intent lookup = shadowOf(noBar).getNextStartedActivity();
        assertEquals("QR-2002", lookup.getStringExtra(noBar.getString(R.string.bundle_extra_qr_code)));
    }
}
