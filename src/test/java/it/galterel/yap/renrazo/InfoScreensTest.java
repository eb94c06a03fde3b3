/*
 * Covers the information screens a logged-in user reaches from the home: the drawer entries for
 * version, improving the app and inviting a friend, and the FAQ tile on the settings page. Each
 * test loads the home through Backend.home, follows a drawer row or a tile, takes the started
 * screen with Backend.next, and checks what the screen shows or what reached the Backend server's
 * outbox. Dialogs are read through Backend.dialog and closed with ok, which idles the main looper
 * so the button's listener has run before the next check.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.dialog;
import static it.galterel.yap.renrazo.Backend.home;
import static it.galterel.yap.renrazo.Backend.message;
import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;

import app.renrazo.ui.HamburgerMenuActivity;

/** Job 7: version, installed app info, licences, FAQ, improve-the-app message, invite a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InfoScreensTest {
    /**
     * JUnit builds a new test object, and so a new Backend, for each test.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Every test starts with the emulated network online.
     */
    @Before
    public void online() {
        Backend.online();
    }

    /** The screen that the drawer menu item with this icon opens from the home. */
    private <T extends Activity> T fromDrawer(int icon, Class<T> type) {
        // Rows are matched by the icon resource stored as their tag, not by position, so
        // reordering the menu does not break these tests.
        HamburgerMenuActivity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        ListView menu = home.drawerListView;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // getView builds a fresh row for each index only so its tag can be read;
            // performItemClick then receives that row and its position.
            View row = menu.getAdapter().getView(i, null, menu);
            if (Integer.valueOf(icon).equals(row.getTag())) {
                menu.performItemClick(row, i, i);
            }
        }
        return next(home, type);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener runs through the main looper, so idling it lets the result land
        // before the test looks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void versionShowsTheVersionAndOpensLicencesAndInstalledAppInfo() throws Exception {
        VersionActivity version = fromDrawer(R.drawable.menu_version, VersionActivity.class);
        String text = ((TextView) version.findViewById(R.id.versioneAppTextView)).getText().toString();
        // The text is formatted with the same string resource, so only the values "1.0.0" and "1"
        // are checked.
        assertEquals(version.getString(R.string.settings_app_version, "1.0.0", "1"), text);

        version.findViewById(R.id.ossLicensesTextView).performClick();
        OssLicenseActivity licences = next(version, OssLicenseActivity.class);
        RecyclerView list = licences.findViewById(R.id.ossLicensesRecyclerView);
        // A title row and a licence row for each of the 15 libraries.
        assertEquals(30, list.getAdapter().getItemCount());

        version.findViewById(R.id.installInfoChevronImageView).performClick();
        InstalledAppInfoActivity info = next(version, InstalledAppInfoActivity.class);
        TextView infoView = info.findViewById(R.id.installedAppInfoTextView);
        // The text is passed as the assertion message, so a failure prints the whole info text.
        assertTrue(infoView.getText().toString(), infoView.getText().toString().contains(Backend.MARIO));
        // Play services never answers here: the token arrives as the host would hand it over.
        Method onToken = InstalledAppInfoActivity.class.getDeclaredMethod("onFcmTokenTask", Task.class);
        // onFcmTokenTask is private, so reflection makes it callable.
        onToken.setAccessible(true);
        // Tasks.forResult gives a task that is already complete, and the text is read straight
        // after the call.
        onToken.invoke(info, Tasks.forResult("fcm-token-42"));
        String infoText = infoView.getText().toString();
        assertTrue(infoText, infoText.contains("fcm-token-42"));
        info.findViewById(R.id.installedAppInfoSendButtonButton).performClick();
        ok(dialog());
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_SENDTO with a mailto URI addresses the support mailbox, and the body is exactly
        // the info text shown.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + info.getString(R.string.appanddrive_support_email), mail.getData().toString());
        assertEquals(infoText, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void faqGroupsFromTheServerExpandAndCollapse() {
        // Tile 5 of the settings page, which is pager child 1, opens the FAQ.
        Home2Activity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        ViewPager pager = home.findViewById(R.id.homePager);
        ((RecyclerView) pager.getChildAt(1)).findViewHolderForAdapterPosition(5).itemView.performClick();
        FaqActivity faq = next(home, FaqActivity.class);
        // The groups arrive from the server asynchronously, so the test waits for any item before
        // counting the 4 collapsed groups.
        Backend.await(() -> faq.faqAdapter.getItemCount() > 0);
        assertEquals(4, faq.faqAdapter.getItemCount());

        RecyclerView list = faq.faqRecyclerView;
        // Tapping the first group's icon inserts its answer row right after it, so the count goes
        // from 4 to 5.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        assertEquals(5, faq.faqAdapter.getItemCount());
        // Idling lets the RecyclerView bind the inserted row before its holder is looked up.
        ShadowLooper.idleMainLooper();
        TextView answer = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rowSlotTitleTextView);
        assertTrue(answer.getText().toString().startsWith("Dal menu Veicoli"));

        // A second tap on the same icon removes the answer row again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        assertEquals(4, faq.faqAdapter.getItemCount());
    }

    @Test
    public void anImprovementMessageReachesTheServerWithThePhone() {
        MiglioraAppActivity improve = fromDrawer(R.drawable.menu_improve, MiglioraAppActivity.class);
        // The phone field is already filled from the stored user's data.
        assertEquals("3331234567", improve.phoneEditText.getText().toString());
        improve.messageEditText.setText("Bella app, grazie mille");
        improve.sendButton.performClick();

        AlertDialog sent = dialog();
        assertEquals(improve.getString(R.string.migliorapp_oksend), message(sent));
        List<JsonObject> outbox = backend.server.outbox();
        // Exactly one entry in the outbox means the form sent one request.
        assertEquals(1, outbox.size());
        String text = outbox.get(0).get("text").getAsString();
        // A single text has to carry the message, the phone number and the user's address
        // together.
        assertTrue(text, text.contains("Bella app, grazie mille") && text.contains("3331234567") && text.contains(Backend.MARIO));
        ok(sent);
        // Confirming the success dialog closes the screen.
        assertTrue(improve.isFinishing());
    }

    @Test
    public void aShortMessageOrPhoneIsRefusedAndNothingIsSent() {
        MiglioraAppActivity improve = fromDrawer(R.drawable.menu_improve, MiglioraAppActivity.class);
        // The dialog count is taken first, because any send task that starts shows a progress
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Seven characters once spaces and line breaks are left out: ten are needed.
        improve.messageEditText.setText("ciao a\n te  ");
        improve.sendButton.performClick();
        assertEquals(improve.getString(R.string.migliorapp_nosend), improve.messageEditText.getError().toString());

        improve.messageEditText.setText("ciao a tutti quanti");
        // A four-digit phone number fails its own check, even with a message that is long enough.
        improve.phoneEditText.setText("1234");
        improve.sendButton.performClick();
        assertEquals(improve.getString(R.string.migliorapp_phone_nosend), improve.phoneEditText.getError().toString());
        // No task started (each shows its progress dialog), nothing reached the server.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(backend.server.outbox().isEmpty());
    }

    @Test
    public void anInvitationReachesTheServerWithTheTypedAddress() {
        PresentaYapActivity invite = fromDrawer(R.drawable.menu_suggest, PresentaYapActivity.class);
        EditText email = invite.findViewById(R.id.introduceYapEmailEditText);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // "amico" is not a valid address, so pressing confirm must show no dialog at all.
        email.setText("amico");
        invite.findViewById(R.id.introduceYapConfirmButton).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        email.setText("anna.neri@example.it");
        invite.findViewById(R.id.introduceYapConfirmButton).performClick();
        AlertDialog sent = dialog();
        assertEquals(invite.getString(R.string.email_sent_correctly), message(sent));
        // The typed address becomes the "to" field of the first outbox entry.
        assertEquals("anna.neri@example.it", backend.server.outbox().get(0).get("to").getAsString());
        ok(sent);
        assertTrue(invite.isFinishing());
    }
}
