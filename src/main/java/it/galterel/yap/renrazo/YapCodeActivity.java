/*
 * Screen inside the hamburger-menu layout where the user supplies a QR code, either by scanning it
 * or by typing it after a confirm dialog. Either way the code goes to PrefsUtils.processQrPin. The
 * scanner starts through IntentIntegrator and its result is parsed in onActivityResult; the typed
 * path goes through TextInputDialogFragment, which calls back onConfirm. The "blocked" intent
 * extra, read in onCreate, locks the drawer and its toggle, makes back presses do nothing and adds
 * a logout menu item.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import androidx.fragment.app.FragmentManager;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.ui.dialog.TextInputDialogFragment;

public class YapCodeActivity extends HamburgerMenuActivity implements TextInputDialogFragment.TextInputListener {
    public static final String CLASS_NAME = YapCodeActivity.class.getName();

    /**
     * Assigned in onCreate from the "blocked" extra, false by default; onBackPressed and
     * onCreateOptionsMenu read it later in the lifecycle.
     */
    public Boolean blocked;

    /**
     * Cancelling the text dialog needs no action here.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Receives the text entered in TextInputDialogFragment, because this activity is set as its
     * listener.
     */
    @Override
    public void onConfirm(String inputText) {
        // Typed input goes to PrefsUtils.processQrPin with true, scanned input with false. Input for
        // which PrefsUtils.isEmpty is true is ignored.
        if (!PrefsUtils.isEmpty(inputText)){
            PrefsUtils.processQrPin(YapCodeActivity.this, inputText, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the request code is not the scanner's, so other
        // results go to the superclass. A cancelled scan gives a result with null contents, and
        // nothing is processed.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(result != null) {
            String contents = result.getContents();
            if(contents != null) {
                PrefsUtils.processQrPin(YapCodeActivity.this, contents, false);
            }
        } else {
            // This is important, otherwise the result will not be passed to the fragment
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // When blocked, the press is consumed and the screen stays; otherwise the back dispatcher
        // handles it.
        if (!blocked) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((LinearLayout) findViewById(R.id.bodyLayout)).addView(
                getLayoutInflater().inflate(R.layout.activity_yapcode, null),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f));

        Resources resources = getResources();

        // Setto il titolo dell'activity
        String appbartitle = resources.getString(R.string.yapcode_toolbar_title);
        toolbar.setTitle(appbartitle);

        // Set before the extras are read, so a missing bundle or a missing key both mean not
        // blocked.
        blocked = false;

        // Intent
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            blocked = extras.getBoolean("blocked", false);
        }

        // A blocked screen cannot be left through the drawer: the drawer stays closed and the
        // hamburger indicator is removed, which leaves logout in the options menu.
        if (blocked) {
            // Locko il drawer
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Locko il toggle
            drawerToggle.setDrawerIndicatorEnabled(false);
        }

        // Aggiungo l'indicazione su come fare a ottenere il codice QR
        ((TextView) findViewById(R.id.yapCodeHintTextView))
                .setText(
                        R.string.main_nav_bar_qr_code_hint_text
                );

        // Lista officine abilitate
        AppCompatTextView yapCodeWorkshopListTextView = findViewById(R.id.yapCodeWorkshopListTextView);
        // Opens the list of enabled workshops.
        yapCodeWorkshopListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YapCodeActivity.this, AziendaListActivity.class));
            }
        });

        // A tap on the QR image opens the scanner; its result comes back to onActivityResult.
        findViewById(R.id.yapCodeLottineAnimationView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentIntegrator(YapCodeActivity.this)
                        .setCaptureActivity(CodeScannerActivityWithFlash.class)
                        .initiateScan();
            }
        });

        ((TextView) findViewById(R.id.yapCodeEpicFailLinkTextView))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm dialog comes first; the text-input fragment is
                                // created only in its accept callback.
                                AppUtils.showConfirmDialog(
                                        R.string.info,
                                        R.string.epic_fail_confirm_dialog_message,
                                        YapCodeActivity.this,
                                        null,
                                        new AppUtils.ConfirmCallback() {
                                            // Runs only after the user accepts the confirm dialog.
                                            // The text dialog is given this activity as its
                                            // listener, so its text reaches onConfirm.
                                            @Override
                                            public void execute() {
                                                // Open alert dialog
                                                // Create an instance of the dialog fragment and show it
                                                FragmentManager fm = getSupportFragmentManager();
                                                TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
                                                Bundle args = new Bundle();
                                                // Title and label are passed as string resource ids
                                                // in the arguments bundle, under the fragment's own
                                                // keys.
                                                args.putInt(TextInputDialogFragment.TITLE_KEY, R.string.epic_fail_dialog_text);
                                                args.putInt(TextInputDialogFragment.LABEL_KEY, R.string.epic_fail_dialog_label);
                                                dialogFragment.setArguments(args);
                                                dialogFragment.listener = YapCodeActivity.this;
                                                // A fragment that has not been added yet has a null
                                                // tag, so the dialog is shown without a tag.
                                                dialogFragment.show(fm, dialogFragment.getTag());
                                            }
                                    }
                                );
                            }
                    }
                );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only a blocked screen inflates the logout item; returning true keeps the menu shown in
        // both cases.
        if (blocked) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.logoutmenu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // This item exists only in the blocked menu and calls the inherited logout(); every
            // other item goes to the superclass.
            case R.id.action_logout:
                logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
