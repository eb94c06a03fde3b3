/*
 * Button handler that sets the called flag on the activity's shared answer object, stores action
 * code 4, and then calls sendAnswer, so both values are in place before sending.
 */
package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.NotificationDetailActivity;

public class NotificationCalledListener implements View.OnClickListener {

    public final NotificationDetailActivity activity;

    public NotificationCalledListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.answer.setCalled(true);
        // Each answer listener sends its own answerAction value.
        activity.answerAction = 4;
        activity.sendAnswer();
    }
}
