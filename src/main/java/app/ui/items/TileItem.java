/*
 * Shows one home-screen tile in a grid. initializeViewBinding gathers seven views of
 * item_tile_home under a CardView root. bind applies the tint, progress state, texts and badge
 * count held in the public fields. Callers set showProgress and badgeCount before bind runs,
 * because bind reads them each time. getSpanSize makes each tile half the grid's span count.
 */
package app.ui.items;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.ProgressCardBinding;

import it.galterel.yap.renrazo.R;

/**
 * A home tile with an icon, a label, an optional subtitle, a badge count and a progress indicator.
 */
public class TileItem extends BindableItem<ProgressCardBinding> {

  public int iconRes;
  /**
   * Resolved on every bind. getString throws for an id that is not a string resource, so a tile
   * with 0 here cannot be bound.
   */
  public int labelRes = 0;
  /**
   * Zero leaves the title text empty.
   */
  public int badgeTextRes = 0;
  /**
   * Color resource for the background filter; zero leaves the background untouched.
   */
  public int backgroundTint = 0;
  /**
   * Zero or less shows no count; 1–99 and above 100 use different views, see bind().
   */
  public int badgeCount = 0;
  /**
   * When true, the indeterminate bar shows with a white tint. When false, it is hidden but keeps
   * its space.
   */
  public boolean showProgress = false;
  /**
   * Set by bind from its position argument.
   */
  public int position;
  /**
   * Set by bind from labelRes, so it is filled only after the first bind.
   */
  public CharSequence label;

  public TileItem(int iconRes, int labelRes) {
    this.iconRes = iconRes;
    this.labelRes = labelRes;
    this.badgeTextRes = 0;
    getExtras().put("inset_type", "inset");
  }

  public TileItem(int iconRes, int labelRes, int badgeTextRes, int backgroundTint) {
    this.iconRes = iconRes;
    this.labelRes = labelRes;
    this.badgeTextRes = badgeTextRes;
    this.backgroundTint = backgroundTint;
    getExtras().put("inset_type", "inset");
  }

  @Override
  public void bind(ProgressCardBinding holder, int position) {
    var context = holder.rootView.getContext();
    this.position = position;

    if (this.backgroundTint != 0) {
      Drawable background = holder.contentLayout.getBackground();
      int backgroundColor = ContextCompat.getColor(context, backgroundTint);
      // BlendModeColorFilter exists from API 29 (Q). Older versions use the PorterDuff overload
      // with the same SRC_OVER mode, which draws the color over the background.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        background.setColorFilter(new BlendModeColorFilter(backgroundColor, BlendMode.SRC_OVER));
      } else {
        background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_OVER);
      }
    }

    if (showProgress) {
      holder.progressBar.setVisibility(View.VISIBLE);
      Drawable indeterminateDrawable = holder.progressBar.getIndeterminateDrawable();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        indeterminateDrawable
                .setColorFilter(new BlendModeColorFilter(Color.WHITE, BlendMode.SRC_IN));
      } else {
        indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      }
    } else {
      // INVISIBLE rather than GONE, so the layout keeps the bar's space whether it shows or not.
      holder.progressBar.setVisibility(View.INVISIBLE);
    }

    if (badgeTextRes != 0) {
      holder.titleText.setText(context.getString(badgeTextRes));
    } else {
      // Clearing the text stops a recycled view from keeping a previous tile's badge text.
      holder.titleText.setText("");
    }

    label = context.getString(labelRes);
    holder.footerText.setText(label);

    holder.iconImage.setImageResource(iconRes);

    // Both count views are hidden first so that at most one shows, and neither shows when
    // badgeCount is zero or less.
    holder.detailText.setVisibility(View.GONE);

    holder.subtitleText.setVisibility(View.GONE);

    if (badgeCount > 0) {

      // Counts above 99, such as 100 or 150, go to subtitleText; counts from 1 to 99, such as 7,
      // go to detailText.
      if (badgeCount > 99) {
        holder.subtitleText.setText("" + badgeCount);
        holder.subtitleText.setVisibility(View.VISIBLE);

      } else {
        holder.detailText.setText("" + badgeCount);
        holder.detailText.setVisibility(View.VISIBLE);
      }

    }
  }

  @Override
  public ProgressCardBinding initializeViewBinding(View view) {
    // id tracks the lookup so that the exception names the first missing view. The root view
    // itself must be a CardView.
    int id = R.id.main_tile_layout;
    var contentLayout = (ConstraintLayout) view.findViewById(R.id.main_tile_layout);
    if (contentLayout != null) {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
      if (progressBar != null) {
        id = R.id.subtitleTextView;
        AppCompatTextView subtitleTextView =
                (AppCompatTextView) view.findViewById(R.id.subtitleTextView);
        if (subtitleTextView != null) {
          id = R.id.tileBadgeCount;
          TextView tileBadgeCount = (TextView) view.findViewById(R.id.tileBadgeCount);
          if (tileBadgeCount != null) {
            id = R.id.tileBadgeCountRound;
            TextView tileBadgeCountRound = (TextView) view.findViewById(R.id.tileBadgeCountRound);
            if (tileBadgeCountRound != null) {
              id = R.id.tileIcon;
              ImageView tileIcon = (ImageView) view.findViewById(R.id.tileIcon);
              if (tileIcon != null) {
                id = R.id.tileText;
                TextView tileText = (TextView) view.findViewById(R.id.tileText);
                if (tileText != null) {
                  return new ProgressCardBinding((CardView) view, contentLayout,
                          progressBar,
                          subtitleTextView, tileBadgeCount,
                          tileBadgeCountRound,
                          tileIcon, tileText);
                }
              }
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This is integer division, so a span count of 4 gives 2 and a span count of 3 gives 1.
   */
  @Override
  public int getSpanSize(int spanCount, int position) {
    // Each tile takes half the grid: 1 of 2 columns, so tiles sit two to a row.
    return spanCount / 2;
  }

  @Override
  public int getLayout() {
    return R.layout.item_tile_home;
  }

}
