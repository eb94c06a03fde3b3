/*
 * Fetches the list of comuni, from the cache or from the API, and on a cache miss writes it to a
 * JSON file. It then starts AnagraficaTask from the splash screen. The listener must be a
 * SplashActivity. onPostExecute does not look at the result's content, so AnagraficaTask starts
 * after both success and error.
 */
package app.task;

import android.app.Activity;

import app.file.FileUtils;
import app.renrazo.ui.AppUtils;

import com.google.gson.Gson;

import io.swagger.client.ApiException;
import io.swagger.client.model.ComuniForExport;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.SplashActivity;
import it.galterel.yap.renrazo.object.ObjectResult;

public class ComuniExportTask extends CachedApiTask<ComuniForExport> {
   public interface ComuniExportListener {
   }

   public ComuniExportListener listener = null;

   public ComuniExportTask(Activity _activity, String _animationText, ComuniExportListener _listener, boolean forcePickup) {
      super(new RequestOptions(_activity, _animationText, true, ComuniForExport.class, forcePickup));
      this.listener = _listener;
   }

   @Override
   public ObjectResult<ComuniForExport> doInBackground(Object... params) {
      ObjectResult resp = super.loadFromCache(params);
      if(resp==null){
         try {
            ComuniForExport comuni = apiClient.getListaComuni();
            resp = new ObjectResult(comuni, 0, "");
            Gson gson = new Gson();
            // Only the comuni list is serialized with Gson, not the whole response, and the file
            // name comes from a string resource. If writing fails, the generic catch replaces the
            // success result with a -1 error.
            String responseBody = gson.toJson(comuni.getComuni());
            FileUtils.writeFile(activity, activity.getString(R.string.lista_comuni_json_file_name), responseBody);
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
      }

      return resp;
   }

   @Override
   public void onPostExecute(ObjectResult<ComuniForExport> result){
      ObjectResult ore = result;
      super.saveAndDismiss(ore);
      if(listener!=null){
         SplashActivity ta = (SplashActivity)listener;
         String token = AppUtils.getFcmToken(ta);
         String verifyText = ta.getResources().getString(R.string.common_validation_verify);
         // AnagraficaTask gets the FCM token from AppUtils, the verification text, and the
         // activity as both context and listener.
         AnagraficaTask task = new AnagraficaTask(ta, verifyText, token, ta, true);
         try {
            task.execute();
         } catch(Exception e) {
         }

      }
   }
}
