/*
 * Click handler that passes the clicked view and the activity's birthdayDatePicker to
 * UtenteActivity.showDatePickerDialog, so each birthday field tap goes through that shared helper.
 */
package app.renrazo.ui;

import android.view.View;

import it.galterel.yap.renrazo.UtenteActivity;

public class UtenteBirthdayClickListener implements View.OnClickListener {

    public final UtenteActivity activity;

    public UtenteBirthdayClickListener(UtenteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UtenteActivity.showDatePickerDialog(activity, view, activity.birthdayDatePicker);
    }
}
