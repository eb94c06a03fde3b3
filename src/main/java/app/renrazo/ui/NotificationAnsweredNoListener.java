package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.NotificationDetailActivity;

/**
 * Records a No answer and sends it.
 */
public class NotificationAnsweredNoListener implements View.OnClickListener {

    public final NotificationDetailActivity activity;

    public NotificationAnsweredNoListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.answer.setAnsweredNo(true);
        // Yes sends the same value; the flag set above is the difference.
        activity.bookingId = 1;
        activity.sendAnswer();
    }
}
