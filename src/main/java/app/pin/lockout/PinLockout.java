/*
 * Throttles PIN attempts with two string preferences: a timestamp and an attempt count.
 * recordAttempt stores the time only when none is stored and increments the count. canAttempt
 * allows six attempts and then blocks until more than 20 minutes have passed since that stored
 * time, at which point it clears both values. reset writes "0" to both, which the other methods
 * treat like an empty value.
 */
package app.pin.lockout;

import android.content.Context;

import app.date.DateUtils;

import lib.core.common.support.util.PrefsUtils;

import it.galterel.yap.renrazo.R;

import java.util.concurrent.TimeUnit;

public final class PinLockout {
    public static void reset(Context context) {
        PrefsUtils.setSharedPreference(context, context.getString(R.string.shared_preferences_qr_pin_touch_time), "0");
        PrefsUtils.setSharedPreference(context, context.getString(R.string.shared_preferences_qr_pin_touch_trials), "0");

    }

    public static boolean canAttempt(Context context) {
        final String lastTs = PrefsUtils.getSharedPreference(context,context.getString(R.string.shared_preferences_qr_pin_touch_time));
        final boolean hasNo_TS = PrefsUtils.isEmpty(lastTs) || lastTs.equals("0");
        if(hasNo_TS) {
            return true;
        }
        // Example: the first attempt is stamped at 10:00 and six are recorded. At 10:15 the count
        // of 6 fails the limit, and at exactly 10:20 it still fails because the check is strictly
        // greater. Just after 10:20, reset clears both values.
        final long lastAttempt = Long.parseLong(lastTs);
        final long now = DateUtils.utcCalendar().getTimeInMillis();
        final int attemptNumber = Integer.parseInt(PrefsUtils.getSharedPreference(context,context.getString(R.string.shared_preferences_qr_pin_touch_trials)));

        final boolean olderThan20Minutes = now - lastAttempt > TimeUnit.MINUTES.toMillis(20);
        if(olderThan20Minutes) {
            reset(context);
            return true;
        }

        // A count from 0 to 5 allows another try, so six recorded attempts fit before the block.
        return attemptNumber < 6;
    }

    public static void recordAttempt(Context context) {
        final String attemptKey = context.getString(R.string.shared_preferences_qr_pin_touch_time);
        final String trialsKey = context.getString(R.string.shared_preferences_qr_pin_touch_trials);
        final long now = DateUtils.utcCalendar().getTimeInMillis();
        final String lastTs = PrefsUtils.getSharedPreference(context,attemptKey);
        // Only the first attempt of a window sets the stamp, so later attempts do not push the
        // unlock time further out.
        if(PrefsUtils.isEmpty(lastTs) || lastTs.equals("0")) {
            PrefsUtils.setSharedPreference(context,attemptKey, now + "");
        }

        final String trials = PrefsUtils.getSharedPreference(context,trialsKey);
        if(PrefsUtils.isEmpty(trials) || trials.equals("0")) {
            PrefsUtils.setSharedPreference(context,trialsKey,"1");
        }
        else {
            PrefsUtils.setSharedPreference(context,trialsKey, (Integer.parseInt(trials) + 1) + "");
        }
    }
}
