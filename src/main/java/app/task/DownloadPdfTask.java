package app.task;

import android.app.Activity;

import app.renrazo.ui.HamburgerMenuActivity;
import app.net.locale.AcceptLanguageHeader;
import h.a.a.b.request.RequestOptions;
import e.d.a.b0;
import e.d.a.e_2;
import e.d.a.u;
import e.d.a.w;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a file into the docs folder under the app's files directory, then hands the path to
 * HamburgerMenuActivity to share.
 */
public class DownloadPdfTask extends CachedApiTask {

    public DownloadListener listener = null;

    public DownloadPdfTask(Activity activity, String loadingMessage, DownloadListener responseListener) {
        super(new RequestOptions(activity, loadingMessage));
        this.listener = responseListener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String fileId = "";
        String fileUrl = "";

        ObjectResult result = null;
        // Any other parameter count returns a null result.
        if (params.length == 2) {
            fileUrl = (String) params[0];
            fileId = (String) params[1];

            u httpClient = new u();

            w.b requestBuilder = new w.b();
            requestBuilder.e(fileUrl);
            requestBuilder.b("Accept-Language", AcceptLanguageHeader.getAcceptLanguage());
            w request = requestBuilder.a();

            b0 response = null;
            // A failed request is only logged. Execution continues with a null response and an
            // empty path.
            try {
                e_2 call = new e_2(httpClient, request);
                response = call.a();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String filePath = "";
            if (response != null && response.c()) {
                String contentDisposition = response.f.a("Content-Disposition");
                // Without the header, fall back to the given name or a default one
                String[] nameSplit = contentDisposition == null ?
                        new String[] { "filename=", fileId != null && !fileId.isEmpty() ? fileId : "document.pdf" } :
                        contentDisposition.split("filename=");
                String fileName;
                // Example: 'attachment; filename="a/b.pdf"' splits into two parts. The quotes are
                // stripped, and getName keeps only "b.pdf", so no directory part from the header
                // reaches the path.
                if (nameSplit.length > 1) {
                    fileName = new File(nameSplit[1]
                            .replace("filename=", "")
                            .replace("\"", "")
                            .replace("'", "")
                            .trim()).getName();
                } else {
                    // A header without "filename=" gives a single part, so the default name is
                    // used.
                    fileName = "document.pdf";
                }

                try {
                    byte[] responseBytes = response.g.r().z();
                    // mkdir creates only the last level; getFilesDir already makes sure the files
                    // directory exists.
                    filePath = activity.getFilesDir() + "/docs/";

                    File localFile = new File(filePath);
                    if(!localFile.exists()) {
                        localFile.mkdir();
                    }

                    // An existing file with the same name is overwritten.
                    filePath += fileName;

                    FileOutputStream fos = new FileOutputStream(filePath);
                    fos.write(responseBytes);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Code 0 is returned on every path through here. The path stays empty when the
            // response check fails.
            result = new ObjectResult(filePath, 0, "");
        }
        return result;
    }

    @Override
    public void onPostExecute(Object obj) {
        ObjectResult result = (ObjectResult) obj;

        super.saveAndDismiss(result);

        if (listener != null) {
            String fileUrl = (String)result.getObject();
            HamburgerMenuActivity caller = (HamburgerMenuActivity) listener;
            caller.sharePdf(fileUrl, true);
        }
    }

    public interface DownloadListener {

    }
}
