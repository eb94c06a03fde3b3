/*
 * Button handler that sets the viewed-document flag on the activity's shared answer object, stores
 * action code 0, and then calls sendAnswer, so both values are in place before sending.
 */
package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.NotificationDetailActivity;

public class NotificationViewedListener implements View.OnClickListener {

    public final NotificationDetailActivity activity;

    public NotificationViewedListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.answer.setViewedDocument(true);
        // Each answer listener sends its own answerAction value.
        activity.answerAction = 0;
        activity.sendAnswer();
    }
}
