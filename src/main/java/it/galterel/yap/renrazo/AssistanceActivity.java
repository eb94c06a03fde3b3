/*
 * Drives an assistance request from the first tap to the map screen. A tap on the button or the
 * icon checks whether the stored user profile has a mobile number. If it has none, a confirm
 * dialog is shown; if it has one, or once a number typed into the text-input dialog is valid, a
 * location fix is requested. When onLocationFound gets a position, the vehicle comes from
 * AppUtils.getSingleVehicle or from a vehicle-picker activity that answers under request code
 * 1001. openMap then passes position, phone and vehicle to AssistanceMapActivity, and the fields
 * vehicle, mobilePhone and location carry this state between the callbacks.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.AssistanceInsertPhoneAction;
import app.renrazo.ui.FinishAssistanceCallback;
import app.ui.dialog.TextInputDialogFragment;
import location.LocationActivity;
import app.validation.PhoneValidation;

import common.support.util.params.ParamUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.VeicoloForExport;

import kotlin.text.MatchResult;

@SuppressWarnings("WeakerAccess")
public class AssistanceActivity extends LocationActivity implements TextInputDialogFragment.TextInputListener {
    public static final String TAG = AssistanceActivity.class.getName();

    public VeicoloForExport vehicle;
    /**
     * Set only in onConfirm from a typed number that passed validation; when the profile already
     * holds a number it stays null, and the map screen reads the profile number first.
     */
    public String mobilePhone;
    public ProgressBar progressBar;
    /**
     * Last fix passed to onLocationFound; null means no fix was obtained, and openMap then refuses
     * to continue.
     */
    public Location location;

    @Override
    public void onCancel() {
        // Cancelling the phone-number dialog abandons the request by closing the screen.
        finish();
    }

    @Override
    public void onConfirm(String input) {
        // matchEntire returns null unless the whole input matches internationalPhoneRegex, so a
        // valid number followed by extra characters is rejected; the empty check also rejects an
        // empty match.
        MatchResult phoneMatch = PhoneValidation.internationalPhoneRegex.matchEntire(input);
        if (phoneMatch != null && !phoneMatch.getValue().isEmpty()) {
            mobilePhone = input;

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Same steps as the profile-number branch of requestAssistance: clear the inherited
            // coarse flag, then request permissions, after which the fix arrives in
            // onLocationFound.
            useCoarseLocation = false;
            this.requestLocationPermissions();
        } else {
            // An invalid number leaves mobilePhone unchanged and only shows an error dialog, so no
            // location request is made.
            AppUtils.showCancelableMessageDialog(getString(R.string.error), getString(R.string.invalid_mobile_phone), this, null, false);
        }
    }

    @Override
    public void onLocationFound(Location location) {
        this.location = location;

        // Without a fix only the dialog is shown; the progress bar is not hidden on this path.
        if (this.location == null) {
            showLocationUnavailableDialog(this);
        } else {
            progressBar.setVisibility(View.INVISIBLE);

            double lng = this.location.getLongitude();
            double lat = this.location.getLatitude();

            // A non-null single vehicle skips the picker; otherwise the management screen is
            // opened read-only in reserve mode so the user can choose one.
            VeicoloForExport selectedVehicle = AppUtils.getSingleVehicle(this);

            if (selectedVehicle != null) {
                vehicle = selectedVehicle;
                openMap();
            } else {
                Intent intent = new Intent(this, GestioneVeicoliActivity.class);
                intent.putExtra(getString(R.string.bundle_extra_vechicle_management_editable), false);
                intent.putExtra(getString(R.string.bundle_extra_vechicle_management_to_reserve), true);

                // The request code must match the case in onActivityResult, which receives the
                // chosen vehicle.
                startActivityForResult(intent, 1001);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // See which child activity is calling us back.
        switch (requestCode) {
            case 1001:
                // Only RESULT_OK carries a selected vehicle; any other result leaves this screen
                // open without opening the map.
                if (resultCode == RESULT_OK) {
                    vehicle = (VeicoloForExport) data.getSerializableExtra(getString(R.string.bundle_extra_selected_vechicle));
                    openMap();
                }
                break;
            default:
                // Other request codes go to the parent class, which may have its own requests.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The assistance layout is inflated into the bodyLayout container set up by the parent's
        // onCreate, which is why super.onCreate must run first.
        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        LayoutInflater inflater = getLayoutInflater();
        View contentViewLeaf = inflater.inflate(R.layout.activity_assistance, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F, bodyLayout, contentViewLeaf);

        // recupero la toolbar
        String screenTitle = getResources().getString(R.string.assistance_toolbar_title);
        // toolbar is inherited and already exists after super.onCreate.
        toolbar.setTitle(screenTitle);

        AppCompatTextView pushButtonTextView = findViewById(R.id.pushButtonTextView);
        pushButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the image start the same flow; only the tag string passed differs.
                requestAssistance(AssistanceActivity.this, "button");
            }
        });

        AppCompatImageView pushButtonImageView = findViewById(R.id.assistancePushButtonImageView);
        pushButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAssistance(AssistanceActivity.this, "icon");
            }
        });

        // Looked up last; the null checks before setVisibility in onConfirm and requestAssistance
        // guard against it not being set.
        progressBar = findViewById(R.id.updating_location_progressbar);
    }

    /**
     * Static and given the activity explicitly; an empty profile number shows a confirm dialog
     * wired to FinishAssistanceCallback and AssistanceInsertPhoneAction, while a present number
     * goes straight to the location request.
     */
    public static void requestAssistance(AssistanceActivity activity, String what) {
        AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(activity);
        String telCell = userInfo.getTelCell();

        if (TextUtils.isEmpty(telCell)) {
            AppUtils.showConfirmDialog(R.string.warning, R.string.assistance_missing_contact_phone, activity, new FinishAssistanceCallback(activity), new AssistanceInsertPhoneAction(activity));
        } else {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.useCoarseLocation = false;
            activity.requestLocationPermissions();
        }
    }

    public final void openMap() {
        // Both a fix and a vehicle are required; for example, reaching here with no vehicle logs a
        // warning and closes the screen instead of starting the map.
        if (this.location != null && this.vehicle != null) {
            Intent intent = new Intent(this, AssistanceMapActivity.class);

            intent.putExtra(getString(R.string.bundle_extra_latitude), location.getLatitude());
            intent.putExtra(getString(R.string.bundle_extra_longitude), location.getLongitude());
            // May be null when the profile already has a number.
            intent.putExtra(getString(R.string.bundle_extra_mobile_phone), mobilePhone);

            intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), vehicle);

            startActivity(intent);
        } else {
            Log.w(TAG, "I dati della posizione non sono validi impossibile aprire la mappa");
            finish();
        }

    }

}
