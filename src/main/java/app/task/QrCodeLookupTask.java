/*
 * Looks up a scanned QR code, or the PIN typed for one, on the server and shows what it points to.
 * byPin, fixed at construction, selects which endpoint doInBackground calls with the code and
 * token. On success, onPostExecute resets the PIN lockout and then either opens the vehicle
 * screen, when no workshop comes back, or fills the workshop screen with plate, name, address,
 * logo and service list. On failure it records a lockout attempt and shows the error. The listener
 * must be an OfficinaActivity, whose views and fields are written directly.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import app.renrazo.ui.AppUtils;
import app.adapter.ServiceSelectionAdapter;
import app.pin.lockout.PinLockout;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.ContestoForExport;
import io.swagger.client.model.QrCodeResponseForExport;

import it.galterel.yap.renrazo.OfficinaActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.VeicoloActivity;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.List;

public class QrCodeLookupTask extends CachedApiTask<QrCodeResponseForExport> {

    public interface QrCodeLookupListener {
    }

    public QrCodeLookupListener listener = null;
    /**
     * When true, params[0] is sent to the PIN lookup endpoint; otherwise it is sent as the QR code
     * itself.
     */
    public boolean byPin = false;

    public QrCodeLookupTask(Activity activity, String loadingMessage, boolean byPin, QrCodeLookupListener this_listener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = this_listener;
        this.byPin = byPin;
    }

    /**
     * @see android.os.AsyncTask#doInBackground(Object[])
     */
    @Override
    public ObjectResult<QrCodeResponseForExport> doInBackground(Object... params) {
        ObjectResult result = null;

        // Unlike the other tasks, the code or PIN comes first and the token second, matching the
        // argument order of both lookup calls.
        if (params == null || params.length < 2) {
            throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:\n" +
                    "1. qrCode or qrCodePin\n" +
                    "2. token\n"
            );
        }

        String qrCodeOrPin = (String) params[0];
        String accessToken = (String) params[1];
        try {

            QrCodeResponseForExport qrCodeResponse;
            if (byPin)
                qrCodeResponse = this.apiClient.getQrCodeFromPin(qrCodeOrPin, accessToken);
            else
                qrCodeResponse = this.apiClient.getQrCode(qrCodeOrPin, accessToken);

            result = new ObjectResult(qrCodeResponse, 0, "");

        } catch (ApiException e) {
            if (e.getCode() != 0) {
                result = ApiErrorParser.parseApiError(e.getResponseBody());
            } else {
                result = new ObjectResult(null, e.getCode(), this.activity.getResources().getString(R.string.asynctask_noconnection));
            }
        } catch (Exception e) {
            result = new ObjectResult(null, -1, e.getMessage());
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<QrCodeResponseForExport> result) {
        ObjectResult rc = result;
        super.saveAndDismiss(rc);

        if (this.listener != null) {
            OfficinaActivity activity = (OfficinaActivity) this.listener;

            if (rc != null && rc.getObject() != null) {
                // A successful lookup resets the PIN lockout state.
                PinLockout.reset(activity);

                QrCodeResponseForExport qrCodeResponse = (QrCodeResponseForExport) rc.getObject();
                try {
                    // The response is stored on the activity before branching, because the vehicle
                    // branch passes that stored copy in the intent.
                    activity.qrCodeResponse = qrCodeResponse;
                    if (qrCodeResponse.getAzienda()==null){
                        //se è un qrcode di un veicolo redirigi nella pagina di dettaglio
                        Intent lookupdetail = new Intent(activity, VeicoloActivity.class);
                        lookupdetail.putExtra(activity.getString(R.string.bundle_extra_qrcode_response_for_export), activity.qrCodeResponse);
                        // The onlyview extra is the string "0", not a number.
                        lookupdetail.putExtra(activity.getString(R.string.bundle_extra_onlyview), "0");
                        activity.startActivity(lookupdetail);
                        activity.finish();
                    }else {

                        // The logo URL gets the "=s250" suffix unless it names the placeholder
                        // image, in which case the URL is used unchanged.
                        String imgUrl = qrCodeResponse.getAzienda().getUrlLogo() + "=s250";
                        if (imgUrl.toLowerCase().contains("logoplaceholder.jpg")) {
                            imgUrl = qrCodeResponse.getAzienda().getUrlLogo();
                        }
                        String targa = "";

                        // A response without a vehicle leaves the plate text empty.
                        if (qrCodeResponse.getVeicolo() != null) {
                            targa = qrCodeResponse.getVeicolo().getTarga();
                        }
                        String rsoc = qrCodeResponse.getAzienda().getRagSoc();
                        String via = qrCodeResponse.getAzienda().getSubtit();
                        String tel = qrCodeResponse.getAzienda().getTel();
                        String email = qrCodeResponse.getAzienda().getEmail();

                        TextView targaTextView = (TextView) activity.findViewById(R.id.targaTextView);
                        ImageView workshopVehicleTypeImageView = (ImageView) activity.findViewById(R.id.workshopVehicleTypeImageView);
                        workshopVehicleTypeImageView.setImageResource(AppUtils.getVehicleIcon(qrCodeResponse.getVeicolo()));

                        targaTextView.setText(targa);
                        ((TextView) activity.findViewById(R.id.ragionesocialeTextView)).setText(rsoc);
                        ((TextView) activity.findViewById(R.id.indirizzoTextView)).setText(via);

                        List<ContestoForExport> contesti = qrCodeResponse.getAzienda().getContesti();

                        List<ContestoForExport> contestiToEdit = qrCodeResponse.getAzienda().getContesti();
                        for (int i = 1; i < contestiToEdit.size(); i++) {
                            System.out.println(contestiToEdit.get(i).getId());
                        }

                        // The service adapter gets three fixed service labels together with the
                        // workshop's contexts and the user profile.
                        String[] services = {activity.getResources().getString(R.string.officina_service1), activity.getResources().getString(R.string.officina_service2), activity.getResources().getString(R.string.officina_service3)};

                        activity.serviceList = activity.findViewById(R.id.serviceListView);
                        activity.serviceList.setAdapter(new ServiceSelectionAdapter(activity, services, contesti, activity.userProfile));

                        ImageView logoImage = activity.findViewById(R.id.logoImageView);

                        try {
                            // With a null callback, Picasso reports asynchronous download failures
                            // nowhere; this catch only sees exceptions thrown synchronously by
                            // load or into.
                            Picasso.get().load(imgUrl).into(logoImage, null);

                        } catch (Exception exce) {
                            String errCaricamentoLogo = activity.getResources().getString(R.string.imagenotfounderror);
                            Snackbar.make(activity.getRootView(), errCaricamentoLogo, Snackbar.LENGTH_LONG)
                                    .show();

                        }
                    }
                } catch (Exception exe) {
                    // Any exception while filling the screen stops that work and shows a generic
                    // data error snackbar; views already set keep their values.
                    String errRecuperoDati = activity.getResources().getString(R.string.getdataerror);
                    Snackbar.make(activity.getRootView(), errRecuperoDati, Snackbar.LENGTH_LONG)
                            .show();

                }

            } else {
                // Every failure, including a lost connection, counts as a lockout attempt.
                PinLockout.recordAttempt(activity);

                if (rc != null) {
                    PrefsUtils.setSharedPreference(activity, activity.getString(R.string.shared_preferences_qr_pin_from_dynlinks), ""); //cancello la url salvata se il codice pin non è giusto

                    String title = activity.getString(R.string.error);
                    // The callback finishes the activity when the dialog's OK is pressed.
                    AppUtils.showCancelableMessageDialog(title, rc.getMessage(),
                            activity, new AppUtils.ConfirmCallback() {
                                @Override
                                public void execute() {
                                    // close the activity
                                    activity.finish();
                                }
                            }, false);
                } else {
                  // With no result at all, the activity's error handler shows the no-connection
                  // message with code -1.
                  activity.handleErrorResponse(null, activity.getString(R.string.asynctask_noconnection), -1);
                }
            }
        }
    }
}
