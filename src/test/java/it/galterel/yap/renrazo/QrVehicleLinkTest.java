/*
 * Tests follow a workshop's QR vehicle into a new user's registration and into a logged-in user's
 * confirm. registerFromPin drives the whole path: a dynamic-link intent into SplashActivity saves
 * the PIN in shared preferences, MainActivity's QR entry uses it, then OfficinaActivity,
 * VeicoloActivity, UtenteActivity and PrivacyActivity are built in turn with RegistrationTest's
 * helpers. Each test then reads the user the app stored locally to check its vehicle keys, company
 * key or network, and that the pending PIN was cleared.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.renrazo.ui.AppUtils;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.VeicoloForExport;
import lib.core.common.support.util.PrefsUtils;

/** The vehicle of a workshop's QR code: linked at registration, or confirmed by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class QrVehicleLinkTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /**
     * The PIN saved from a link; empty once registration has used it, as the first test checks.
     */
    static String pendingPin() {
        return PrefsUtils.getSharedPreference(Backend.context(),
                Backend.context().getString(R.string.shared_preferences_qr_pin_from_dynlinks));
    }

    static Intent link(String url) {
        // Serialising DynamicLinkData under the extra key the Firebase Dynamic Links library reads
        // makes the splash see an already resolved link, with the PIN as the URL's pin parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(url, url, 0, 0L, null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return intent;
    }

    /**
     * Keys in stored order, so tests can compare against List.of directly.
     */
    static List<String> vehicleKeys(AnagraficaAppUtenteApiModel user) {
        List<String> keys = new ArrayList<>();
        for (VeicoloForExport vehicle : user.getVeicoli()) {
            keys.add(vehicle.getVeicoloKey());
        }
        return keys;
    }

    /** A new user registers from a workshop's link with the PIN; returns the user the app stored. */
    static AnagraficaAppUtenteApiModel registerFromPin(String pin) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                link("https://www.mobileapp.example/mobileapp?pin=" + pin)).setup().get();
        Intent welcome = Backend.next(splash);
        // Link handling finishes asynchronously; MainActivity is opened only once the PIN is saved
        // so its QR entry reads it.
        Backend.await(() -> pendingPin().equals(pin));
        MainActivity main = RegistrationTest.open(MainActivity.class, welcome);

        main.findViewById(R.id.mainQrTextView).performClick();
        OfficinaActivity workshop = RegistrationTest.open(OfficinaActivity.class, Backend.next(main));
        Backend.await(() -> workshop.serviceList != null);
        // Confirms the service choice as offered, without touching any row.
        workshop.findViewById(R.id.officinaConfirmButton).performClick();
        VeicoloActivity vehicle = RegistrationTest.open(VeicoloActivity.class, Backend.next(workshop));
        vehicle.findViewById(R.id.vehicleDataConfirmButton).performClick();
        UtenteActivity form = RegistrationTest.open(UtenteActivity.class, Backend.next(vehicle));
        Backend.await(() -> form.licenseCategorySpinner.getAdapter() != null);
        RegistrationTest.fill(form, RegistrationTest.NEW_USER);
        PrivacyActivity privacy = RegistrationTest.confirm(form);
        RegistrationTest.accept(privacy);

        // Registration ends by restarting at SplashActivity; the user is then read from the app
        // context, since the privacy screen is done.
        assertEquals(SplashActivity.class.getName(), Backend.next(privacy).getComponent().getClassName());
        return AppUtils.getUserInfo(Backend.context());
    }

    @Test
    public void aNewUserRegistersFromAWorkshopPinAndGetsItsVehicleAndServices() {
        AnagraficaAppUtenteApiModel user = registerFromPin("246810");
        assertEquals(RegistrationTest.NEW_USER, user.getUsername());
        assertEquals(List.of("VK-2001"), vehicleKeys(user));
        assertEquals(Long.valueOf(100), user.getParentCompanyOfficinaKey());
        // The PIN is consumed by the registration, so a later launch does not reuse it.
        assertEquals("", pendingPin());
    }

    @Test
    public void aNewUserFromAnotherNetworksWorkshopJoinsThatNetwork() {
        // A PIN from a workshop in another network: the new user ends in that workshop's network.
        AnagraficaAppUtenteApiModel user = registerFromPin("864200");
        assertEquals(List.of("VK-2003"), vehicleKeys(user));
        assertEquals(Integer.valueOf(40), user.getNetwork());
    }

    @Test
    public void aLoggedInUserConfirmsAVehicleQrCodeAndGoesHome() {
        // A paid account with a session; with these the expected route after the confirm is
        // Home2Activity, not registration.
        backend.server.setPaid(Backend.MARIO, true);
        Backend.signIn(Backend.MARIO_TOKEN);
        // The intent is built directly with the code and the from-PIN flag, skipping the code
        // screens.
        Intent pin = new Intent(Backend.context(), OfficinaActivity.class)
                .putExtra(Backend.context().getString(R.string.bundle_extra_qr_code), "135790")
                .putExtra(Backend.context().getString(R.string.bundle_extra_qr_code_from_pin), true);
        OfficinaActivity workshop = RegistrationTest.open(OfficinaActivity.class, pin);
        VeicoloActivity vehicle = RegistrationTest.open(VeicoloActivity.class, Backend.next(workshop));
        vehicle.findViewById(R.id.vehicleDataConfirmButton).performClick();

        Intent home = Backend.next(vehicle);
        assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(vehicleKeys(AppUtils.getUserInfo(Backend.context())).contains("VK-2002"));
    }
}
