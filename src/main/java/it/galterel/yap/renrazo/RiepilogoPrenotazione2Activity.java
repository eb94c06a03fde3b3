/*
 * Shows the summary of a booking, either one about to be placed or one that already exists, and
 * sends the user's choice to the server through background tasks. onCreate reads the booking,
 * context, vehicle and workshop from the intent extras into the public fields. It then builds one
 * of two button sets: confirm and cancel when no existing booking was passed, or modify and delete
 * with a status badge when one was. Confirm starts either a save task or an update task. The
 * callbacks implemented here lead back to the home screen. sendConfirmation and verifyAppointment
 * read veicolo, so they need onCreate to have run with a vehicle.
 */
package it.galterel.yap.renrazo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.DismissDialogListener;
import app.renrazo.ui.HamburgerMenuActivity;
import app.renrazo.ui.ReservationSummaryConfirmListener;
import app.task.RecapBookingTask;
import app.task.SaveReservationTask;
import app.task.UpdateReservationTask;
import app.date.DateUtils;

import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.SmartFreeSlotApp;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

public class RiepilogoPrenotazione2Activity extends HamburgerMenuActivity implements SaveReservationTask.SaveReservationCallback, RecapBookingTask.RecapListener, UpdateReservationTask.Listener {

    /**
     * Service context read from the extras; it is passed to the recap task and to openWorkshop,
     * and AppUtils.getServiceLabel maps it to the toolbar label.
     */
    public int contesto;
    /**
     * Read only when a vehicle is present; it is handed back to openWorkshop when the user
     * modifies an existing booking.
     */
    public String idService;
    /**
     * Slot picked on the slot list. It stays null when no vehicle is passed or the intent lacks
     * it, and then the date and time come from prenotazione instead.
     */
    public SmartFreeSlotApp smartFreeSlot = null;
    public VeicoloForExport veicolo;
    /**
     * Existing booking from the extras; null means a new booking, which selects the confirm and
     * cancel layout in onCreate.
     */
    public PrenotazioneForExport prenotazione;

    /**
     * Receives the stored booking, or null. A returned booking whose status is not 0 still needs
     * confirmation, so the user sees a message first and home opens from its callback. A status of
     * 0, or a null booking, goes home at once.
     */
    public final void onAppointmentSaved(PrenotazioneForExport prenotazione) {
        boolean goHome = false;
        if (prenotazione != null) {
            // getStatoPrenotazione must be non-null here because intValue is called on it. For
            // example, a status of 1 takes the dialog path and 0 goes straight home.
            boolean isNextAppointmentVerifyRequired = prenotazione.getStatoPrenotazione().intValue() != 0;
            if (!isNextAppointmentVerifyRequired) {
                goHome = true;
            } else { // mostrare alert per indicare che serve verifica
                // goHome stays false on this path, so openHome runs only from the dialog's confirm
                // callback and never twice.
                AppUtils.showCancelableMessageDialog(getString(R.string.info),
                        getString(R.string.appointment_insert_correctly_but_need_confirmation),
                        this, new AppUtils.ConfirmCallback() {
                    @Override
                    public void execute() {
                        openHome();
                    }
                }, true);
            }
        } else {
            goHome = true;
        }
        if (goHome) {
            openHome();
        }
    }

