/*
 * Turns a scanned QR code into a company response with service contexts, lets the user pick
 * contexts, and passes the result to the vehicle screen. With a stored auth token, the user
 * profile is loaded first through AnagraficaTask, and the lookup then starts from
 * onAnagraficaResult. Without a token, the lookup starts at once. Every lookup goes through
 * sendQrCode, which checks PinLockout first. confirmContesti reads qrCodeResponse and serviceList,
 * so both must be filled before the confirm button is tapped.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.adapter.ServiceSelectionAdapter;
import app.pin.lockout.PinLockout;
import app.task.AnagraficaTask;
import app.task.QrCodeLookupTask;
import app.renrazo.ui.HamburgerMenuActivity;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ContestoForExport;
import io.swagger.client.model.QrCodeResponseForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.List;
import common.support.util.params.ParamUtils;

public class OfficinaActivity extends HamburgerMenuActivity implements QrCodeLookupTask.QrCodeLookupListener, AnagraficaTask.AnagraficaCallback {

    /* classname */
    public static final String className = OfficinaActivity.class.getName();
    /**
     * Loading message shared by the profile task and the QR lookup task.
     */
    public String verifyTitle;

    public QrCodeResponseForExport qrCodeResponse;
    public ListView serviceList;
    /**
     * Stays null when no auth token is stored, because the profile is then never requested.
     */
    public AnagraficaAppUtenteApiModel userProfile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layoutBody = findViewById(R.id.bodyLayout);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f,  layoutBody, getLayoutInflater().inflate(R.layout.activity_officina, null));

        String toolbarTitle = getResources().getString(R.string.officina_toolbar_title);
        this.toolbar.setTitle(toolbarTitle);

        TextView confirmButton = findViewById(R.id.officinaConfirmButton);
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_check), null);
        // The confirm button only starts confirmContesti, which reads the selection at tap time.
        confirmButton.setOnClickListener(this::confirmContesti);

        this.verifyTitle = getResources().getString(R.string.common_validation_verify);
        boolean isFromPin = isFromPin();
        String authToken = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_token));
        // A non-empty token means the profile is loaded first and the QR lookup is chained from
        // onAnagraficaResult. Without a token the lookup starts straight away.
        if(!authToken.equals("") && !authToken.isEmpty()){
            String fcmToken = AppUtils.getFcmToken(this);
            AnagraficaTask task = new AnagraficaTask(this, verifyTitle, fcmToken, this, false);
            try{
                task.execute();
            }catch(Exception e) {
                e.getMessage();
            }
        }else{
            // Assumes the intent carries extras with the QR code. getExtras() is called without a
            // null check.
            String qrCode = getIntent().getExtras().getString(getString(R.string.bundle_extra_qr_code));
            sendQrCode(qrCode, isFromPin);
        }
    }

    /**
     * On success, stores the profile and only then starts the QR lookup, so the lookup runs after
     * the profile is known. A null result is reported as no connection with code -1.
     */
    @Override
    public void onAnagraficaResult(ObjectResult obj) {
        if (obj != null && obj.getObject()!=null) {
            boolean isFromPin = isFromPin();
            userProfile = (AnagraficaAppUtenteApiModel)obj.getObject();
            String qrCode = getIntent().getExtras().getString(getString(R.string.bundle_extra_qr_code));
            sendQrCode(qrCode, isFromPin);
        } else {
            if (obj != null) {
                handleErrorResponse(null, obj.getMessage(), obj.getErrorcode());
            } else {
                handleErrorResponse(null,this.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    /**
     * Returns false when the extra is absent, and otherwise returns the boolean the intent
     * carries.
     */
    public final boolean isFromPin() {
        String BUNDLE_EXTRA_QR_CODE_FROM_PIN = getString(R.string.bundle_extra_qr_code_from_pin);
        boolean isFromPin = false;
        if(getIntent().hasExtra(BUNDLE_EXTRA_QR_CODE_FROM_PIN)) {
            isFromPin = getIntent().getBooleanExtra(getString(R.string.bundle_extra_qr_code_from_pin),false);
        }
        return isFromPin;
    } // end isFromPin

    /**
     * When PinLockout allows an attempt, runs the lookup with the QR code and the FCM token, in
     * that order. Otherwise it shows a non-cancelable dialog whose message is formatted with 20,
     * and whose action finishes the activity.
     */
    public void sendQrCode(String qrCode, boolean isFromPin) {
        if(PinLockout.canAttempt(this)) {
            String fcmToken = AppUtils.getFcmToken(this);
            QrCodeLookupTask qrCodeTask = new QrCodeLookupTask(this, this.verifyTitle, isFromPin, this);
            try {
                qrCodeTask.execute(qrCode, fcmToken);
            } catch (Exception e) {
                e.getMessage();
            }
        }else{
            AppUtils.showCancelableMessageDialog(getString(R.string.info), getString(R.string.retry_in_minutes,  Integer.valueOf(20)), this, this::finish, false);
        }

    }

    /**
     * Replaces the company's context list with only the contexts the adapter reports as selected,
     * then opens the vehicle screen in edit mode ("0" for onlyview). The cast expects serviceList
     * to use a ServiceSelectionAdapter.
     */
    public void confirmContesti(View v) {
        try {
            List<ContestoForExport> selectedContexts = ((ServiceSelectionAdapter)this.serviceList.getAdapter()).selectedContexts;
            qrCodeResponse.getAzienda().setContesti(selectedContexts);
            Intent mainIntent = new Intent(OfficinaActivity.this, VeicoloActivity.class);
            mainIntent.putExtra(getString(R.string.bundle_extra_qrcode_response_for_export), qrCodeResponse);
            mainIntent.putExtra( getString(R.string.bundle_extra_onlyview),  "0");
            startActivity(mainIntent);
        } catch (Exception e) {
            e.getMessage();
        }
    } // end confirmContesti

    /**
     * An empty FCM token returns to a fresh MainActivity. Otherwise openHome runs. In both cases
     * this screen is finished so it does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        String token = AppUtils.getFcmToken(this);
        if(token.equals("") || token.isEmpty()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            finish();
            startActivity(mainIntent);
        } else {
            openHome();
            finish();
        }
    } // end onBackPressed

} // end class
