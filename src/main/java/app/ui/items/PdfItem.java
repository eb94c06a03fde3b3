/*
 * Lists one PDF document with a share button in a Groupie list. bind shows the title and subtitle
 * and attaches a ShareClickListener to the binding's iconImage. On click, the listener runs
 * shareAction if one is set and otherwise shares url as text. Callers can therefore set
 * shareAction after construction to replace the default share.
 */
package app.ui.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.GuidedItemBinding;

import it.galterel.yap.renrazo.R;

public class PdfItem extends BindableItem<GuidedItemBinding> {

    /**
     * Replaces the default share of url; it receives the context of the row's root view.
     */
    public interface ShareAction {
        void share(Context from);
    }

    /**
     * Null unless a caller sets it; null makes ShareClickListener fall back to sharing url as
     * text.
     */
    public ShareAction shareAction;
    public String title;
    public String subtitle;
    /**
     * Stored on the item; bind does not display it.
     */
    public String subtext;
    /**
     * Text shared by the default action when shareAction is null.
     */
    public String url;

    public PdfItem(String title, String subtitle, String subtext, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.subtext = subtext;
        this.url = url;
    }


    @Override
    public void bind(GuidedItemBinding holder, int position) {
        holder.titleText.setText(title);
        holder.subtitleText.setText(subtitle);

        // A new listener is created on every bind, so it holds the binding that currently shows
        // this item and replaces the listener from any earlier bind.
        holder.iconImage.setOnClickListener(new ShareClickListener(this, holder));
    }


    @Override
    public GuidedItemBinding initializeViewBinding(View view) {
        // The guideline and the other views are required even though bind() does not read them; any
        // missing one throws.
        int i = R.id.guideline2;
        // i tracks the id being looked up so that the exception below names the first missing
        // view.
        Guideline guideline = (Guideline) view.findViewById(R.id.guideline2);
        if (guideline != null) {
            i = R.id.pdfRowImageView;
            ImageView pdfRowImageView = (ImageView) view.findViewById(R.id.pdfRowImageView);
            if (pdfRowImageView != null) {
                i = R.id.pdfRowRowShareImageView;
                AppCompatImageView pdfRowRowShareImageView = (AppCompatImageView) view.findViewById(R.id.pdfRowRowShareImageView);
                if (pdfRowRowShareImageView != null) {
                    i = R.id.pdfRowSubtextTextView;
                    AppCompatTextView pdfRowSubtextTextView = (AppCompatTextView) view.findViewById(R.id.pdfRowSubtextTextView);
                    if (pdfRowSubtextTextView != null) {
                        i = R.id.pdfRowTextTextView;
                        TextView pdfRowTextTextView = (TextView) view.findViewById(R.id.pdfRowTextTextView);
                        if (pdfRowTextTextView != null) {
                            return new GuidedItemBinding((ConstraintLayout) view, guideline, pdfRowImageView, pdfRowRowShareImageView, pdfRowSubtextTextView, pdfRowTextTextView);
                        }
                    }
                }
            }
        }
      String missingId = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public int getLayout() {
        return R.layout.item_pdf;
    }
}
