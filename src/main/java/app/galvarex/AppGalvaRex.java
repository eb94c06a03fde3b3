/*
 * Base home-screen widget provider that redraws every requested widget id. It builds RemoteViews
 * from the layout a subclass supplies and wires the application icon to open SplashActivity. It
 * also shows a badge with the sum of unread notifications and promotions from the stored user
 * info. Subclasses provide only getLayoutId.
 */
package app.galvarex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.renrazo.ui.AppUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.SplashActivity;

public abstract class AppGalvaRex extends AppWidgetProvider
{

	@Override
	public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds )
	{
		for ( int widgetId : appWidgetIds )
		{
			// The count resets for each widget and stays 0 when no user info is stored.
			int count = 0;
			Intent launchIntent = new Intent( context, SplashActivity.class );
			launchIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			// Request code 0 with the same intent for every widget yields matching PendingIntents,
			// so all widgets launch the app the same way.
			PendingIntent pendingIntent = PendingIntent.getActivity( context, 0, launchIntent, 0 );
			RemoteViews view = new RemoteViews( context.getPackageName(), getLayoutId() );
			view.setOnClickPendingIntent( R.id.widgetApplicationIcon, pendingIntent );

			AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(context);
			if(userInfo!=null)
			{
				int unreadMessages = userInfo.getContNotifiche();
				int unreadPromotions = userInfo.getContPromo();
				count = unreadMessages + unreadPromotions;
			}

			// For example, 3 unread messages and 2 promotions show "5"; a total of 0 hides the
			// badge instead of showing zero.
			if ( count == 0 )
				view.setViewVisibility( R.id.widgetBadgeCountTextView, View.INVISIBLE );
			else
			{
				view.setViewVisibility( R.id.widgetBadgeCountTextView, View.VISIBLE );
				view.setTextViewText( R.id.widgetBadgeCountTextView, count + "" );
			}
			appWidgetManager.updateAppWidget( widgetId, view );
		}
	}

	/**
	 * Each subclass names its own layout, which must contain the icon and badge view ids used
	 * above.
	 */
	public abstract int getLayoutId();

}
