/*
 * Shows one company's details and routes the user toward booking. onCreate fills the views from
 * the company passed in the intent, shows one row per active service context, puts a
 * confirm-before-dial dialog on the phone number, and copies the booking extras (free-reservation
 * flag, vehicle key, service, modify flag, reservation) into fields. The confirm button reads
 * those fields: service 1 opens slot selection at once and finishes, and any other service calls
 * startVerificationTask with the company id. onInterventiResult, the InterventiFetchTask callback,
 * reads the same fields to open either the interventi list or slot selection, or it reports an
 * error.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import lib.core.common.support.util.PrefsUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.AziendaDetailConfirmListener;
import app.renrazo.ui.AziendaDetailDismissListener;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.InterventiFetchTask;

import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ListaInterventiForExport;
import io.swagger.client.model.PrenotazioneForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Builds on the hamburger-menu base, using its inherited toolbar field and a bodyLayout container
 * looked up after super.onCreate, and receives InterventiFetchTask results through
 * onInterventiResult.
 */
public class AziendaDetailActivity extends HamburgerMenuActivity implements InterventiFetchTask.Callback {
    /**
     * Kept as a field so the click listener set in onCreate can read the number shown at click
     * time.
     */
    public TextView telTextView;
    public CompanyGaApiModel company;
    public PrenotazioneForExport reservation;
    /**
     * Set only from the free-reservation extra; when true the confirm bar is made visible.
     */
    public boolean freeReservation = false;
    /**
     * These defaults let the activity run without extras: an empty vehicle key, service 0 and no
     * modification are passed on to slot selection or interventi unchanged.
     */
    public String vehicleKey = "";
    public int selectedService = 0;
    public boolean modifyingReservation = false;

