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

import d.o.d.b0;

import e.b.a.c.j0.i_2;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.ui.dialog.TextInputDialogFragment;

/**
 * Lets the user supply a code either by scanning a QR code or by typing it in. When started with
 * "blocked", the user cannot leave by back navigation or through the drawer.
 */
public class YapCodeActivity extends HamburgerMenuActivity implements TextInputDialogFragment.TextInputListener {
    public static final String CLASS_NAME = YapCodeActivity.class.getName();

    /**
     * Set in onCreate before any menu or back handling reads it.
     */
    public Boolean blocked;

    @Override
    public void onInputCancelled() {
    }

    @Override
    public void onInputConfirmed(String inputText) {
        // Typed input goes to i_2.v0 with true, scanned input with false. Input for which i_2.W is
        // true is ignored.
        if (!i_2.W(inputText)){
            i_2.v0(YapCodeActivity.this, inputText, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that do not belong to the scanner.
        // Those results go to super so other receivers still get them.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(result != null) {
            String contents = result.getContents();
            // A cancelled scan has null contents and does nothing.
            if(contents != null) {
                i_2.v0(YapCodeActivity.this, contents, false);
            }
        } else {
            // This is important, otherwise the result will not be passed to the fragment
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While blocked, back is swallowed entirely.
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
                        -1,
                        -1,
                        1.0f));

        Resources resources = getResources();

        // Setto il titolo dell'activity
        String appbartitle = resources.getString(R.string.yapcode_toolbar_title);
        toolbar.setTitle(appbartitle);

        // Defaults to false so that a missing extra still gives a non-null value.
        blocked = false;

        // Intent
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            blocked = extras.getBoolean("blocked", false);
        }

        // When blocked, the drawer is locked closed and its toggle disabled, so the menu cannot be
        // used to leave.
        if (blocked) {
            // Locko il drawer
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Locko il toggle
            drawerToggle.f(false);
        }

        // Aggiungo l'indicazione su come fare a ottenere il codice QR
        ((TextView) findViewById(R.id.yapCodeHintTextView))
                .setText(
                        R.string.main_nav_bar_qr_code_hint_text
                );

        // Lista officine abilitate
        AppCompatTextView yapCodeWorkshopListTextView = findViewById(R.id.yapCodeWorkshopListTextView);
        yapCodeWorkshopListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i_2.S(YapCodeActivity.this);
            }
        });

        ((TextView) findViewById(R.id.yapCodeEpicFailLinkTextView))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showConfirmDialog(
                                        R.string.info,
                                        R.string.epic_fail_confirm_dialog_message,
                                        YapCodeActivity.this,
                                        null,
                                        new AppUtils.ConfirmCallback() {
                                            // Runs only after the user accepts the confirm dialog.
                                            // The text dialog is given this activity as its
                                            // listener, so its text reaches onInputConfirmed.
                                            @Override
                                            public void execute() {
                                                // Open alert dialog
                                                // Create an instance of the dialog fragment and show it
                                                b0 fm = D();
                                                TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
                                                Bundle args = new Bundle();
                                                args.putInt(TextInputDialogFragment.titleKey, R.string.epic_fail_dialog_text);
                                                args.putInt(TextInputDialogFragment.labelKey, R.string.epic_fail_dialog_label);
                                                dialogFragment.y0(args);
                                                dialogFragment.listener = YapCodeActivity.this;
                                                dialogFragment.J0(fm, dialogFragment.K);
                                            }
                                    }
                                );
                            }
                    }
                );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The logout entry appears only when blocked, where it is the way out of this screen. The
        // menu is shown in both cases.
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
            case R.id.action_logout:
                logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
