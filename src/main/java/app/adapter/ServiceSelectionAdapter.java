/*
 * Shows one row per service name, each with a type icon, a status icon and a hint text, and keeps
 * selectedContexts as the contexts the user has chosen. Each row's state comes from the context at
 * the same position. Inactive contexts are disabled. Active ones with a parent-company key start
 * out unselected. Active ones without a key are preselected the first time their row is built.
 * Tapping an active row calls toggleSelection, which adds or removes its context and updates that
 * row's icon and text in place. serviceNames, contexts and typeIcons share positions, so contexts
 * needs at least as many entries as serviceNames.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ContestoForExport;

import it.galterel.yap.renrazo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceSelectionAdapter extends BaseAdapter {

  public String[] serviceNames;
  public List<ContestoForExport> contexts;
  /**
   * Starts empty. selectContext adds a context only if it is absent, and toggleSelection removes
   * it again.
   */
  public List<ContestoForExport> selectedContexts;
  public AnagraficaAppUtenteApiModel userProfile;
  public Activity activity;
  /** Rows already built once: only their first build chooses them for the user. */
  public final Set<Integer> builtRows = new HashSet<>();

  public ServiceSelectionAdapter(Activity activity, String[] serviceNames, List<ContestoForExport> contexts,
          AnagraficaAppUtenteApiModel userProfile) {
    this.serviceNames = serviceNames;
    this.userProfile = userProfile;
    this.contexts = contexts;

    this.selectedContexts = new ArrayList<>();
    this.activity = activity;
  }

  /** The available icons to represent the status of the element */
  public int[] statusIcons = new int[] { R.drawable.ic_ok, R.drawable.ic_ok_gray, R.drawable.ic_ko_gray,
          R.drawable.ic_ko };
  
  /**
   * Indexed by row position, so only three rows can be drawn before this array runs out.
   */
  public int[] typeIcons = new int[] { R.drawable.servizi_revisioni, R.drawable.servizi_officina, R.drawable.servizi_pneumatici };

  /**
   * Context ids 1, 2 and 3 select which parent-company key of the profile is checked. Any other
   * id, or a null profile, gives false. Example: a context with id 2 returns true only when
   * getParentCompanyOfficinaKey is non-null.
   */
  public final boolean hasParentCompanyKey(int position) {
    if (userProfile == null)
      return false;

    return ((getContextId(position) == 1
            && userProfile.getParentCompanyRevisioneKey() != null)
            || (getContextId(position) == 2
                    && userProfile.getParentCompanyOfficinaKey() != null)
            || (getContextId(position) == 3
                    && userProfile.getParentCompanyPneumaticiKey() != null));
  }

  public final boolean isActive(int position) {
    // Only a stato of exactly 1 counts as active. Every other value leads to a disabled or hidden
    // row.
    return contexts.get(position).getStato() == 1;
  }

  public final void selectContext(int position) {
    // contains uses ContestoForExport equality, so equal contexts are stored once.
    if (!selectedContexts.contains(contexts.get(position))) {
      selectedContexts.add(contexts.get(position));
    }
  }

  public final int getContextId(int position) {
    return contexts.get(position).getId();
  }

  /**
   * The row view is disabled, its texts are greyed, statusIcons[2] is shown and the hint reads not
   * available.
   */
  public final void disableItem(View v, ImageView serviceStatusIconImageView, TextView service1Text,
          TextView service2Text) {
    v.setEnabled(false);
    service1Text.setTextColor(Color.LTGRAY);
    serviceStatusIconImageView.setImageResource(statusIcons[2]);
    service2Text.setTextColor(Color.LTGRAY);
    service2Text.setText(R.string.service_not_available);
    service2Text.setVisibility(View.VISIBLE);
  }

  /**
   * Inactive rows ignore taps. A selected context is removed. It then shows statusIcons[1] with
   * the leave-current hint if the user has a parent company for it, otherwise statusIcons[3] with
   * not chosen. An unselected context is added and shows statusIcons[0], with the replace hint
   * when a parent key exists and the new-one hint otherwise. Example: an active id 3 context
   * without a tyre key, preselected on its first build, turns to statusIcons[3] on the first tap
   * and back to statusIcons[0] on the second.
   */
  public final void toggleSelection(int position, final ImageView serviceStatusIconImageView,
          final TextView service2Text) {
    if (isActive(position)) {
      if (selectedContexts.contains(contexts.get(position))) {
        if (selectedContexts.contains(contexts.get(position))) {
          selectedContexts.remove(contexts.get(position));
        }

        if (hasParentCompanyKey(position)) {
          serviceStatusIconImageView.setImageResource(statusIcons[1]);
          service2Text.setText(R.string.whorkshop_detail_leave_current_service);
          service2Text.setVisibility(View.VISIBLE);
        } else {
          serviceStatusIconImageView.setImageResource(statusIcons[3]);
          selectedContexts.remove(contexts.get(position));
          service2Text.setText(R.string.whorkshop_detail_not_chosen);
          service2Text.setVisibility(View.VISIBLE);
        }
      } else {
        selectContext(position);

        if (hasParentCompanyKey(position)) {
          serviceStatusIconImageView.setImageResource(statusIcons[0]);
          service2Text.setText(R.string.whorkshop_detail_replace_service);
          service2Text.setVisibility(View.VISIBLE);
        } else {
          serviceStatusIconImageView.setImageResource(statusIcons[0]);
          service2Text.setText(R.string.whorkshop_detail_service_new_one);
          service2Text.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public int getCount() {
    return serviceNames.length;
  }

  @Override
  public Object getItem(int i) {
    return i;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(final int position, View textview, ViewGroup viewgroup) {
    // A new row is inflated on every call; the passed view is not reused.
    final View v = activity.getLayoutInflater().inflate(R.layout.listrowservice, null);

    final ImageView serviceStatusIconImageView = (ImageView) v.findViewById(R.id.serviceSatusIconImageView);
    ImageView serviceTypeIconImageView = (ImageView) v.findViewById(R.id.serviceTypeIconImageView);
    TextView service1Text = (TextView) v.findViewById(R.id.service1TextView);
    final TextView service2Text = (TextView) v.findViewById(R.id.service2TextView);
    service2Text.setText("");
    service2Text.setVisibility(View.GONE);

    serviceTypeIconImageView.setImageResource(typeIcons[position]);
    service1Text.setText(serviceNames[position]);

    // An active row with no parent company key is added to selectedContexts the first time the
    // row is built; a later build shows the choice the user has made since.
    if (isActive(position)) {
      if (!hasParentCompanyKey(position)) {
        // builtRows.add returns true only the first time a position is seen, so preselection
        // happens once. A row the user deselected stays deselected when the list builds it again.
        if (builtRows.add(position)) selectContext(position);
        boolean chosen = selectedContexts.contains(contexts.get(position));
        serviceStatusIconImageView.setImageResource(statusIcons[chosen ? 0 : 3]);
        service2Text.setText(chosen ? R.string.whorkshop_detail_service_new_one : R.string.whorkshop_detail_not_chosen);
        service2Text.setVisibility(View.VISIBLE);
      } else {
        // Rows with a parent key start unselected; their context enters selectedContexts only
        // through a tap.
        serviceStatusIconImageView.setImageResource(statusIcons[1]);
        service2Text.setText(R.string.whorkshop_detail_leave_current_service);
        service2Text.setVisibility(View.VISIBLE);
      }
    } else {
      disableItem(v, serviceStatusIconImageView, service1Text, service2Text);
    }

    // The listener captures this row's own icon and hint views, so a tap repaints the visible row
    // directly.
    v.setOnClickListener(view -> toggleSelection(position, serviceStatusIconImageView, service2Text));

    // The first context decides how inactive rows look. When it is active, they stay disabled.
    // When it is inactive, every inactive row is hidden as well. Example: stati 0,0,1 hide rows 0
    // and 1 and leave row 2 selectable.
    if (isActive(0)) {
      if (!isActive(position)) {
        disableItem(v, serviceStatusIconImageView, service1Text, service2Text);
      }
    } else if (!isActive(0) && !isActive(position)) {
      v.setVisibility(View.GONE);
    }

    return v;
  }
}
