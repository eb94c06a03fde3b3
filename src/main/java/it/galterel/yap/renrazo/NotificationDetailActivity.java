/*
 * Shows one notification taken from the launching intent: sender, send date, subject and
 * scrollable body, plus action areas chosen by notification type. Type 3 can show yes/no buttons
 * and a call button, type 4 an open-document button, and type 5 a booking button. Each button gets
 * a listener object built with this activity. sendAnswer posts the prepared answer, and callPhone
 * opens the dialer. A profile result in onAnagraficaResult starts a booking export, and
 * onBookingLoaded turns that result into the booking summary, the workshop screen or an error
 * dialog. All handlers read notificationApp, so they rely on onResume having run first.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.renrazo.ui.NotificationAnsweredNoListener;
import app.renrazo.ui.NotificationAnsweredYesListener;
import app.renrazo.ui.NotificationCalledListener;
import app.renrazo.ui.NotificationReservedListener;
import app.renrazo.ui.NotificationViewedListener;
import app.date.DateUtils;
import app.task.AnagraficaTask;
import app.task.BookingExportTask;
import app.task.NotificationAnswerTask;
import app.task.ReadNotificationTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.NotificationAnswerForImport;
import io.swagger.client.model.NotificationAppForExport;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.ObjectResult;
import common.support.util.params.ParamUtils;

public class NotificationDetailActivity extends HamburgerMenuActivity implements ReadNotificationTask.NotificationListener, NotificationAnswerTask.NotificationAnswerListener, BookingExportTask.BookingExportListener, AnagraficaTask.AnagraficaCallback {
    /**
     * Read again from the current intent on every onResume, so it always matches the notification
     * last delivered.
     */
    public NotificationAppForExport notificationApp;
    /**
     * Rebuilt on every onResume with the sender id as parent company id and the notification id.
     * sendAnswer posts whatever else has been set on it by the time it is called.
     */
    public NotificationAnswerForImport answer;
    public Integer answerAction;
    /**
     * Sent as the third booking-export argument. It is converted to text there, so a value of 5 is
     * sent as "5".
     */
    public Integer serviceContext;
    /**
     * Forwarded with contestoId as extras to whichever screen onBookingLoaded opens.
     */
    public String idService;
    public Integer contestoId;
    /**
     * Overwritten in onCreate and onNewIntent, where a missing extra counts as true.
     */
    public boolean callReadEndpoint = false;

    /**
     * Puts the detail layout into the body of the menu shell and sets the toolbar title. Because
     * the read flag defaults to true, a launch without that extra reports the notification as
     * read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layoutBody = findViewById(R.id.bodyLayout);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f,  layoutBody, getLayoutInflater().inflate(R.layout.activity_detailnotification, null));

        String toolbarTitle =  getResources().getString(R.string.detailnotification_toolbar_title);
        this.toolbar.setTitle(toolbarTitle);

        Intent intent = this.getIntent();
        callReadEndpoint = intent.getBooleanExtra(getString(R.string.bundle_extra_call_read_endpoint), true);
    }

    /**
     * setIntent is needed because onResume reads getIntent(). Without it, an activity reused for a
     * new notification would show the previous one again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        callReadEndpoint = intent.getBooleanExtra(getString(R.string.bundle_extra_call_read_endpoint), true);
    }

    /**
     * All display work happens here rather than in onCreate, so a notification delivered through
     * onNewIntent is drawn on the resume that follows.
     */
    @Override
    public void onResume() {
        super.onResume();

        Intent intent = this.getIntent();
        this.notificationApp = (NotificationAppForExport) intent.getSerializableExtra(getString(R.string.bundle_extra_notificationAppForExport));

        TextView notificationContestoTextView = findViewById(R.id.notificationContestoTextView);
        TextView notificationDateTextView = findViewById(R.id.notificationDateTextView);
        TextView notificationTitleTextView = findViewById(R.id.notificationTitleTextView);
        TextView notificationTextTextView = findViewById(R.id.notificationTextTextView);

        notificationDateTextView.setText(DateUtils.formatDate(notificationApp.getDataInvio().getDatePartToDate()));
        notificationContestoTextView.setText(notificationApp.getMittente());
        notificationTitleTextView.setText(notificationApp.getOggetto());
        notificationTextTextView.setText(notificationApp.getTesto());
        // Lets a long body scroll inside its own TextView instead of being cut off.
        notificationTextTextView.setMovementMethod(new ScrollingMovementMethod());

        LinearLayout notificationYesNoLinearLayout = findViewById(R.id.notificationYesNoLinearLayout);
        LinearLayout notificationBookButtonLayout = findViewById(R.id.notificationBookButtonLayout);
        LinearLayout notificationOpenDocButtonLayout = findViewById(R.id.notificationOpenDocButtonLayout);
        LinearLayout notificationCallButtonLayout = findViewById(R.id.notificationCallButtonLayout);

        // Every action area is hidden first. Only the branch for the current type shows one again,
        // so no button from an earlier notification stays visible.
        notificationYesNoLinearLayout.setVisibility(View.GONE);
        notificationBookButtonLayout.setVisibility(View.GONE);
        notificationOpenDocButtonLayout.setVisibility(View.GONE);
        notificationCallButtonLayout.setVisibility(View.GONE);

        answer = new NotificationAnswerForImport();
        answer.setParentCompanyId(notificationApp.getMittenteId());
        answer.setNotificationId(notificationApp.getNotificationId());

        // Notification read
        if (callReadEndpoint) {
            String fcmToken = AppUtils.getFcmToken(this);
            String loadingMessage = getResources().getString(R.string.common_validation_verify);
            ReadNotificationTask readTask = new ReadNotificationTask( this, loadingMessage, this);
            try {
                // Arguments in order: notification id, sender id, FCM token.
                readTask.execute(notificationApp.getNotificationId(), notificationApp.getMittenteId(), fcmToken);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Notification type: 3 yes/no and call, 4 document, 5 booking
        int type = notificationApp.getTipoNotifica();
        if (type == 3) {
            boolean showYesNo = notificationApp.getShowYesNo();
            if (showYesNo) {
                notificationYesNoLinearLayout.setVisibility(View.VISIBLE);
                TextView notificationYesTextView = findViewById(R.id.notificationYesTextView);
                TextView notificationNoTextView = findViewById(R.id.notificationNoTextView);
                // An answered notification keeps its buttons visible but disabled and half
                // transparent. A disabled view delivers no taps, so the listeners attached below
                // stay inert.
                if (notificationApp.getAnswered()) {
                    notificationYesTextView.setEnabled(false);
                    notificationNoTextView.setEnabled(false);
                    notificationYesTextView.setAlpha(0.5F);
                    notificationNoTextView.setAlpha(0.5F);
                }
                notificationYesTextView.setOnClickListener(new NotificationAnsweredYesListener(this));
                notificationNoTextView.setOnClickListener(new NotificationAnsweredNoListener(this));
            }
            // The call button depends only on a phone number being present, not on showYesNo. A
            // type 3 notification can therefore show the call button alone.
            String phoneNumber = notificationApp.getTelefono();
            if (phoneNumber != null) {
                notificationCallButtonLayout.setVisibility(View.VISIBLE);
                TextView notificationCallTextView = findViewById(R.id.notificationCallTextView);
                if (notificationApp.getAnswered()) {
                    notificationCallTextView.setEnabled(false);
                    notificationCallTextView.setAlpha(0.5F);
                }
                notificationCallTextView.setOnClickListener(new NotificationCalledListener(this));
            }
        } else if (type == 4) {
            String documentUrl = notificationApp.getUrlDocumento();
            if (documentUrl != null) {
                notificationOpenDocButtonLayout.setVisibility(View.VISIBLE);
                TextView notificationOpenDocTextView = findViewById(R.id.notificationOpenDocTextView);
                if (notificationApp.getAnswered()) {
                    notificationOpenDocTextView.setEnabled(false);
                    notificationOpenDocTextView.setAlpha(0.5F);
                }
                notificationOpenDocTextView.setOnClickListener(new NotificationViewedListener(this));
            }
        } else if (type == 5) {
            // Without a context the booking button stays hidden, because the booking flow needs
            // it.
            if (notificationApp.getContesto() != null) {
                notificationBookButtonLayout.setVisibility(View.VISIBLE);
                TextView notificationBookTextView = findViewById(R.id.notificationBookTextView);
                if (notificationApp.getAnswered()) {
                    notificationBookTextView.setEnabled(false);
                    notificationBookTextView.setAlpha(0.5F);
                }
                notificationBookTextView.setOnClickListener(new NotificationReservedListener(this));
            }
        }
        // Lowers the count by one the first time an unread notification is shown; it is then
        // marked read, so a later resume of the same intent leaves the count alone.
        if (!notificationApp.getLetto()) {
            AppUtils.updateNotificationCount(this, -1, false);
            notificationApp.setLetto(true);
        }
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in and does not place
     * the call. For example, "12345" becomes "tel:12345".
     */
    public static void callPhone(NotificationDetailActivity notificationDetailActivity , String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
        notificationDetailActivity.startActivity(callIntent);
    }

    /**
     * On success, starts the booking export for the vehicle key carried by the notification. A
     * null result is reported as no connection with error code -1. A result without an object is
     * reported with its own message and code.
     */
    @Override
    public void onAnagraficaResult(ObjectResult obj) {
        if (obj != null && obj.getObject() != null) {
            AnagraficaAppUtenteApiModel anagrafica = (AnagraficaAppUtenteApiModel) obj.getObject();
            String fcmToken = AppUtils.getFcmToken(this);
            String vehicleKey = notificationApp.getVeicoloKey();
            String loadingMessage = getResources().getString(R.string.common_validation_verify);
            BookingExportTask loadTask = new BookingExportTask(this, loadingMessage, this);
            try {
                // Arguments in order: FCM token, vehicle key, service context. String.valueOf turns a
                // null serviceContext into the text "null".
                loadTask.execute(fcmToken, vehicleKey, String.valueOf(serviceContext));
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            if (obj != null) {
                handleErrorResponse(null, obj.getMessage(), obj.getErrorcode());
            } else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    /**
     * Arguments in order: FCM token, then the answer object built in onResume. The result comes
     * back through NotificationAnswerTask's listener.
     */
    public void sendAnswer() {
        String fcmToken = AppUtils.getFcmToken(this);
        String loadingMessage = getResources().getString(R.string.common_validation_verify);
        NotificationAnswerTask sendTask = new NotificationAnswerTask(this, loadingMessage, this);
        try {
            sendTask.execute(fcmToken, answer);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Hands the back press to the dispatcher, so any registered back callbacks run before the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    } // end onBackPressed

    /**
     * Picks one of three outcomes. A booking that already has a workshop opens the summary with
     * the booking, the vehicle, contestoId and idService. Otherwise, a vehicle found locally by
     * the notification's key opens the workshop screen. With neither, a no-vehicle dialog appears.
     * Errors are handled as in onAnagraficaResult.
     */
    @Override
    public void onBookingLoaded(ObjectResult obj) {
        if (obj != null && obj.getObject() != null) {
            PrenotazioneForExport prenotazione = (PrenotazioneForExport) obj.getObject();
            VeicoloForExport vehicle = AppUtils.findVehicleByKey(this, notificationApp.getVeicoloKey());
            if (prenotazione.getOfficina() != null) {
                try {
                    Intent intent = new Intent(this, RiepilogoPrenotazione2Activity.class);
                    intent.putExtra(getString(R.string.bundle_extra_prenotazioneForExport), prenotazione);
                    intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), vehicle);
                    intent.putExtra(getString(R.string.bundle_extra_contesto), contestoId);
                    intent.putExtra(getString(R.string.bundle_extra_idservice), idService);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else if (vehicle != null) {
                openWorkshop(contestoId, false, null, idService, vehicle, null);
            } else {
                AppUtils.showCancelableMessageDialog(getString(R.string.error), getString(R.string.no_vehicle_message), this, null, true);
            }
        } else {
            if (obj != null) {
                handleErrorResponse(null, obj.getMessage(), obj.getErrorcode());
            } else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
