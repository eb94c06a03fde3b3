/*
 * Loads the user's privacy consents and fills up to three consent blocks on PrivacyActivity. The
 * result comes from the base class's cache lookup when that returns one, and from the API client
 * otherwise. An empty token requests the consents with a null token. In onPostExecute, each
 * consent at index 0 to 2 gets a title, an HTML body with tappable links, a visible radio group
 * and divider, and a radio button preselected from its answer.
 */
package app.task;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;

import io.swagger.client.ApiException;
import io.swagger.client.model.ConfermePrivacyApiModel;

import it.galterel.yap.renrazo.PrivacyActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

public class PrivacyTask extends CachedApiTask<ConfermePrivacyApiModel> {

    public PrivacyListener listener = null;

    /**
     * This is the only task here that takes cache options. useCache, resultType and forceNetwork
     * go straight into RequestOptions, which loadFromCache reads.
     */
    public PrivacyTask(Activity activity, String loadingMessage, PrivacyListener responseListener, boolean useCache, Class resultType, boolean forceNetwork) {
        super(new RequestOptions(activity, loadingMessage, useCache, resultType, forceNetwork));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<ConfermePrivacyApiModel> doInBackground(Object... params) {
        ObjectResult result;

        // The token is not checked here. On a cache miss, a null token makes the equals call below
        // throw inside the try, and the result becomes a -1 error.
        String token = (String) params[0];

        // A non-null result from the cache skips the network call entirely.
        result = super.loadFromCache(params);

        if (result == null) {
            try {
                // An empty token is sent as null rather than as an empty string.
                ConfermePrivacyApiModel confermePrivacyApiModel = token.equals("") ?
                        apiClient.getPrivacyConsents(null) :
                        apiClient.getPrivacyConsents(token);
                result = new ObjectResult(confermePrivacyApiModel, 0, "");
            } catch (ApiException apiEx) {
                if (apiEx.getCode() == 0) {
                    result = new ObjectResult(null, apiEx.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
                } else {
                    result = ApiErrorParser.parseApiError(apiEx.getResponseBody());
                }
            } catch (Exception ex) {
                result = new ObjectResult(null, -1, ex.getMessage());
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<ConfermePrivacyApiModel> obj) {
        ObjectResult result = obj;

        // This call comes before the listener check, so the base class receives the result even
        // when no activity is attached.
        super.saveAndDismiss(result);

        if (listener != null) {
            PrivacyActivity caller = (PrivacyActivity) listener;

            if (result != null && result.getObject() != null) {
                ConfermePrivacyApiModel items = (ConfermePrivacyApiModel) result.getObject();
                // A payload without a consent list skips all UI work and reports no error either.
                if (items != null && items.getConfermePrivacy() != null) {
                    // Stored on the activity even when the list is empty, so the caller keeps the
                    // model it was given. A model without a list is not stored: confirm then
                    // reports the consents as not loaded.
                    caller.privacyConsents = items;

                    // Each block is guarded by the list size. With two consents, blocks 1 and 2
                    // are filled and block 3 keeps its initial state; entries past the third are
                    // never shown.
                    if (items.getConfermePrivacy().size() >= 1) {
                        String body = items.getConfermePrivacy().get(0).getText();

                        // fromHtml renders the server text as markup, and LinkMovementMethod makes
                        // the links inside it respond to taps.
                        caller.bodyTextView1.setText(AppUtils.fromHtml(body));
                        caller.bodyTextView1.setMovementMethod(LinkMovementMethod.getInstance());
                        caller.bodyTextView1.setVisibility(View.VISIBLE);
                        caller.titleTextView1.setText(items.getConfermePrivacy().get(0).getTitolo());
                        caller.titleTextView1.setVisibility(View.VISIBLE);
                        caller.radioGroup1.setVisibility(View.VISIBLE);
                        caller.divider1.setVisibility(View.VISIBLE);

                        // Answer 1 checks the not-accept button and answer 2 the accept button.
                        // Any other value leaves the group as it is.
                        if (items.getConfermePrivacy().get(0).getAnswer() == 1) {
                            caller.notAcceptRadio1.setChecked(true);
                        } else if (items.getConfermePrivacy().get(0).getAnswer() == 2) {
                            caller.acceptRadio1.setChecked(true);
                        }
                    }

                    if (items.getConfermePrivacy().size() >= 2) {
                        String body = items.getConfermePrivacy().get(1).getText();

                        caller.bodyTextView2.setText(AppUtils.fromHtml(body));
                        caller.bodyTextView2.setMovementMethod(LinkMovementMethod.getInstance());
                        caller.bodyTextView2.setVisibility(View.VISIBLE);
                        caller.titleTextView2.setText(items.getConfermePrivacy().get(1).getTitolo());
                        caller.titleTextView2.setVisibility(View.VISIBLE);
                        caller.radioGroup2.setVisibility(View.VISIBLE);
                        caller.divider2.setVisibility(View.VISIBLE);

                        if (items.getConfermePrivacy().get(1).getAnswer() == 1) {
                            caller.notAcceptRadio2.setChecked(true);
                        } else if (items.getConfermePrivacy().get(1).getAnswer() == 2) {
                            caller.acceptRadio2.setChecked(true);
                        }
                    }

                    if (items.getConfermePrivacy().size() >= 3) {
                        String body = items.getConfermePrivacy().get(2).getText();

                        caller.bodyTextView3.setText(AppUtils.fromHtml(body));
                        caller.bodyTextView3.setMovementMethod(LinkMovementMethod.getInstance());
                        caller.bodyTextView3.setVisibility(View.VISIBLE);
                        caller.titleTextView3.setText(items.getConfermePrivacy().get(2).getTitolo());
                        caller.titleTextView3.setVisibility(View.VISIBLE);
                        caller.radioGroup3.setVisibility(View.VISIBLE);
                        caller.divider3.setVisibility(View.VISIBLE);

                        if (items.getConfermePrivacy().get(2).getAnswer() == 1) {
                            caller.notAcceptRadio3.setChecked(true);
                        } else if (items.getConfermePrivacy().get(2).getAnswer() == 2) {
                            caller.acceptRadio3.setChecked(true);
                        }
                    }
                }
            } else {
                // A result with a null payload carries the parsed or generic message and code. A
                // missing result falls back to the no-connection text with code -1.
                if (result != null) {
                    caller.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
                } else {
                    caller.handleErrorResponse(null, caller.getString(R.string.asynctask_noconnection), -1);
                }
            }
        }
    }

    public interface PrivacyListener {

    }
}
