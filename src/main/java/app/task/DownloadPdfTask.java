/*
 * Downloads a file over HTTP on a background thread, stores it under the app's private docs
 * directory, and hands the saved path to a HamburgerMenuActivity for sharing. doInBackground
 * expects exactly two strings, the URL and then a fallback file name, and sends the app's
 * Accept-Language header with the request. The file name comes from the Content-Disposition header
 * when present and is reduced to its last path element. onPostExecute calls sharePdf with the
 * path, which is empty when the download or the write failed.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.HamburgerMenuActivity;
import app.net.locale.AcceptLanguageHeader;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadPdfTask extends CachedApiTask<String> {

    public DownloadListener listener = null;

    public DownloadPdfTask(Activity activity, String loadingMessage, DownloadListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public ObjectResult<String> doInBackground(Object... params) {
        String fileId = "";
        String fileUrl = "";

        ObjectResult result = null;
        // Any other argument count skips the download entirely and the task yields a null result.
        if (params.length == 2) {
            fileUrl = (String) params[0];
            fileId = (String) params[1];

            OkHttpClient httpClient = new OkHttpClient();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fileUrl);
            requestBuilder.addHeader("Accept-Language", AcceptLanguageHeader.getAcceptLanguage());
            Request request = requestBuilder.build();

            Response response = null;
            try {
                Call call = httpClient.newCall(request);
                response = call.execute();
            } catch (IOException e) {
                // A network failure leaves response null, which falls through to the empty-path
                // result.
                e.printStackTrace();
            }

            String filePath = "";
            if (response != null && response.isSuccessful()) {
                String contentDisposition = response.header("Content-Disposition");
                // Without the header, fall back to the given name or a default one
                String[] nameSplit = contentDisposition == null ?
                        new String[] { "filename=", fileId != null && !fileId.isEmpty() ? fileId : "document.pdf" } :
                        contentDisposition.split("filename=");
                String fileName;
                // Example: the header attachment; filename="a.pdf" splits into two parts, and
                // stripping the quotes gives a.pdf. A header without filename= splits into one
                // part and gets the default name.
                if (nameSplit.length > 1) {
                    // getName keeps only the last path element, so a value such as ../x.pdf is
                    // written as x.pdf inside docs.
                    fileName = new File(nameSplit[1]
                            .replace("filename=", "")
                            .replace("\"", "")
                            .replace("'", "")
                            .trim()).getName();
                } else {
                    fileName = "document.pdf";
                }

                try {
                    byte[] responseBytes = response.body().bytes();
                    filePath = activity.getFilesDir() + "/docs/";

                    File localFile = new File(filePath);
                    if(!localFile.exists()) {
                        // mkdir creates only the docs folder itself, and its return value is
                        // ignored. If the folder cannot be created, the write below fails with an
                        // IOException and the path is cleared.
                        localFile.mkdir();
                    }

                    filePath += fileName;

                    // A file with the same name is truncated and overwritten.
                    try (FileOutputStream fos = new FileOutputStream(filePath)) {
                        fos.write(responseBytes);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    filePath = "";
                }
            } else if (response != null) {
                try {
                    // A non-success response still has its body closed, which releases the
                    // connection.
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Code 0 is returned on every path through here. The path stays empty when the
            // response check fails or the file cannot be read or written.
            result = new ObjectResult(filePath, 0, "");
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<String> obj) {
        ObjectResult result = obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            // This cast assumes a non-null result. An empty path is passed on to sharePdf
            // unchanged.
            String filePath = (String)result.getObject();
            HamburgerMenuActivity caller = (HamburgerMenuActivity) listener;
            caller.sharePdf(filePath, true);
        }
    }

    public interface DownloadListener {

    }
}
