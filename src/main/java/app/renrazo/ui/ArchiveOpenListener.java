/*
 * Share action for a PDF list item that asks the archive list activity to download the stored path
 * when triggered.
 */
package app.renrazo.ui;

import android.content.Context;

import app.ui.items.PdfItem;

import it.galterel.yap.renrazo.ListaArchivioActivity2;

public class ArchiveOpenListener implements PdfItem.ShareAction {

    public final ListaArchivioActivity2 activity;
    public final String path;

    public ArchiveOpenListener(ListaArchivioActivity2 activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void share(Context context) {
        // The context argument goes unused. null and true are passed as startDownload's second and
        // third arguments.
        activity.startDownload(path, null, true);
    }

}
