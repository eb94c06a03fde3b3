/*
 * Handles the deadline response and turns it into local notifications. It first rebuilds the
 * cache's expiring list from every vehicle's deadlines that isWithinNotificationWindow accepts. It
 * then posts one notification for each pending deadline and one for each expiring deadline whose
 * vehicle is found locally. Each text combines the type description from cache.deadlineTypes, a
 * status label and the formatted due date, plus the plate for vehicle deadlines. Each notification
 * opens DeadlinesActivity and carries its text as an extra. pendingDeadlines is only read here.
 */
package app.deadlines;

import android.content.Context;
import android.content.Intent;

import app.date.DateUtils;
import app.renrazo.ui.AppUtils;
import app.notify.NotificationHelper;

import net.remote.client.ApiCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.ScadenzaAppApiModel;
import io.swagger.client.model.ScadenzeAppApiModel;
import io.swagger.client.model.ScadenzeAppByVeicoloApiModel;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.MMBDeadlineStatus;

import java.util.List;
import java.util.Map;

public class DeadlineNotifier implements ApiCallback
{
	public final DeadlineCache cache;
	public final Context context;

	public DeadlineNotifier(DeadlineCache cache, Context context)
	{
		this.cache = cache;
		this.context = context;
	}

	@Override
	public void onSuccess(Object result, int statusCode, Map map)
	{
        ScadenzeAppApiModel scadenze = (ScadenzeAppApiModel)result;
        if (scadenze != null && scadenze.getScadenze() != null)
		{
			// The list is cleared only when the response and its list are non-null; otherwise the
			// earlier expiring list is kept and notified again below.
			this.cache.expiringDeadlines.clear();
			for (ScadenzeAppByVeicoloApiModel v : scadenze.getScadenze())
			{
				if (v != null)
				{
					VeicoloForExport veicolo = AppUtils.findVehicleByKey(this.cache.context, v.getVeicoloKey());
					List<ScadenzaAppApiModel> deadlines = v.getDatiScadenze();
					if (deadlines != null)
					{
						for (ScadenzaAppApiModel s : deadlines)
						{
							if (this.cache.isWithinNotificationWindow(s))
								this.cache.expiringDeadlines.add(s);
						}
					}
				}
			}
        }
		// When both lists are empty, nothing is shown.
		if (this.cache.expiringDeadlines.size() > 0 || this.cache.pendingDeadlines.size() > 0)
		{
			DeadlineCache cache = this.cache;
			Context context = this.context;
			NotificationHelper notificationHelper = new NotificationHelper(context);
			for (ScadenzaAppApiModel s : cache.pendingDeadlines)
			{
				Intent  notificationIntent = new Intent(context, DeadlinesActivity.class);
				// Only a status that maps to EXPIRED gets the expired label; every other status
				// gets the expiring label.
				String statusTrans = MMBDeadlineStatus.getStatus(s.getStatoScadenza()) == MMBDeadlineStatus.EXPIRED ?
						context.getString(R.string.expired_deadline_status) : context.getString(R.string.expiring_deadline_status);
				// The type description must already be in deadlineTypes. ConfigAppCallback fills it
				// before requesting deadlines.
				String text = context.getString(
						R.string.expiring_user_deadlines,
						cache.deadlineTypes.get(s.getTipoScadenza()).getDescrizione(),
						statusTrans,
						DateUtils.formatDate(s.getDataScadenza() ) );

				// The extra's key comes from a string resource, so the activity can read the same
				// text back with that key.
				notificationIntent.putExtra( context.getString( R.string.bundle_extra_local_notification_message ), text );
				notificationHelper.showNotification( context.getString( R.string.warning ), text, null, notificationIntent );
			}
			for (ScadenzaAppApiModel s : cache.expiringDeadlines)
			{
				Intent  notificationIntent = new Intent(context, DeadlinesActivity.class);
				VeicoloForExport vehicle;
				String statusTrans = MMBDeadlineStatus.getStatus(s.getStatoScadenza()) == MMBDeadlineStatus.EXPIRED ?
						context.getString(R.string.expired_deadline_status) : context.getString(R.string.expiring_deadline_status);
				// A deadline whose vehicle key is not found locally gets no notification but stays
				// in expiringDeadlines.
				if (( vehicle = AppUtils.findVehicleByKey(context, s.getVeicoloKey())) != null )
                {
                    String text = context.getString(
                            R.string.expiring_vehicle_deadlines,
                            cache.deadlineTypes.get(s.getTipoScadenza()).getDescrizione(),
                            vehicle.getTarga(),
                            statusTrans,
							DateUtils.formatDate(s.getDataScadenza() ) );

					notificationIntent.putExtra( context.getString( R.string.bundle_extra_local_notification_message ), text );
                    notificationHelper.showNotification( context.getString( R.string.warning ), text, null, notificationIntent );
                }

			}
		}
	}
	/**
	 * A failed request leaves the cache unchanged and shows nothing.
	 */
	@Override
	public void onFailure(ApiException ae, int statusCode, Map map)
	{

	}
	@Override
	public void onUploadProgress(long bytesRead, long contentLength, boolean done)
	{

	}
	@Override
	public void onDownloadProgress(long bytesRead, long contentLength, boolean done)
	{

	}
}
