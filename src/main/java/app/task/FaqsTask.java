/*
 * Fetches the FAQ list, from the cache when available. On success it turns the entries into
 * expandable groups in the FaqActivity passed as callback. Each question becomes a Faq holding a
 * single FaqItem with its answer. The activity's whole faqs list is then rebuilt into the adapter.
 * Errors go to the activity's handleErrorResponse, with the no-connection text and code -1 when
 * there is no result.
 */
package app.task;

import android.app.Activity;

import com.xwray.groupie.ExpandableGroup;

import io.swagger.client.ApiException;
import io.swagger.client.model.FaqsForExport;

import app.ui.items.ExpandableHeaderItem;
import app.ui.items.FaqItem;

import it.galterel.yap.renrazo.FaqActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Faq;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;

public class FaqsTask extends CachedApiTask<FaqsForExport> {

    public FaqsCallback callback = null;

    public FaqsTask(Activity activity, String message, FaqsCallback callback) {
        super(new RequestOptions(activity, message, true, FaqsForExport.class));

        this.callback = callback;
    }

    @Override
    public ObjectResult<FaqsForExport> doInBackground(Object... objects) {
        ObjectResult res = loadFromCache(objects);
        if (res != null) {
            return res;
        }

        try {
            FaqsForExport faqs = super.apiClient.getFaqs();
            res = new ObjectResult(faqs, 0, "");
        } catch (ApiException aex1) {
            int code = aex1.getCode();
            if (code == 0) {
                res = new ObjectResult(null, code, activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                res = ApiErrorParser.parseApiError(aex1.getResponseBody());
            }

        } catch (Exception ex1) {
            res = new ObjectResult(null, -1, ex1.getMessage());
        }

        return res;
    }


    @Override
    public void onPostExecute(ObjectResult<FaqsForExport> object) {
        ObjectResult res = object;
        super.saveAndDismiss(res);

        if (callback != null) {

            if (res != null && res.getObject() != null) {
                FaqsForExport faqs = (FaqsForExport) res.getObject();

                // New entries are appended to the activity's faqs list, which is not cleared here,
                // so entries already in it are rebuilt into groups too: 2 existing plus 3 fetched
                // give 5 groups.
                for (int i = 0; i < faqs.getFaqs().size(); i++) {
                    ArrayList<FaqItem> faqDetails = new ArrayList<>();
                    faqDetails.add(new FaqItem(faqs.getFaqs().get(i).getAnswer()));

                    Faq faq = new Faq(faqs.getFaqs().get(i).getQuestion(), faqDetails);
                    ((FaqActivity) callback).faqs.add(faq);
                }

                ((FaqActivity) callback).faqAdapter.clear();

                // The adapter was cleared just before this loop, so the groups added here are its
                // whole contents.
                for (Faq faq : ((FaqActivity) callback).faqs) {
                    ExpandableGroup group;
                    ExpandableHeaderItem header = new ExpandableHeaderItem(faq.getTitle(), ((FaqActivity) callback).liteAzureThemeColor, ((FaqActivity) callback).blueThemeColor, ((FaqActivity) callback).blueThemeColor, ((FaqActivity) callback).blueThemeColor, R.dimen.faq_header_text_size);
                    // Every question group starts collapsed, showing only its header.
                    group = new ExpandableGroup(header, false);

                    for (FaqItem item : faq.getFaqItemList()) {
                        group.add(item);
                    }

                    ((FaqActivity) callback).faqAdapter.add(group);
                }

                ((FaqActivity) callback).faqAdapter.notifyDataSetChanged();

            } else {

                // With no result at all, the no-connection text and code -1 are reported.
                if (res != null) {
                    ((FaqActivity) callback).handleErrorResponse(null, res.getMessage(), res.getErrorcode());
                } else {
                    ((FaqActivity) callback).handleErrorResponse(null, ((FaqActivity) callback).getString(R.string.asynctask_noconnection), -1);
                }

            }
        }

    }


    public interface FaqsCallback {

    }
}
