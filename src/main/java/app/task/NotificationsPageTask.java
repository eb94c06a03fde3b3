/*
 * Loads one page of notifications and appends it to the list held by a Notification2Activity, so
 * repeated runs with the next page number build up one list. doInBackground takes the token and a
 * page number. onPostExecute stores the next page the server reports, merges the new items, and
 * then either rebuilds the RecyclerView adapter or shows an empty message. The listener must be
 * the Notification2Activity itself.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationAppForExport;
import io.swagger.client.model.NotificationsAppForExport;

import app.adapter.NotificationAdapter;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import java.util.List;

public class NotificationsPageTask extends CachedApiTask<NotificationsAppForExport> {
    public interface NotificationsPageListener {
    }

    public NotificationsPageListener listener = null;

    public NotificationsPageTask(Activity _activity, String _animationText, NotificationsPageListener _listener) {
        super(new RequestOptions(_activity, _animationText));
        this.listener = _listener;
    }

    @Override
    public ObjectResult<NotificationsAppForExport> doInBackground(Object... params) {
        // A missing argument is rejected here with an exception instead of being returned as an
        // error result.
        if(params==null || params.length < 2)
            throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:\n1. token\n2. page");

        String token = (String)params[0];
        Integer notificationsPage = (Integer)params[1];
        ObjectResult resp = null;
        try {
            NotificationsAppForExport noa = apiClient.getNotificationsList(token, notificationsPage);
            resp = new ObjectResult(noa, 0, "");
        } catch (ApiException ae) {
            if(ae.getCode()==0)
                resp = new ObjectResult(null, ae.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
            else {
                //errore tipizzato
                resp = ApiErrorParser.parseApiError(ae.getResponseBody());
            }

        } catch (Exception e) {
            resp = new ObjectResult(null, -1, e.getMessage());
        }

        return resp;
    }

    @Override
    public void onPostExecute(ObjectResult<NotificationsAppForExport> result){
        ObjectResult oa = result;
        super.saveAndDismiss(oa);
        if(listener!=null){
            Notification2Activity ta = (Notification2Activity)listener;

            if (oa != null && oa.getObject()!=null) {
                NotificationsAppForExport noa = (NotificationsAppForExport)oa.getObject();
                if(noa != null) {
                    // The next page number is taken from every successful reply, so the caller
                    // passes ta.notificationsPage on the following run.
                    ta.notificationsPage = noa.getNextPage();
                    // On the first page the server's list becomes ta.notifications. On later
                    // pages, non-empty chunks are appended and empty or null ones are ignored.
                    // Example: 10 items and then a page of 10 give 20, and a following empty page
                    // keeps 20.
                    if(ta.notifications==null)
                        ta.notifications = noa.getNotifications();
                    else {
                        List<NotificationAppForExport> newChunck = noa.getNotifications();
                        boolean validList  = (newChunck != null) && (newChunck.size() > 0);
                        if(validList)
                            ta.notifications.addAll(newChunck);
                    }
                }

                List<NotificationAppForExport> notifs = ta.notifications;
                // When there is nothing to show, the list is made empty but non-null so later
                // pages can append to it, and the no-notifications message replaces the list.
                if(notifs == null || notifs.size() == 0) {
                    if(ta.notifications == null)
                        ta.notifications = new ArrayList<>();
                    ta.showEmptyMessage(R.string.notification_notavailable_text);
                    return;
                }

                // A new adapter is built over the whole accumulated list on every page, then the list
                // scrolls to ta.pendingPosition.
                ta.notificationAdapter = new NotificationAdapter(ta, ta.notifications, ta, ta.editMode);
                ta.recyclerView.setAdapter(ta.notificationAdapter);
                ta.showList();
                // The list is rebuilt from the top, so scrolling to pendingPosition puts the user
                // back where the activity last recorded.
                ta.layoutManager.scrollToPosition(ta.pendingPosition);
            }
            else if(oa!=null) {
                ta.handleErrorResponse(null, oa.getMessage(), oa.getErrorcode());
            }
            else {
                ta.handleErrorResponse(null, ta.getString(R.string.asynctask_noconnection), -1);
            }

            // Clearing loading lets the activity ask for another page once a list or an error has
            // been shown.
            ta.loading = false;
        }
    }
}
