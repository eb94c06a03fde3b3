/*
 * Button handler that sets the reserved flag on the activity's shared answer object, stores action
 * code 2, and then calls sendAnswer, so both values are in place before sending.
 */
package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.NotificationDetailActivity;

public class NotificationReservedListener implements View.OnClickListener {

    public final NotificationDetailActivity activity;

    public NotificationReservedListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.answer.setReserved(true);
        // Each answer listener sends its own answerAction value.
        activity.answerAction = 2;
        activity.sendAnswer();
    }
}
