package it.galterel.yap.renrazo;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import d.b.k.l_2;

import e.c.a.f_2;

import app.theme.ThemeUtilsKt;

import java.lang.reflect.Field;

public class CodeScannerActivityWithFlash extends l_2 implements DecoratedBarcodeView.a {

    public static final String TAG = CodeScannerActivityWithFlash.class.getName();

    public f_2 scannerHelper;
    public DecoratedBarcodeView barcodeScannerView;
    public Button flashlightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtilsKt.applyThemeStyle(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_code_scanner_with_flash);
        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        int id = ThemeUtilsKt.getBlueThemeColor(ThemeUtilsKt.getCurrentTheme(this));
        toolbar.setBackground(new ColorDrawable(d.i.f.a.c(this, id)));
        toolbar.setTitle(getString(R.string.qr_code_scanner_activity_title));

        // Init
        L(toolbar);
        if (I() != null) {
            I().n(false);
            I().m(false);
            I().q(false);
            I().p(null);
        }

        // Scanning
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);
        ViewfinderView finderView = barcodeScannerView.getViewFinder();
        if (finderView != null) {
            try {
                Field field = finderView.getClass().getDeclaredField("SCANNER_ALPHA");
                field.setAccessible(true);
                field.set(finderView, new int[1]);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Bottom buttons
        flashlightButton = findViewById(R.id.switch_flashlight);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            flashlightButton.setVisibility(View.GONE);
        }

        scannerHelper = new f_2(this, barcodeScannerView);
        scannerHelper.c(getIntent(), savedInstanceState);

        // decode a single barcode with the helper's callback
        DecoratedBarcodeView decoratedView = scannerHelper.b;
        e.c.a.a callback = scannerHelper.j;
        BarcodeView barcodeView = decoratedView.m;
        DecoratedBarcodeView.b wrappedCallback = decoratedView.new b(callback);
        barcodeView.N = BarcodeView.b.SINGLE;
        barcodeView.O = wrappedCallback;
        barcodeView.j();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerHelper.e_4 = true;
        scannerHelper.f.a();
        scannerHelper.h.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (barcodeScannerView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerHelper.d();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerHelper.e();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SAVED_ORIENTATION_LOCK", scannerHelper.c);
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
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
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
            DecoratedBarcodeView scannerView = barcodeScannerView;
            scannerView.m.setTorch(true);
            DecoratedBarcodeView.a torchListener = scannerView.p;
            if (torchListener != null) {
                ((CodeScannerActivityWithFlash) torchListener).flashlightButton.setText(R.string.turn_off_flashlight);
            }
        } else {
            DecoratedBarcodeView scannerView = barcodeScannerView;
            scannerView.m.setTorch(false);
            DecoratedBarcodeView.a torchListener = scannerView.p;
            if (torchListener != null) {
                ((CodeScannerActivityWithFlash) torchListener).flashlightButton.setText(R.string.turn_on_flashlight);
            }
        }
    }
}
