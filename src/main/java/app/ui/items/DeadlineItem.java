/*
 * Shows one vehicle deadline as a Groupie card. initializeViewBinding collects the five views of
 * item_deadline into an ImageCardBinding, and bind fills them from the values the constructor
 * stored. Two images are set from drawable ids, and one of them carries a tooltip. The date and
 * type are merged into a single formatted line.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.ImageCardBinding;

import it.galterel.yap.renrazo.R;

public class DeadlineItem extends BindableItem<ImageCardBinding> {
    /**
     * Drawable id for the badge image, whose tooltip shows description.
     */
    public int iconRes;
    /**
     * Drawable id for the status icon image.
     */
    public int statusIconRes;
    public CharSequence type;
    /**
     * Filled from the constructor's activity argument and shown in footerText.
     */
    public CharSequence label;
    public CharSequence plate;
    public CharSequence date;
    public CharSequence description;

    public DeadlineItem(int iconRes, int statusIconRes, CharSequence description,
                        CharSequence type, CharSequence activity, CharSequence plate,
                        CharSequence date, int position) {
        this.iconRes = iconRes;
        this.statusIconRes = statusIconRes;
        this.type = type;
        this.plate = plate;
        this.label = activity;
        this.date = date;
        this.description = description;
        // Tags the item in Groupie's extras map under inset_type, for any code that reads item
        // extras.
        getExtras().put("inset_type", "inset");

    }

    @Override
    public void bind(ImageCardBinding holder, int position) {
        var context = holder.rootView.getContext();

        holder.footerText.setText(label);

        holder.titleText.setText(plate);

        // date and type are the first and second format arguments of deadline_item_date_and_type,
        // so the string resource decides how they are joined.
        holder.subtitleText.setText(context.getString(R.string.deadline_item_date_and_type, date, type));

        holder.badgeImage.setImageResource(iconRes);
        // TooltipCompat shows description on long press or hover over the badge, including on API
        // levels without native tooltips.
        TooltipCompat.setTooltipText(holder.badgeImage, description);
        holder.iconImage.setImageResource(statusIconRes);

    }

    @Override
    public ImageCardBinding initializeViewBinding(View view) {
        // i tracks the id being looked up, so the exception below names the first view that is
        // missing.
        int i = R.id.brandAndModelTextView;
        TextView brandAndModelTextView = (TextView) view.findViewById(R.id.brandAndModelTextView);
        if (brandAndModelTextView != null) {
            i = R.id.deadlineDateAndDescriptionTextView;
            TextView deadlineDateAndDescriptionTextView =
                    (TextView) view.findViewById(R.id.deadlineDateAndDescriptionTextView);
            if (deadlineDateAndDescriptionTextView != null) {
                i = R.id.deadlineImageView;
                ImageView deadlineImageView = (ImageView) view.findViewById(R.id.deadlineImageView);
                if (deadlineImageView != null) {
                    i = R.id.deadlineStatusImageView;
                    ImageView deadlineStatusImageView = (ImageView) view.findViewById(R.id.deadlineStatusImageView);
                    if (deadlineStatusImageView != null) {
                        // The root must be a ConstraintLayout or this cast throws. It fills both
                        // root slots of the binding.
                        ConstraintLayout root = (ConstraintLayout) view;
                        i = R.id.plateTextView;
                        TextView plateTextView = (TextView) view.findViewById(R.id.plateTextView);
                        if (plateTextView != null) {
                            return new ImageCardBinding(root, brandAndModelTextView,
                                    deadlineDateAndDescriptionTextView, deadlineImageView,
                                    deadlineStatusImageView, root, plateTextView);
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message carries the full resource name
        // of the id in i.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public int getLayout() {
        return R.layout.item_deadline;
    }


}
