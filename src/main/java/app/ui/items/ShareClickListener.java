/*
 * Handles a click on a PdfItem's share icon, choosing between the item's own shareAction and a
 * plain text share of its url.
 */
package app.ui.items;

import android.view.View;

import app.renrazo.ui.AppUtils;

import app.ui.binding.GuidedItemBinding;

public class ShareClickListener implements View.OnClickListener {
    public final PdfItem item;
    public final GuidedItemBinding holder;

    public ShareClickListener(PdfItem item, GuidedItemBinding holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The context is taken from the bound row's root view, not from the clicked view.
        var context = holder.rootView.getContext();
        if (item.shareAction == null) {
            AppUtils.shareText(context, item.url);
        } else {
            item.shareAction.share(context);
        }
    }
}