    /**
     * Starts the update task for a booking being modified, with the same progress message as a new
     * save. activity.veicolo must be set, since its key is read before the try block.
     */
    public static void sendConfirmation(RiepilogoPrenotazione2Activity activity) {
        String token = AppUtils.getFcmToken(activity);
        String vehicleKey = activity.veicolo.getVeicoloKey();
        try {
            String message;
            message = activity.getResources().getString(R.string.progress_dialog_default_message);
            UpdateReservationTask t = new UpdateReservationTask(activity, message, activity);
            // Argument order is vehicle key, FCM token, chosen slot; the slot is null if the
            // intent did not carry one.
            t.execute(new Object[]{vehicleKey, token, activity.smartFreeSlot});
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Asks whether to delete the booking. Yes hands the activity to
     * ReservationSummaryConfirmListener, no hands it to DismissDialogListener, and the dialog is
     * shown at once.
     */
    public static void showDeleteDialog(final RiepilogoPrenotazione2Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getResources().getString(R.string.riepilogoprenotazione_deletedialog_title);
        AlertDialog.Builder title2 = builder.setTitle(title);
        // The title variable is reused for the message text and later for the "no" label; each
        // builder call has already taken the previous value.
        title = activity.getResources().getString(R.string.riepilogoprenotazione_deletedialog_text);
        AlertDialog.Builder message = title2.setMessage(title);
        String positiveButtonLabel = activity.getResources().getString(R.string.yes);
        AlertDialog.Builder positiveButton = message.setPositiveButton(positiveButtonLabel, new ReservationSummaryConfirmListener(activity));
        title = activity.getResources().getString(R.string.no);
        positiveButton.setNegativeButton(title, new DismissDialogListener(activity)).create().show();
    }

    /**
     * The booking was cancelled and the returned profile saved: home shows the updated bookings,
     * as after a save or an update. The task finishes this screen afterwards.
     */
    public void onRecapSaved() {
        openHome();
    }

    /**
     * Unlike the save and update tasks, this one gets the service context instead of a slot and
     * shows the verification message while it runs. Like sendConfirmation, it needs veicolo set.
     */
    public static void verifyAppointment(RiepilogoPrenotazione2Activity activity) {
        String token = AppUtils.getFcmToken(activity);
        String vehicleKey = activity.veicolo.getVeicoloKey();
        String message = activity.getResources().getString(R.string.common_validation_verify);
        RecapBookingTask t = new RecapBookingTask(activity, message, activity);
        try {
            t.execute(activity.contesto, vehicleKey, token);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout viewBody = (LinearLayout) findViewById(R.id.bodyLayout);
        View contentView = getLayoutInflater().inflate(R.layout.activity_riepilogoprenotazione2, null);
        // The summary layout is added with weight 1 so it fills the remaining body height.
        viewBody.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        Bundle extraBundle = getIntent().getExtras();
        // Read from the intent rather than the bundle. The slot list never sends it, so a booking
        // reached from there is treated as new.
        prenotazione = (PrenotazioneForExport) getIntent().getSerializableExtra(getString(R.string.bundle_extra_prenotazioneForExport));
        contesto = extraBundle.getInt(getString(R.string.bundle_extra_contesto));
        veicolo = (VeicoloForExport) extraBundle.getSerializable(getString(R.string.bundle_extra_selected_vechicle));
        CompanyGaApiModel azienda = (CompanyGaApiModel) extraBundle.getSerializable(getString(R.string.bundle_extra_selected_workshop));
        // True when the slot list was opened to change a booking. It matters only for the confirm
        // button, where it selects update instead of save.
        final boolean isModifica = extraBundle.getBoolean(getString(R.string.bundle_extra_modificaprenotazione));
        // Without a workshop extra, the booking's own workshop is used. azienda must end up
        // non-null, because its fields are read unconditionally further down.
        if (azienda == null && prenotazione != null && prenotazione.getOfficina() != null) { // modifica prenotazione
            azienda = prenotazione.getOfficina();
        }
        // Without a vehicle, no buttons are set up and idService and smartFreeSlot stay unset;
        // only the date, time and workshop are filled.
        if (veicolo != null) {
            idService = extraBundle.getString(getString(R.string.bundle_extra_idservice));
            smartFreeSlot = (SmartFreeSlotApp) getIntent().getSerializableExtra(getString(R.string.bundle_extra_smartFreeSlotApp));
            String serviceLabel = AppUtils.getServiceLabel(this, contesto);
            toolbar.setTitle(serviceLabel);
            toolbar.setTitle(serviceLabel + " - " + veicolo.getTarga());
            // New booking: the status badge is hidden, and cancel returns home without contacting
            // the server.
            if (prenotazione == null) { // nuova prenotazione
                final LinearLayout statusLayout = (LinearLayout) findViewById(R.id.appointmentStatusLayout);
                statusLayout.setVisibility(View.GONE);
                TextView cancelButton = (TextView) findViewById(R.id.appointmentSummaryCancelButton);
                Drawable cross = AppCompatResources.getDrawable(this, R.drawable.ic_clear);
                cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, cross, null);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHome();
                    }
                });
                TextView confirmButton = (TextView) findViewById(R.id.appointmentSummaryConfirmButton);
                Drawable check = AppCompatResources.getDrawable(this, R.drawable.ic_check);
                confirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A modification goes through sendConfirmation and returns, so the save
                        // task below never runs for it.
                        if (isModifica) {
                            RiepilogoPrenotazione2Activity.sendConfirmation(RiepilogoPrenotazione2Activity.this);
                            return;
                        }
                        String token = AppUtils.getFcmToken(RiepilogoPrenotazione2Activity.this);
                        String vehicleKey = RiepilogoPrenotazione2Activity.this.veicolo.getVeicoloKey();
                        try {
                            String message;
                            message = RiepilogoPrenotazione2Activity.this.getResources().getString(R.string.progress_dialog_default_message);
                            SaveReservationTask t = new SaveReservationTask(RiepilogoPrenotazione2Activity.this, message, RiepilogoPrenotazione2Activity.this);
                            // Same arguments and progress message as sendConfirmation; only the
                            // task class differs.
                            t.execute(new Object[]{vehicleKey, token, RiepilogoPrenotazione2Activity.this.smartFreeSlot});
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            } else { // prenotazione esistente
                LinearLayout titleLayout = (LinearLayout) findViewById(R.id.appointmentSummaryTitleLinearLayout);
                LinearLayout statusLayout = (LinearLayout) findViewById(R.id.appointmentStatusLayout);
                statusLayout.setVisibility(View.VISIBLE);
                TextView statusTextView = (TextView) findViewById(R.id.appointmentStatusTextView);
                Drawable hourglass = AppCompatResources.getDrawable(this, R.drawable.ic_appointment_hourglass);
                Animator animatorAlpha;
                // Status 0 means confirmed: a green background, the confirmed icon and an animator
                // that fades the badge out. Any other value shows the yellow waiting badge, which
                // fades in.
                boolean isAppointmentConfirmed = prenotazione.getStatoPrenotazione().intValue() == 0;
                if (isAppointmentConfirmed) {
                    Drawable confirmed = AppCompatResources.getDrawable(this, R.drawable.ic_appointment_confirmed);
                    statusTextView.setBackgroundColor(ContextCompat.getColor(this, R.color.eden_bright_green));
                    statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, confirmed, null);
                    statusTextView.setText(R.string.appointment_confirmed);
                    animatorAlpha = AnimatorInflater.loadAnimator(this, R.animator.blink_for_highlight_and_fade_out);
                } else {
                    // The waiting case also sets the title row height to the user_hint_title_small
                    // dimension, truncated to whole pixels by the cast.
                    ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.user_hint_title_small);
                    titleLayout.setLayoutParams(layoutParams);
                    statusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.eden_bright_yellow));
                    statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, hourglass, null);
                    statusTextView.setText(R.string.appointment_waiting_confirmation);
                    animatorAlpha = AnimatorInflater.loadAnimator(this, R.animator.blink_for_highlight_and_fade_in);
                }
                // Both branches assign animatorAlpha, so it is set before it starts; the animation
                // runs on the whole status layout, not just the text.
                animatorAlpha.setTarget(statusLayout);
                animatorAlpha.start();
                // An existing booking is not confirmed again here; the confirm row is swapped for
                // the modify and delete row.
                LinearLayout confirmLayout = (LinearLayout) findViewById(R.id.appointmentSummaryConfirm);
                confirmLayout.setVisibility(View.GONE);
                LinearLayout modifyLayout = (LinearLayout) findViewById(R.id.appointmentSummaryModify);
                modifyLayout.setVisibility(View.VISIBLE);
                TextView modifyButton = (TextView) findViewById(R.id.appointmentSummaryModifyButton);
                Drawable edit = AppCompatResources.getDrawable(this, R.drawable.ic_edit);
                modifyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, edit, null);
                modifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens the workshop step with true as the second argument, together
                        // with the current context, booking, service id and vehicle; the last
                        // argument is null.
                        RiepilogoPrenotazione2Activity.this.openWorkshop(RiepilogoPrenotazione2Activity.this.contesto,
                                true,
                                RiepilogoPrenotazione2Activity.this.prenotazione,
                                RiepilogoPrenotazione2Activity.this.idService,
                                RiepilogoPrenotazione2Activity.this.veicolo,
                                null);
                        // Finishing here removes this summary from the back stack once the
                        // workshop step has been started.
                        RiepilogoPrenotazione2Activity.this.finish();
                    }
                });
                TextView deleteButton = (TextView) findViewById(R.id.appointmentSummaryDeleteButton);
                Drawable delete = AppCompatResources.getDrawable(this, R.drawable.ic_clear);
                deleteButton.setCompoundDrawablesWithIntrinsicBounds(null, null, delete, null);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion goes through a yes/no dialog rather than acting on the first
                        // tap.
                        RiepilogoPrenotazione2Activity.showDeleteDialog(RiepilogoPrenotazione2Activity.this);
                    }
                });
            }
        }
        final String ragsoc = azienda.getRagSoc();
        final String indirizzo = azienda.getSubtit();
        final String telefono = azienda.getTel();
        final String email = azienda.getEmail();
        TextView dayTextView = (TextView) findViewById(R.id.dayTextView);
        // smartFreeSlot or prenotazione must be present. When the slot is set, it takes precedence
        // over the booking for both the day and the time.
        if (smartFreeSlot != null) {
            dayTextView.setText(DateUtils.formatDateWithWeekday(smartFreeSlot.getData()));
        } else {
            dayTextView.setText(DateUtils.formatDateWithWeekday(prenotazione.getData()));
        }
        TextView hourTextView = (TextView) findViewById(R.id.hourTextView);
        String orario = (smartFreeSlot != null ? DateUtils.formatTime(smartFreeSlot.getOra()) : DateUtils.formatTime(prenotazione.getOra()));
        // A time formatted as "00:00" is shown as the undefined-time label instead, so a slot at
        // exactly midnight also appears as undefined.
        if (orario.equals("00:00")) {
            orario = getString(R.string.riepilogo_prenotazione_2_orario_indefinito);
        }
        hourTextView.setText(orario);
        ((TextView) findViewById(R.id.aziendaTextView)).setText(ragsoc);
        ((TextView) findViewById(R.id.addressTextView)).setText(indirizzo);
        ((TextView) findViewById(R.id.phoneTextView)).setText(telefono);
        ((TextView) findViewById(R.id.emailTextView)).setText(email);
    }
}
