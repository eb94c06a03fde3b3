/*
 * Holds the state that ConfigAppCallback and DeadlineNotifier share: the map of deadline types,
 * the pending and expiring deadline lists, and a Context. isWithinNotificationWindow decides from
 * remote-config values whether a deadline is close enough to notify.
 */
package app.deadlines;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.date.DateUtils;
import remoteconfig.RemoteConfigManager;
import remoteconfig.RemoteConfigReader;

import io.swagger.client.model.ScadenzaAppApiModel;
import io.swagger.client.model.TipoScadenzaAppForExport;

import it.galterel.yap.renrazo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeadlineCache
{
	public List<ScadenzaAppApiModel> pendingDeadlines = new ArrayList<>();
	public List<ScadenzaAppApiModel> expiringDeadlines = new ArrayList<>();
	public SparseArray<TipoScadenzaAppForExport> deadlineTypes = new SparseArray<>();

	public Context context;

	public DeadlineCache(Context context)
	{
		this.context = context;
	}

	/**
	 * With 7 notification days, a deadline due in 3 days gives a positive difference of at most 7
	 * days, so the result is true; one due 2 days ago is true only when the also-expired flag is
	 * on; a null due date always gives false.
	 */
	public final boolean isWithinNotificationWindow(ScadenzaAppApiModel deadline)
	{
		long localNotificationDays = (long) RemoteConfigReader.getLocalNotificationDays(this.context);
		String valoreAlsoAlreadyExpired = RemoteConfigManager.getValue(this.context.getString(R.string.remote_config_also_expired_deadline));
		// An empty value turns the flag off; any other text except "no", in any letter case, turns
		// it on.
		boolean alsoAlreadyExpired = TextUtils.isEmpty(valoreAlsoAlreadyExpired) ? false : !valoreAlsoAlreadyExpired.toLowerCase().equals("no");

		final long nowMillis = DateUtils.utcCalendar().getTimeInMillis();
		if (deadline.getDataScadenza() != null)
		{
			long timeDiffMillis = deadline.getDataScadenza().getMillis() - nowMillis;
			if ((timeDiffMillis >= 0L || alsoAlreadyExpired) && timeDiffMillis <= TimeUnit.DAYS.toMillis(localNotificationDays))
				return true;
		}
		return false;
	}
}
