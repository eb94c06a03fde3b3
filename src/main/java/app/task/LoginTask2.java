/*
 * Logs a user in with a LoginEntity's username and password, then sends the app to either the
 * password change screen or the home screen. doInBackground calls login and saves the returned
 * user; on API errors it parses the error body itself instead of using ApiErrorParser.
 * onPostExecute runs saveAndDismiss and, on success, works through the LoginActivity passed as
 * listener. It saves the token and user, stores a theme name chosen from the user's network in the
 * app_theme preferences, starts the next activity, and finishes the login screen with RESULT_OK.
 * Failures go to showError.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.renrazo.ui.AppUtils;
import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.LoginResponse;

import it.galterel.yap.renrazo.ChangePassActivity;
import it.galterel.yap.renrazo.Home2Activity;
import it.galterel.yap.renrazo.LoginActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.LoginEntity;
import it.galterel.yap.renrazo.object.ObjectResult;

public class LoginTask2 extends CachedApiTask<LoginResponse> {

    /**
     * Empty type; the listener must be a LoginActivity, because onPostExecute casts it to one.
     */
    public interface Callback {

    }

    public LoginTask2.Callback listener = null;

    public LoginTask2(final Activity activity, final String loadingMessage, final Callback listener) {
        super(new RequestOptions(activity, loadingMessage));

        this.listener = listener;
    }

    @Override
    public ObjectResult<LoginResponse> doInBackground(Object... params) {

        LoginEntity credentials = (LoginEntity) params[0];

        String username = credentials.username;
        String password = credentials.password;

        ObjectResult res = null;

        //chiamata rest
        try {
            //chiamata per ottenere il token
            LoginResponse resp = apiClient.login(username, password);
            res = new ObjectResult(resp, 0, "");

            AnagraficaAppUtenteApiModel user = resp.getAnagrafica();

            AppUtils.saveUser(activity, user);

        } catch (ApiException ex) {

            if (ex.code == 0) {
                res = new ObjectResult(null, 0, activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                //errore generico
                try {
                    // This task parses the error body inline. The expected shape is
                    // {"error":{"code":401,"message":"..."}}; any other body gives code -1.
                    String errorResponse = (String) ex.responseBody;

                    Gson parser = new Gson();

                    JsonObject model = parser.fromJson(errorResponse, JsonObject.class);

                    // A body with no error member, or a null body, leaves a null to dereference,
                    // and the resulting NullPointerException is turned into code -1 by the catch
                    // below.
                    String messages = model.get("error").toString();

                    model = parser.fromJson(messages, JsonObject.class);

                    // code must be a bare JSON number, e.g. 401. A quoted "401" makes parseInt
                    // throw, and the catch below gives code -1.
                    int code = Integer.parseInt(model.get("code").toString());

                    messages = model.get("message").toString();

                    // toString of a JSON string keeps its quotes, so the first and last characters
                    // are cut: the JSON string "Wrong password" becomes Wrong password. Escape
                    // sequences inside the text stay as written in JSON.
                    messages = messages.substring(1, messages.length() - 1);

                    res = new ObjectResult(null, code, messages);

                } catch (JsonParseException | NullPointerException | NumberFormatException excp) {
                    // This catch covers only the inner try; exceptions of other types thrown in
                    // this block leave the method, because the outer catch below does not apply to
                    // code inside a catch clause.
                    res = new ObjectResult(null, -1, excp.getMessage());
                }

            }

        } catch (Exception e) {
            res = new ObjectResult(null, -1, e.getMessage());
        }

        return res;
    }

    @Override
    public void onPostExecute(ObjectResult<LoginResponse> o) {
        ObjectResult res = o;

        super.saveAndDismiss(res);

        if (listener != null) {

            LoginActivity controller = (LoginActivity) listener;

            if (res != null && res.getObject() != null) {

                LoginResponse loginResult = (LoginResponse) res.getObject();

                AnagraficaAppUtenteApiModel user = loginResult.getAnagrafica();

                AppUtils.saveToken(controller, loginResult.getToken());

                AppUtils.saveUser(controller, user);

                //trovo il tema corretto in base al Network
                Enum<?> theme =
                        PrefsUtils.getThemeForNetwork(user.getNetwork() != null ? user.getNetwork() : 2);

                //salvo il tema nelle preferenze
                Context baseContext = controller.getBaseContext();
                // The theme enum, looked up with network 2 when the user has none, is stored by
                // its toString under the key theme in the private app_theme file.
                SharedPreferences sharedPreferences = baseContext.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("theme", theme.toString());
                editor.commit();

                // When the flag is set, CLEAR_TASK with NEW_TASK empties the back stack, so the
                // user cannot go back from the password change screen; the home path keeps the
                // existing task.
                if(user.getObbligoCambioPwd()) {
                    Intent intent = new Intent(controller, ChangePassActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    controller.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(controller, Home2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    controller.startActivity(intent);
                }

                // The login screen's own intent is returned as its result before finish closes it.
                controller.setResult(Activity.RESULT_OK, controller.getIntent());

                controller.finish();
            } else {
                if (res != null) {
                    controller.showError(res.getMessage(), res.getErrorcode());
                } else {
                    controller.showError(controller.getString(R.string.asynctask_noconnection), -1);
                }
            }
        }
    }
}
