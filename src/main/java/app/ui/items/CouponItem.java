/*
 * Shows one coupon as a card in a Groupie list. The constructor stores the texts and the amount.
 * initializeViewBinding looks up the views of item_coupon and wraps them in a TextCardBinding.
 * bind then copies the stored values into that binding's text fields. The amount is the only value
 * changed on the way, since it is formatted to two decimals.
 */
package app.ui.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.TextCardBinding;

import it.galterel.yap.renrazo.R;

import java.text.DecimalFormat;

public class CouponItem extends BindableItem<TextCardBinding> {

    /**
     * Shown in the binding's valueText.
     */
    public CharSequence brandAndModel;

    public CharSequence couponDate;
    /**
     * Filled from the constructor's place argument and shown in footerText.
     */
    public CharSequence couponTitle;

    /**
     * Shown in detailText, with deadlineLabel shown in captionText.
     */
    public CharSequence deadlineDate;
    public CharSequence deadlineLabel;

    public double amount;
    /**
     * Kept from the constructor; bind uses its own position parameter, not this field.
     */
    public int position;

    public CouponItem(CharSequence brandAndModel, CharSequence place, CharSequence couponDate,
                      CharSequence deadlineDate, CharSequence deadlineLabel, double amount,
                      int position) {
        this.brandAndModel = brandAndModel;
        this.couponDate = couponDate;
        this.couponTitle = place;
        this.deadlineDate = deadlineDate;
        this.deadlineLabel = deadlineLabel;
        this.amount = amount;
        this.position = position;
        // Tags the item in Groupie's extras map under the inset_type key, for any code that reads
        // item extras.
        getExtras().put("inset_type", "inset");
    }

    @Override
    public void bind(TextCardBinding holder, int position) {
        Context context = holder.rootView.getContext();
        // Pattern 0.00 always gives two decimals and no grouping: 12.5 becomes 12.50 and 3 becomes
        // 3.00. DecimalFormat takes the decimal separator from the default locale.
        DecimalFormat df = new DecimalFormat("0.00");

        // In a locale whose separator is a comma, 12.5 formats as 12,50. The replace turns that
        // into 12.50 before it fills the coupon_amount string.
        holder.titleText.setText(context.getString(R.string.coupon_amount,
                df.format(amount).replace(",", ".")));

        holder.valueText.setText(brandAndModel);

        holder.footerText.setText(couponTitle);

        holder.subtitleText.setText(couponDate);

        holder.captionText.setText(deadlineLabel);

        holder.detailText.setText(deadlineDate);
    }

    @Override
    public TextCardBinding initializeViewBinding(View view) {
        // i always holds the id of the view being looked up. When a lookup returns null, the
        // exception below names that view, and the lookups stop at the first missing one.
        int i = R.id.amountTextView;
        TextView amountTextView = (TextView) view.findViewById(R.id.amountTextView);
        if (amountTextView != null) {
            i = R.id.brandAndModelTextView;
            TextView brandAndModelTextView = (TextView) view.findViewById(R.id.brandAndModelTextView);
            if (brandAndModelTextView != null) {
                i = R.id.couponDateTextView;
                TextView couponDateTextView = (TextView) view.findViewById(R.id.couponDateTextView);
                if (couponDateTextView != null) {
                    i = R.id.couponeTitleTextView;
                    TextView couponeTitleTextView = (TextView) view.findViewById(R.id.couponeTitleTextView);
                    if (couponeTitleTextView != null) {
                        i = R.id.deadlineDateTextView;
                        TextView deadlineDateTextView = (TextView) view.findViewById(R.id.deadlineDateTextView);
                        if (deadlineDateTextView != null) {
                            i = R.id.deadlineLabelTextView;
                            TextView deadlineLabelTextView = (TextView) view.findViewById(R.id.deadlineLabelTextView);
                            if (deadlineLabelTextView != null) {
                                i = R.id.imageView;
                                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                                if (imageView != null) {
                                    // The root must be a ConstraintLayout, otherwise this cast
                                    // throws ClassCastException. It is passed to the binding
                                    // twice.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    i = R.id.plateTextView;
                                    TextView plateTextView = (TextView) view.findViewById(R.id.plateTextView);
                                    if (plateTextView != null) {
                                        // Each view goes to the binding field bind() writes its
                                        // value into: caption = deadline, detail = coupon date,
                                        // footer = plate, subtitle = vehicle, title = amount, and
                                        // value = coupon title.
                                        return new TextCardBinding(root, deadlineDateTextView, couponDateTextView,
                                                plateTextView, brandAndModelTextView,
                                                amountTextView, couponeTitleTextView, imageView,
                                                root, deadlineLabelTextView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
      // Reached only when a required view is missing; getResourceName turns the id left in i into
      // its full resource name for the message.
      String missingId = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public int getLayout() {
        // initializeViewBinding expects the views of this layout, so changing it means changing
        // those lookups too.
        return R.layout.item_coupon;
    }

}
