/*
 * Runs the document list request off the UI thread and delivers the ObjectResult, success or
 * error, to showDocuments on the listener activity.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.DocumentiForExport;

import it.galterel.yap.renrazo.ListaArchivioActivity2;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Loads the document list for a vehicle plate through getDocumentsList, with the same cache-first
 * flow as the export task. params are the plate, then the token.
 */
public class DocumentsListTask extends CachedApiTask<DocumentiForExport> {

    public DocumentsListListener listener = null;

    public DocumentsListTask(Activity activity, String loadingMessage,
                             DocumentsListListener listener) {
        // The four-argument RequestOptions, with true and the result class, goes with the
        // loadFromCache call below. The tasks here built with two arguments call the API directly.
        super(new RequestOptions<>(activity, loadingMessage, true, DocumentiForExport.class));
        this.listener = listener;
    }

    @Override
    public ObjectResult<DocumentiForExport> doInBackground(Object[] params) {
        // Try to load cached result first
        ObjectResult<DocumentiForExport> result = super.loadFromCache(params);

        // Not found cached value
        if (result == null) {
            // Params are read only on a cache miss. The API takes the token first and the plate
            // second, the reverse of the params order.
            String targaVeicolo = (String) params[0];
            String token = (String) params[1];

            try {
                DocumentiForExport apiResult = apiClient.getDocumentsList(token, targaVeicolo);
                result = new ObjectResult<>(apiResult, 0, "");
            } catch (ApiException ex) {
                // Code 0 becomes the no-connection message and other statuses go through
                // ApiErrorParser; any other exception becomes code -1.
                if (ex.getCode() == 0) {
                    result = new ObjectResult<>(null, ex.getCode(),
                            activity.getResources().getString(R.string.asynctask_noconnection));
                } else {
                    result = ApiErrorParser.parseApiError(ex.getResponseBody());
                }
            } catch (Exception ex) {
                result = new ObjectResult<>(null, -1, ex.getMessage());
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<DocumentiForExport> result) {
        super.saveAndDismiss(result);

        // The listener must be the ListaArchivioActivity2 itself; showDocuments receives the
        // result even when it is an error.
        if (listener != null) {
            ((ListaArchivioActivity2) listener).showDocuments(result);
        }
    }

    public interface DocumentsListListener {
    }
}