    /**
     * Builds the tel: URI by plain concatenation, so 0123 becomes tel:0123; ACTION_VIEW shows the
     * number in the dialer rather than placing the call.
     */
    public static void dialPhone(AziendaDetailActivity activity, String tel){
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + tel)));
    }

    @Override
    public void onInterventiResult(ObjectResult result) {
        // Any non-null payload counts as success, even an empty list; ok stays false only when the
        // result or its object is null.
        boolean ok = false;
        if (result != null && result.getObject() != null) {
            ok = true;

            // The cast assumes the task delivers a ListaInterventiForExport as its payload.
            ListaInterventiForExport interventiList = (ListaInterventiForExport) result.getObject();
            // A null list and an empty list both fall through to slot selection, and the vehicle
            // is looked up again from vehicleKey on each result rather than being stored.
            if(interventiList.getInterventi() != null && interventiList.getInterventi().size() != 0){
                // interventi available: show them first
                openInterventi(selectedService, modifyingReservation, reservation, AppUtils.findVehicleByKey(this.getBaseContext(), vehicleKey), company, null);
            }else{
                // no interventi: go directly to slot selection
                openSlotSelection(true, selectedService, modifyingReservation, AppUtils.findVehicleByKey(this.getBaseContext(), vehicleKey), company);
            }

        }
        if (!ok) {
            // A result without an object keeps the server message and error code; a null result
            // means no response, so a fixed no-connection string with code -1 is used.
            if (result != null) {
                handleErrorResponse(null, result.getMessage(), result.getErrorcode());
            } else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Must run first, because bodyLayout and toolbar are used straight after it.
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);

        LayoutInflater inflater = getLayoutInflater();

        // Inflated without a parent and then added to bodyLayout with weight 1, so it takes all
        // the remaining space of that container.
        View view = inflater.inflate(R.layout.activity_aziendadetail, null);

        bodyLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

        String titleText = getResources().getString(R.string.aziendadetail_toolbar_title);

        toolbar.setTitle(titleText);

        // The company arrives as a Serializable extra under a key from string resources, the same
        // key the list screen writes.
        company = (CompanyGaApiModel) getIntent().getSerializableExtra(getString(R.string.bundle_extra_selected_company));

        // Without a company nothing else is set up: the fields keep their defaults and the confirm
        // and cancel buttons get no listeners.
        if (company == null) {
            return;
        }

        ImageView logoImageView = findViewById(R.id.logoImageView);
        // Picasso loads the logo asynchronously; on failure the preview drawable is shown, and no
        // callback is registered.
        RequestCreator logoRequest = Picasso.get().load(company.getUrlLogo());
        logoRequest.error(R.drawable.preview);
        logoRequest.into(logoImageView, null);

        TextView ragSocTextView = findViewById(R.id.textViewRagSoc);
        TextView addressTextView = findViewById(R.id.textViewIndirizzo);
        telTextView = findViewById(R.id.textViewTel);
        TextView emailTextView = findViewById(R.id.textViewEmail);

        TextView revTextView = findViewById(R.id.revTextView);
        TextView offTextView = findViewById(R.id.offTextView);
        TextView pneTextView = findViewById(R.id.pneTextView);

        ragSocTextView.setText(company.getRagSoc());
        addressTextView.setText(company.getSubtit());
        telTextView.setText(company.getTel());
        emailTextView.setText(company.getEmail());

        revTextView.setText(getResources().getString(R.string.servizi_item1));
        offTextView.setText(getResources().getString(R.string.servizi_item2));
        pneTextView.setText(getResources().getString(R.string.servizi_item4));

        //revisione
        Integer revStato = company.getContesti().get(0).getStato();
        //officina
        Integer offStato = company.getContesti().get(1).getStato();
        //pneumatici
        Integer pneStato = company.getContesti().get(2).getStato();

        LinearLayout revLinearLayout = (LinearLayout) findViewById(R.id.revLinearLayout);
        LinearLayout offLinearLayout = (LinearLayout) findViewById(R.id.offLinearLayout);
        LinearLayout pneLinearLayout = (LinearLayout) findViewById(R.id.pneLinearLayout);
        // Contexts are read by position, so the list needs at least three entries in that fixed
        // order; all three rows start hidden and only stato 1 reveals one, e.g. stati 1, 0, 1 show
        // the revisione and pneumatici rows but hide officina.
        revLinearLayout.setVisibility(View.GONE);
        offLinearLayout.setVisibility(View.GONE);
        pneLinearLayout.setVisibility(View.GONE);
        LinearLayout emailLinearLayout = (LinearLayout) findViewById(R.id.emailLinearLayout);
        if (revStato == 1) revLinearLayout.setVisibility(View.VISIBLE);
        if (offStato == 1) offLinearLayout.setVisibility(View.VISIBLE);
        if (pneStato == 1) pneLinearLayout.setVisibility(View.VISIBLE);

        // When PrefsUtils.isEmpty holds for the shown e-mail, the whole e-mail row is hidden.
        // Otherwise the address is underlined.
        if (PrefsUtils.isEmpty(emailTextView.getText().toString())) {
            emailLinearLayout.setVisibility(View.GONE);
        } else {
            emailTextView.setPaintFlags(emailTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Unlike the e-mail, an empty phone number hides only the text view, not its whole row.
        if (PrefsUtils.isEmpty(telTextView.getText().toString())) {
            telTextView.setVisibility(View.GONE);
        } else {
            telTextView.setPaintFlags(telTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            telTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is read again when tapped and checked once more before the dialog
                    // is built.
                    String tel = telTextView.getText().toString();
                    if (!PrefsUtils.isEmpty(tel)) {
                        AziendaDetailActivity activity = AziendaDetailActivity.this;
                        // Concatenating with an empty string turns the CharSequence into a String
                        // for the message format argument.
                        String ragSoc = "" + ragSocTextView.getText();

                        // ask for confirmation before calling the company
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getResources().getString(R.string.mec_dialog_title));
                        builder.setMessage(activity.getResources().getString(R.string.mec_dialog_text_rag_soc, ragSoc));
                        // The confirm listener receives the number to dial; the dismiss listener
                        // only gets the activity.
                        builder.setPositiveButton(activity.getResources().getString(R.string.mec_dialog_yes),
                                new AziendaDetailConfirmListener(activity, tel));
                        builder.setNegativeButton(activity.getResources().getString(R.string.mec_dialog_no),
                                new AziendaDetailDismissListener(activity));
                        builder.create().show();
                    }
                }
            });
        }

        // Booking extras are read after the views are set up, and each field keeps its default
        // when its key is missing.
        if(getIntent() != null){
            Bundle extras = getIntent().getExtras();
            if(extras != null){
                String key = getString(R.string.bundle_extra_search_workshop_free_reservation);
                if(extras.containsKey(key)){
                    // The confirm bar is only ever made visible here, never hidden, so with the
                    // flag false or absent it keeps the visibility set in the layout.
                    freeReservation = extras.getBoolean(key);

                    LinearLayout confirmLayout = findViewById(R.id.workshopDetailConfirm);
                    if(confirmLayout != null){
                        if(freeReservation){
                            confirmLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                key = getString(R.string.bundle_extra_vechile_key);
                if(extras.containsKey(key)){
                    vehicleKey = extras.getString(key);
                }

                key = getString(R.string.bundle_extra_search_workshop_selected_service);
                if(extras.containsKey(key)){
                    selectedService = extras.getInt(key);
                }

                key = getString(R.string.bundle_extra_modificaprenotazione);
                if(extras.containsKey(key)){
                    // Read with an explicit false default.
                    modifyingReservation = extras.getBoolean(key, false);
                }

                key = getString(R.string.bundle_extra_prenotazioneForExport);
                if(extras.containsKey(key)){
                    // The reservation stays null unless the caller passed one, and it is only
                    // forwarded to openInterventi.
                    reservation = (PrenotazioneForExport) extras.getSerializable(key);
                }
            }
        }

        // Both buttons may be absent from the inflated layout, hence the null checks.
        TextView confirm = (TextView) findViewById(R.id.workshopDetailConfirmButton);
        if(confirm != null){
            // Places the check icon at the end (right side) of the text.
            confirm.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_check), null);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // services other than 'revisione' go through the verification task
                    if(selectedService != 1){
                        // Passes this activity, which implements InterventiFetchTask.Callback, and
                        // does not finish it here, unlike the service 1 branch.
                        startVerificationTask(AziendaDetailActivity.this, selectedService, company.getId());
                    }else{ // 'revisione': open slot selection directly
                        openSlotSelection(true, selectedService, modifyingReservation, AppUtils.findVehicleByKey(AziendaDetailActivity.this.getBaseContext(), vehicleKey), company);
                        AziendaDetailActivity.this.finish();
                    }
                }
            });
        }

        TextView cancel = (TextView) findViewById(R.id.workshopDetailCancelButton);
        if(cancel != null){
            cancel.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_clear), null);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel just closes the screen without setting any result.
                    AziendaDetailActivity.this.finish();
                }
            });
        }
    }
}
