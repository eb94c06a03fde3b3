package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.NotificationDetailActivity;

/**
 * Records a Yes answer and sends it.
 */
public class NotificationAnsweredYesListener implements View.OnClickListener {

    public final NotificationDetailActivity activity;

    public NotificationAnsweredYesListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.answer.setAnsweredSi(true);
        activity.answer.setAnsweredNo(false);
        // No sends the same value, so only the flags set above (both, for a retry) tell the answers apart.
        activity.answerAction = 1;
        activity.sendAnswer();
    }
}
