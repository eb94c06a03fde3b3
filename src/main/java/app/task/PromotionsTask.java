/*
 * Loads one page of promotions in the background and appends it to the list shown by the
 * notifications screen. doInBackground requires the access token and the page number, in that
 * order, and turns any API failure into an error result. onPostExecute closes the progress dialog,
 * then updates the listener, which must be a Notification2Activity: it stores the next page,
 * merges the new items, and shows either the list or an empty message.
 */
package app.task;

import android.app.Activity;

import app.adapter.PromotionAdapter;

import io.swagger.client.ApiException;
import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.AppPromotionsForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import java.util.List;

public class PromotionsTask extends CachedApiTask<AppPromotionsForExport> {

    public interface PromotionsListener {

    }

    public PromotionsListener listener = null;


    public PromotionsTask(Activity activity, String loadingMessage, PromotionsListener this_listener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = this_listener;
    }

    /**
     * @see android.os.AsyncTask#doInBackground(Object[])
     */

    @Override
    public ObjectResult<AppPromotionsForExport> doInBackground(Object... params) {
        ObjectResult result = null;

        // Fewer than two params is a caller error and throws here instead of returning an error
        // result.
        if (params == null || params.length < 2) {
            throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:\n" +
                            "1. token\n" +
                            "2. page"
            );
        }

        String accessToken = (String) params[0];
        Integer page = (Integer) params[1];

        try {

            AppPromotionsForExport promotions = this.apiClient.getPromotions(accessToken, page);
            result = new ObjectResult(promotions, 0, "");

        } catch (ApiException e) {
            if (e.getCode() != 0) {
                result = ApiErrorParser.parseApiError(e.getResponseBody());
            } else {
                result = new ObjectResult(null, e.getCode(), this.activity.getResources().getString(R.string.asynctask_noconnection));
            }
        } catch (Exception e) {
            result = new ObjectResult(null, -1, e.getMessage());
        }
        return result;
    }

    /**
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    public void onPostExecute(ObjectResult<AppPromotionsForExport> result) {
        ObjectResult rc = result;
        super.saveAndDismiss(rc);

        if (this.listener != null) {
            Notification2Activity activity = (Notification2Activity) this.listener;

             if (rc != null && rc.getObject() != null) {

                AppPromotionsForExport promoList = (AppPromotionsForExport) rc.getObject();

                if (promoList != null) {
                    // The next page number from the response is kept on the activity for the
                    // following request.
                    activity.promotionsPage = promoList.getNextPage();
                    List<AppPromotionForExport> promos = promoList.getPromotions();
                    // The first page's list is adopted as is and later pages are appended to it,
                    // so a page of 5 after 10 loaded items leaves 15.
                    if (activity.promotions == null) {
                        activity.promotions = promos;
                    } else {
                        if (promos != null && promos.size() > 0)
                            activity.promotions.addAll(promos);
                    }

                    // A missing list is replaced by an empty ArrayList so later pages can be
                    // appended to it, and the empty message is shown instead of the list.
                    if (activity.promotions == null || activity.promotions.size() == 0) {

                        if (activity.promotions == null) {
                            activity.promotions = new ArrayList<>();
                        }

                        activity.showEmptyMessage(R.string.promo_notavailable_text);

                        return;
                    }

                    // The adapter is rebuilt over the whole merged list on each page, not just
                    // over the new items.
                    activity.promotionAdapter = new PromotionAdapter(activity, activity.promotions, activity, activity.editMode);
                    activity.recyclerView.setAdapter(activity.promotionAdapter);
                    activity.showList();
                }


            } else if (rc != null) {
              activity.handleErrorResponse(null, rc.getMessage(), rc.getErrorcode());
            } else {
              activity.handleErrorResponse(null, activity.getString(R.string.asynctask_noconnection), -1);
            }

            // Cleared after a shown list and after either error branch.
            activity.loading = false;
        }
    }
}
