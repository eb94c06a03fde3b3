/*
 * Stand-alone version of the QR-code entry screen without the hamburger-menu frame. It applies the
 * app theme, sets activity_yapcode as the whole content and offers the same scan and typed-code
 * paths, both ending in PrefsUtils.processQrPin. Scanning runs through IntentIntegrator and
 * onActivityResult; typing goes through a confirm dialog and TextInputDialogFragment, which calls
 * onConfirm. onCreate also starts a fade from the QR image to a second image and keeps both
 * animators in fields so onBackPressed can stop them. Here the "blocked" extra only stops back
 * presses from leaving.
 */
package it.galterel.yap.renrazo;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.theme.ThemeUtilsKt;
import app.ui.dialog.TextInputDialogFragment;

public class YapCodeNoBarActivity extends AppCompatActivity implements TextInputDialogFragment.TextInputListener {
    public static final String CLASS_NAME = YapCodeNoBarActivity.class.getName();

    /**
     * Set in onCreate from the "blocked" extra, false when absent; here it only decides whether a
     * back press leaves the screen.
     */
    public Boolean blocked;
    /**
     * Kept as fields so onBackPressed can end the fade; both stay null when either image view is
     * missing.
     */
    public AnimatorSet fadeOutAnimator = null;
    public AnimatorSet fadeInAnimator = null;

    /**
     * Cancelling the text dialog needs no action.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Receives the text entered in the dialog, since this activity is set as its listener.
     */
    @Override
    public void onConfirm(String inputText) {
        // Typed input goes to PrefsUtils.processQrPin with true, scanned input with false.
        if (!PrefsUtils.isEmpty(inputText)){
            PrefsUtils.processQrPin(
                    YapCodeNoBarActivity.this,
                    inputText,
                    true
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result means the request was not the scanner's and goes to the superclass; a
        // cancelled scan has null contents and is ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(result != null) {
            String contents = result.getContents();
            if(contents != null) {
                PrefsUtils.processQrPin(
                        YapCodeNoBarActivity.this,
                        contents,
                        false
                );
            }
        } else {
            // This is important, otherwise the result will not be passed to the fragment
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that every view created afterwards uses
        // it.
        ThemeUtilsKt.applyThemeStyle(this);
        super.onCreate(savedInstanceState);

        // The layout becomes the whole content, because this class has no hamburger body to add it
        // into.
        setContentView(R.layout.activity_yapcode);

        // Default before reading extras, so a missing bundle or key means not blocked.
        blocked = false;

        // Intent
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            blocked = extras.getBoolean("blocked", false);
        }

        // Lista officine abilitate
        AppCompatTextView yapCodeWorkshopListTextView = findViewById(R.id.yapCodeWorkshopListTextView);
        // Opens the list of enabled workshops.
        yapCodeWorkshopListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YapCodeNoBarActivity.this, AziendaListActivity.class));
            }
        });

        // A tap on the QR image opens the scanner; its result comes back to onActivityResult.
        findViewById(R.id.yapCodeLottineAnimationView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentIntegrator(YapCodeNoBarActivity.this)
                        .setCaptureActivity(CodeScannerActivityWithFlash.class)
                        .initiateScan();
            }
        });

        ((TextView) findViewById(R.id.yapCodeEpicFailLinkTextView))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The text-input fragment is created only after the user accepts
                                // this confirm dialog.
                                AppUtils.showConfirmDialog(
                                        R.string.info,
                                        R.string.epic_fail_confirm_dialog_message,
                                        YapCodeNoBarActivity.this,
                                        null,
                                        new AppUtils.ConfirmCallback() {
                                            // Runs only after the confirm dialog is accepted. The
                                            // text dialog reports back through onConfirm.
                                            @Override
                                            public void execute() {
                                                // Open alert dialog
                                                // Create an instance of the dialog fragment and show it
                                                FragmentManager fm = getSupportFragmentManager();
                                                TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
                                                Bundle args = new Bundle();
                                                // Title and label go in as string resource ids under
                                                // the fragment's own argument keys.
                                                args.putInt(TextInputDialogFragment.TITLE_KEY, R.string.epic_fail_dialog_text);
                                                args.putInt(TextInputDialogFragment.LABEL_KEY, R.string.epic_fail_dialog_label);
                                                dialogFragment.setArguments(args);
                                                dialogFragment.listener = YapCodeNoBarActivity.this;
                                                dialogFragment.show(fm, dialogFragment.getTag());
                                            }
                                        }
                                );
                            }
                        }
                );

        // The same view that starts the scanner on tap is the fade-out target; the second image
        // fades in.
        AppCompatImageView qrReaderImageView = findViewById(R.id.yapCodeLottineAnimationView);
        AppCompatImageView andPointImageView = findViewById(R.id.yapCodeLottineAnimationView2);

        // The animation runs only when both image views exist in the inflated layout.
        if (qrReaderImageView != null
            && andPointImageView != null) {
            try {
                // Each loaded animator is cast to AnimatorSet; a failed cast or resource load is
                // caught and logged, and the screen still works without the fade.
                fadeOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.fade_out);
                fadeOutAnimator.setTarget(qrReaderImageView);
                fadeInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.fade_in);
                fadeInAnimator.setTarget(andPointImageView);

                AnimatorSet set = new AnimatorSet();
                // play(...).with(...) starts the fade-in and the fade-out together, so the QR
                // image is swapped for the second image.
                set.play(fadeInAnimator).with(fadeOutAnimator);
                set.start();
            } catch (Exception e) {
                Log.e(CLASS_NAME, e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Calls super.onBackPressed directly; when blocked, the press is ignored.
        if (!blocked) {
            super.onBackPressed();
        }

        // Running animators are stopped on every back press, blocked or not; end() first jumps to
        // their final values, so the views are left fully faded before cancel().
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
            fadeOutAnimator.cancel();
        }
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
            fadeInAnimator.cancel();
        }
    }
}
