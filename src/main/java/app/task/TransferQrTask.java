/*
 * Asks the server for a QR code and PIN for transferring a vehicle, then shows them on the
 * transfer screen. doInBackground takes the access token and the vehicle key, and returns the
 * response or an error result. When the listener is set, onPostExecute treats it as a
 * TransferActivity: it draws the QR image, shows the PIN and the vehicle's label, and records that
 * a transfer was requested.
 */
package app.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import app.renrazo.ui.AppUtils;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.QrCodeForTransferReturnObject;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.TransferActivity;
import it.galterel.yap.renrazo.object.ObjectResult;

public class TransferQrTask extends CachedApiTask<QrCodeForTransferReturnObject> {
    public interface TransferQrListener {
    }

    /**
     * Cast to TransferActivity in onPostExecute; a null listener skips all screen updates.
     */
    public TransferQrListener listener = null;

    public TransferQrTask(Activity activity, String loadingMessage, TransferQrListener transferQrListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = transferQrListener;
    }

    /**
     * @see android.os.AsyncTask#doInBackground(Object[])
     */
    @Override
    public ObjectResult<QrCodeForTransferReturnObject> doInBackground(Object... params) {
        ObjectResult result = null;

        String accessToken = (String) params[0];
        String vehicleKey = (String) params[1];

        try {
            QrCodeForTransferReturnObject qrCodeForTransferReturnObject = apiClient.getQRCodeForTransfer(accessToken, vehicleKey);
            result = new ObjectResult(qrCodeForTransferReturnObject, 0, "");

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
    public void onPostExecute(ObjectResult<QrCodeForTransferReturnObject> result) {
        ObjectResult rc = result;
        super.saveAndDismiss(rc);

        if (this.listener != null) {
            TransferActivity activity = (TransferActivity) this.listener;
            if (rc != null && rc.getObject() != null) {
                QrCodeForTransferReturnObject qrCodeResponse = (QrCodeForTransferReturnObject) rc.getObject();

                String qrcode = qrCodeResponse.getText();
                // The response text holds the QR image as Base64-encoded bytes, which are decoded
                // here into a Bitmap; if the bytes are not a readable image, BitmapFactory returns
                // null and the view is cleared.
                byte[] decodedString = Base64.decode(qrcode, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                ImageView imageView = activity.findViewById(R.id.qrcodeImageView);
                imageView.setImageBitmap(decodedByte);

                TextView pinTextView = activity.findViewById(R.id.transferPinTextView);
                pinTextView.setText(qrCodeResponse.getQrCodePin());

                // The label comes from the vehicle matching the activity's vehicleKey field, not
                // the key passed to doInBackground; when there is no match the label is left
                // unchanged.
                VeicoloForExport vehicleInfo = AppUtils.findVehicleByKey(activity, activity.vehicleKey);
                if (vehicleInfo != null) {
                    TextView vehicleTextView = (TextView) activity.findViewById(R.id.vehicleInfoTextView);
                    String vehicleSubtitle = AppUtils.getVehicleSubtitle(activity, vehicleInfo);

                    // An empty subtitle shows the plate alone; otherwise subtitle and plate are
                    // combined through a formatted string resource.
                    if (TextUtils.isEmpty(vehicleSubtitle)) {
                        vehicleTextView.setText(vehicleInfo.getTarga());
                    } else {
                        vehicleTextView.setText(activity.getString(R.string.vehicle_brand_and_model_with_plate, vehicleSubtitle, vehicleInfo.getTarga()));
                    }
                }

                Boolean transferRequested = true;

                // Boolean.toString stores the text "true" under the transfer-request preference.
                PrefsUtils.setSharedPreference(activity, activity.getString(R.string.shared_preferences_tranfer_request), transferRequested.toString());

            } else if (rc != null) {
              // Errors go to the activity's handler with the result's code and message; a missing
              // result is reported as no connection with code -1.
              activity.handleErrorResponse(null, rc.getMessage(), rc.getErrorcode());
            } else {
              activity.handleErrorResponse(null, activity.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
