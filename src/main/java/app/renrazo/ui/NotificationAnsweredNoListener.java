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
        activity.answer.setAnsweredSi(false);
        // Yes sends the same value; the flags set above are the difference (both, so a retry after a failed Yes is no Yes).
        activity.answerAction = 1;
        activity.sendAnswer();
    }
}
