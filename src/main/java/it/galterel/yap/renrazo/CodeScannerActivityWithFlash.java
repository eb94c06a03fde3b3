/*
 * Full-screen barcode scanner with a themed toolbar and a flashlight toggle, built on the ZXing
 * embedded library's DecoratedBarcodeView. In onCreate a CaptureManager is created from the
 * launching intent and runs a single decode. The helper then receives every lifecycle event
 * forwarded from this activity. The torch button's label is changed only by the TorchListener
 * callbacks, and switchFlashlight reads that label to decide whether to turn the torch on or off.
 */
package it.galterel.yap.renrazo;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import app.theme.ThemeUtilsKt;

public class CodeScannerActivityWithFlash extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    public static final String TAG = CodeScannerActivityWithFlash.class.getName();

    public CaptureManager scannerHelper;
    public DecoratedBarcodeView barcodeScannerView;
    public Button flashlightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the views created afterwards use it.
        ThemeUtilsKt.applyThemeStyle(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_code_scanner_with_flash);
        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        // The toolbar colour is taken from the current app theme rather than from the layout.
        int colorRes = ThemeUtilsKt.getBlueThemeColor(ThemeUtilsKt.getCurrentTheme(this));
        toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(this, colorRes)));
        toolbar.setTitle(getString(R.string.qr_code_scanner_activity_title));

        // Init
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Home and up affordances are switched off, so the toolbar shows only the title.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(null);
        }

        // Scanning
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // Registering as torch listener keeps the button label in step with the real torch state,
        // including changes not started by the button.
        barcodeScannerView.setTorchListener(this);
        ViewfinderView finderView = barcodeScannerView.getViewFinder();
        if (finderView != null) {
            // Hides the scanning laser line in the viewfinder.
            finderView.setLaserVisibility(false);
        }

        // Bottom buttons
        flashlightButton = findViewById(R.id.switch_flashlight);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            flashlightButton.setVisibility(View.GONE);
        }

        scannerHelper = new CaptureManager(this, barcodeScannerView);
        // Reads scan options from the launching intent and restores any state saved across
        // recreation.
        scannerHelper.initializeFromIntent(getIntent(), savedInstanceState);

        // decode a single barcode with the helper's callback
        scannerHelper.decode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerHelper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at key presses; only keys it does not handle
        // reach the default handling.
        return (barcodeScannerView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls are forwarded to CaptureManager, which starts and stops the camera
        // preview with them.
        scannerHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved scan state lets initializeFromIntent restore it when the activity is
        // recreated.
        scannerHelper.onSaveInstanceState(outState);
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        // A null context or package manager counts as having no flash.
        return getApplicationContext() != null
                && getApplicationContext().getPackageManager() != null
                && getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The event listener for the flashlight button. It makes the device
     * flashlight to turn on or off.
     *
     * @param view The button view.
     */
    public void switchFlashlight(View view) {
        // The button label doubles as the torch state: while it shows the turn-on text the torch
        // is off, because after start-up only onTorchOn and onTorchOff change it.
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
            barcodeScannerView.setTorchOn();
        } else {
            barcodeScannerView.setTorchOff();
        }
    }

    @Override
    public void onTorchOn() {
        flashlightButton.setText(R.string.turn_off_flashlight);
    }

    @Override
    public void onTorchOff() {
        flashlightButton.setText(R.string.turn_on_flashlight);
    }
}
