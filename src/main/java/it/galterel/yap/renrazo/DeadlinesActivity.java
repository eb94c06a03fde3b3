/*
 * Shows the signed-in user's driving-licence deadline and a sortable list of vehicle deadlines,
 * and opens a bottom sheet to add or edit one. On resume, unless a vehicle was just picked, a
 * ConfigAppTask reloads the deadline types, and deliver stores them in deadlineTypes before
 * starting DeadlinesTask. updateUserInfo draws the licence header from the stored user profile.
 * The filter tabs call updateList, which re-sorts the shared deadlines list and rebuilds the
 * adapter. selectedVehicle carries the chosen vehicle from onActivityResult or startNewDeadline
 * through onResume and showDeadlineDialog to saveDeadline, which sends the new deadline with
 * AddDeadlineTask.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import com.xwray.groupie.GroupAdapter;

import app.date.DateUtils;
import app.renrazo.ui.AppUtils;
import app.renrazo.ui.DeadlineDeleteAction;
import app.renrazo.ui.DeadlineSwipeMenuBuilder;
import app.renrazo.ui.HamburgerMenuActivity;
import app.ui.dialog.LegendDialogFragment;
import app.ui.items.DeadlineItem;
import app.ui.sheet.DeadlineSheet;
import app.task.AddDeadlineTask;
import app.task.ConfigAppTask;
import app.task.DeadlinesTask;
import app.task.DeleteDeadlineTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ConfigApp;
import io.swagger.client.model.ScadenzaAppApiModel;
import io.swagger.client.model.TipoScadenzaAppForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.MMBDeadline;
import it.galterel.yap.renrazo.object.MMBDeadlineSort;
import it.galterel.yap.renrazo.object.MMBDeadlineStatus;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Each task started here gets this activity as its callback, and every DeadlineSheet gets it as
 * listener.
 */
public class DeadlinesActivity extends HamburgerMenuActivity
        implements DeadlinesTask.DeadlinesListener, ConfigAppTask.ConfigAppCallback,
        DeleteDeadlineTask.Callback, DeadlineSheet.DeadlineListener, AddDeadlineTask.AddDeadlineListener {

	public static final String TAG = DeadlinesActivity.class.getName();
	/**
	 * Profile read from AppUtils, first in onCreate and again by each updateUserInfo call.
	 */
	public AnagraficaAppUtenteApiModel user;
	/**
	 * Reordered in place by sortDeadlines and rendered by updateList; showDeadlineDialog scans it
	 * to hide types a vehicle already has.
	 */
	public ArrayList<MMBDeadline> deadlines = new ArrayList<>();
	/**
	 * The driving-licence deadline found by updateUserInfo; the edit and delete icons act on it.
	 */
	public MMBDeadline selectedDeadline;

	public ConstraintLayout drivingLicenseLayout;
	public TextView userDescriptionView, usernameView, drivingLicenseDeadlineView, drivingLicenseNumberView;
	public ImageView editLicenseDeadlineIcon, deleteLicenseDeadlineIcon, addLicenseDeadlineIcon, drivingLicenseStatusImage;
	public RecyclerView deadlinesRecyclerView;
	public GroupAdapter deadlinesAdapter;
	/**
	 * Set by onActivityResult, startNewDeadline or an edit, and cleared in onPause, in
	 * saveDeadline and for a licence sheet; a non-null value at onResume opens the vehicle sheet
	 * instead of reloading.
	 */
	public VeicoloForExport selectedVehicle;

	/**
	 * Filled in onCreate from the user's vehicles, keyed by vehicle key.
	 */
	public HashMap<String, VeicoloForExport> vehiclesByKey = new HashMap<>();
	/**
	 * Deadline types keyed by type id, rebuilt on each successful config delivery.
	 */
	public SparseArray<TipoScadenzaAppForExport> deadlineTypes = new SparseArray<>();

	/**
	 * Same as startNewDeadline(true): it opens the driving-licence sheet.
	 */
	public static void addLicenseDeadline(DeadlinesActivity activity) {
		activity.startNewDeadline(true);
	}

	/**
	 * Delegates to startNewDeadline. Passing true picks the driving-licence sheet.
	 */
	public static void addDeadline(DeadlinesActivity activity, boolean userScope) {
		activity.startNewDeadline(userScope);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout body = findViewById(R.id.bodyLayout);
		// Inflated without a parent, then added to the body with full size and weight 1 so it
		// fills the space under the toolbar.
		View layout = getLayoutInflater().inflate(R.layout.activity_deadlines, null);
		body.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		String title = getResources().getString(R.string.deadlines_toolbar_title);
		toolbar.setTitle(title);

		// Initialize
		user = AppUtils.getUserInfo(this);
		// A null list leaves the map empty; with duplicate keys the last vehicle in the list wins.
		List<VeicoloForExport> vehicles = user.getVeicoli();
		if (null != vehicles) {
			for (VeicoloForExport vehicleFromList : vehicles) {
				vehiclesByKey.put(vehicleFromList.getVeicoloKey(), vehicleFromList);
			}
		}
		userDescriptionView = findViewById(R.id.userDescriptionTextView);
		usernameView = findViewById(R.id.usernameTextView);
		drivingLicenseDeadlineView = findViewById(R.id.drivingLicenseDeadlineTextView);
		drivingLicenseLayout = findViewById(R.id.drivingLicenseConstraintLayout);
		drivingLicenseNumberView = findViewById(R.id.drivingLicenseNumberTextView);
		drivingLicenseStatusImage = findViewById(R.id.drivingLicenseDeadlineStatusImageView);

		addLicenseDeadlineIcon = findViewById(R.id.addLicenseDeadlineIconImageView);
		addLicenseDeadlineIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeadlinesActivity.addLicenseDeadline(DeadlinesActivity.this);
			}
		});
		editLicenseDeadlineIcon = findViewById(R.id.editLicenseDeadlineIconImageView);
		editLicenseDeadlineIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Editing is offered only once a licence deadline is known.
				if (null != selectedDeadline)
					showDeadlineDialog(selectedDeadline, true);
			}
		});
		deleteLicenseDeadlineIcon = findViewById(R.id.deleteLicenseDeadlineIconImageView);
		deleteLicenseDeadlineIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The model is read when the icon is tapped, so the confirm dialog acts on the
				// deadline shown at that moment.
				ScadenzaAppApiModel deadlineToDelete = selectedDeadline.getDeadline();
				AppUtils.showConfirmDialog(R.string.deletedialog_title, R.string.deadlines_deletedialog_text,
						DeadlinesActivity.this, null,
						new DeadlineDeleteAction(DeadlinesActivity.this, deadlineToDelete));
			}
		});

		ImageView floatingAddButton = findViewById(R.id.deadlinesAddDeadlineImageView);
		floatingAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// false picks vehicle scope, which needs a vehicle before the sheet opens.
				DeadlinesActivity.addDeadline(DeadlinesActivity.this, false);
			}
		});
		// Must run after the header views above are found, since it writes to them.
		updateUserInfo();

		// Sort the list when a filter tab is selected
		TabLayout filterTabLayout = findViewById(R.id.deadlinesFilterTabBarLayout);
		TabLayout.OnTabSelectedListener filterTabLayoutListener = new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// nothing to do
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// nothing to do
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Position 1 sorts by plate, 2 by type description, and 0 or any other position by
				// date.
				switch (tab.getPosition()) {
					case 1:
						updateList(MMBDeadlineSort.VEHICLE);
						break;
					case 2:
						updateList(MMBDeadlineSort.TYPE);
						break;
					default:
						updateList(MMBDeadlineSort.DEADLINE);
						break;
				}
			}
		};
		filterTabLayout.addOnTabSelectedListener(filterTabLayoutListener);

		// Load recycler view
		deadlinesRecyclerView = findViewById(R.id.deadlinesRecycleView);
		deadlinesAdapter = new GroupAdapter<>();

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(deadlinesRecyclerView.getContext(), layoutManager.getOrientation());
		Drawable drawableDivider = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider);
		// The divider is added only when the drawable resolves.
		if (null != drawableDivider) {
			itemDecoration.setDrawable(drawableDivider);
			deadlinesRecyclerView.addItemDecoration(itemDecoration);
		}
		deadlinesRecyclerView.setLayoutManager(layoutManager);
		deadlinesRecyclerView.setAdapter(deadlinesAdapter);

		new DeadlineSwipeMenuBuilder(this,this, deadlinesRecyclerView, null);
		final String notificationExtra = getString(R.string.bundle_extra_local_notification_message);
		// The dialog appears only when the activity was started with a non-empty notification
		// message.
		if (getIntent() != null && getIntent().hasExtra(notificationExtra)) {
			String notificationMessage = getIntent().getStringExtra(notificationExtra);
			if (!TextUtils.isEmpty(notificationMessage)) {
				AppUtils.showCancelableMessageDialog(getString(R.string.warning), notificationMessage, this, null, true);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.deadlines_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_deadline_legend) {
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			LegendDialogFragment legendFragment = new LegendDialogFragment();
			legendFragment.show(supportFragmentManager, legendFragment.getTag());
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing here makes the next onResume reload the config, unless onActivityResult sets a
		// vehicle first; Android delivers onActivityResult before onResume.
		selectedVehicle = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no picked vehicle the config and then the deadlines are reloaded; with one, the
		// vehicle sheet opens for a new deadline.
		if (null == selectedVehicle) {
			String message = getResources().getString(R.string.common_validation_verify);
			try {
				new ConfigAppTask(this, message, this).execute();
			} catch (Exception e) {
				e.getMessage();
			}

		} else {
			showDeadlineDialog(null, false);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1001 is handled here; a cancel or a missing vehicle extra leaves
		// selectedVehicle null, so onResume reloads instead of opening the sheet.
		if (1001 == requestCode) {
			if (resultCode == RESULT_OK) {
				VeicoloForExport vehicleSerializedExtra = (VeicoloForExport) data.getSerializableExtra(getString(R.string.bundle_extra_selected_vechicle));
				if (null != vehicleSerializedExtra) {
					selectedVehicle = vehicleSerializedExtra;
				}
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Types are stored before fetchDeadlines requests the deadlines, so later sheets filter against
	 * the new config. A null result is reported as no connection with code -1. A result without an
	 * object is reported with the server's message and code.
	 */
	@Override
	public void deliver(final ObjectResult result) {
		if (null != result && null != result.getObject()) {
			// Cleared first so types dropped from the new config do not linger; a repeated id
			// keeps the later type.
			deadlineTypes.clear();
			ConfigApp returnedConfig = (ConfigApp) result.getObject();
			List<TipoScadenzaAppForExport> returned = returnedConfig.getListaTipiScadenze();
			Iterator<TipoScadenzaAppForExport> typeIterator = returned.iterator();

			while (typeIterator.hasNext()) {
				TipoScadenzaAppForExport next = typeIterator.next();
				deadlineTypes.put(next.getId(), next);
			}
			// Deadlines are fetched only after the types are stored.
			fetchDeadlines();

		} else if (null != result) {
			// error returned by the server
			handleErrorResponse(null, result.getMessage(), result.getErrorcode());

		} else {
			handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
		}
	}

	/**
	 * Licence scope opens the sheet straight away. For vehicles, a vehicle returned by
	 * AppUtils.getSingleVehicle is used directly; otherwise openVehicleManagement is called
	 * instead of showing a sheet.
	 */
	public final void startNewDeadline(boolean userScope) {
		if (userScope) {
			showDeadlineDialog(null, true);

		} else {
			VeicoloForExport singleVehicle = AppUtils.getSingleVehicle(this);
			if (null != singleVehicle) {
				selectedVehicle = singleVehicle;
				showDeadlineDialog(null, false);

			} else {
				openVehicleManagement(-1, false, false);
			}
		}
	}

	/**
	 * Bubble sort on the deadlines list: after pass i the last i+1 entries are in place. It swaps
	 * only on a strict greater-than, so equal keys keep their order, which updateList relies on.
	 */
	public final void sortDeadlines(MMBDeadlineSort sortingMode) {
		for (int i = 0; i < deadlines.size(); i++) {
			for (int j = 0; j < deadlines.size() - i - 1; j++) {
				boolean swap = false;

				switch (sortingMode) {
					case VEHICLE:
						// String.compareTo orders by character code, so upper-case letters sort
						// before lower-case ones.
						swap = deadlines.get(j).getPlate().compareTo(deadlines.get(j + 1).getPlate()) > 0;
						break;
					case TYPE:
						swap = deadlines.get(j).getDescription().compareTo(deadlines.get(j + 1).getDescription()) > 0;
						break;
					case DEADLINE:
					default:
						// Equal dates are not swapped.
						swap = deadlines.get(j).getDeadlineDate().isAfter(deadlines.get(j + 1).getDeadlineDate());
						break;
				}

				if (swap) {
					MMBDeadline temp = deadlines.get(j);
					deadlines.set(j, deadlines.get(j + 1));
					deadlines.set(j + 1, temp);
				}
			}
		}
	}

	/**
	 * Sorts by date first; a second, order-keeping sort by plate or type then leaves dates
	 * ascending within each group. Example: B 1 Mar, A 5 Mar, A 1 Feb becomes A 1 Feb, B 1 Mar, A
	 * 5 Mar by date, then A 1 Feb, A 5 Mar, B 1 Mar by plate. Nothing happens before onCreate has
	 * made the adapter.
	 */
	public final synchronized void updateList(MMBDeadlineSort sortingMode) {
		if (null != deadlinesAdapter) {
			deadlinesAdapter.clear();

			ArrayList<DeadlineItem> deadlineItems = new ArrayList<>();
			// A date-only request needs just the one pass below.
			if (sortingMode != MMBDeadlineSort.DEADLINE) {
				sortDeadlines(MMBDeadlineSort.DEADLINE);
			}
			sortDeadlines(sortingMode);

			for (MMBDeadline deadline : deadlines) {
				int statusIconResource = iconForStatus(deadline.getDeadLineStatus());
				int vehicleIconResource = AppUtils.getVehicleIcon(deadline.getVehicle());
				String statusText = textForStatus(deadline.getDeadLineStatus());
				DeadlineItem deadlineItem = new DeadlineItem(statusIconResource, vehicleIconResource,
						statusText, deadline.getDescription(), deadline.getPlate(),
						deadline.getBrandAndModel(this), DateUtils.formatDate(deadline.getDeadlineDate()),
						deadline.getType());
				deadlineItems.add(deadlineItem);
			}
			for (DeadlineItem deadlineToAdd : deadlineItems) {
				deadlinesAdapter.add(deadlineToAdd);
			}
			// The adapter is refilled from scratch each time.
			deadlinesAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only EXPIRED and EXPIRING change the icon; any other status keeps the ok icon. textForStatus
	 * uses the same three-way split, so icon and text always agree.
	 */
	public final int iconForStatus(MMBDeadlineStatus status) {
		int iconRes = R.drawable.ic_ok;
		switch (status) {
			case EXPIRED:
				iconRes = R.drawable.ic_wrong_way;
				break;
			case EXPIRING:
				iconRes = R.drawable.ic_warning;
				break;
			default:
				// nothing to do
		}

		return iconRes;
	}

	public final String textForStatus(MMBDeadlineStatus status) {
		switch (status) {
			case EXPIRED:
				return getString(R.string.deadline_expired);
			case EXPIRING:
				return getString(R.string.deadline_expiring);
			default:
				return getString(R.string.deadline_ok);
		}
	}

	public final void updateUserInfo() {
		// Re-read on each call, so the header follows the latest stored profile.
		user = AppUtils.getUserInfo(this);

		if (null != user) {
			userDescriptionView.setText(getString(R.string.user_profile_name_surname, user.getNome(), user.getCognome()));
			usernameView.setText(user.getUsername());

			List<ScadenzaAppApiModel> userDeadlines = user.getScadenzeAnagrafica();
			// Every deadline is scanned and the last type-2 entry with a date wins; if none
			// matches, selectedDeadline keeps its earlier value.
			if (null != userDeadlines && userDeadlines.size() > 0) {
				Iterator<ScadenzaAppApiModel> userDeadlineIterator = userDeadlines.iterator();
				while (userDeadlineIterator.hasNext()) {
					ScadenzaAppApiModel deadline = userDeadlineIterator.next();
					// type 2 is the driving licence deadline
					if (2 == deadline.getTipoScadenza() && null != deadline.getDataScadenza()) {
						// The licence deadline has no vehicle, so vehicle and the other null
						// arguments stay empty.
						selectedDeadline = new MMBDeadline(null, MMBDeadlineStatus.getStatus(deadline.getStatoScadenza()), null, deadline);
					}
				}
			}
		}

		// With a dated licence deadline the header shows date, status icon and tooltip, and only
		// edit and delete are offered; otherwise only add is offered.
		if (null != selectedDeadline && null != selectedDeadline.getDeadline().getDataScadenza()) {
			drivingLicenseLayout.setVisibility(View.VISIBLE);
			editLicenseDeadlineIcon.setVisibility(View.VISIBLE);
			deleteLicenseDeadlineIcon.setVisibility(View.VISIBLE);
			addLicenseDeadlineIcon.setVisibility(View.GONE);
			drivingLicenseDeadlineView.setText(DateUtils.formatDate(selectedDeadline.getDeadlineDate()));
			drivingLicenseStatusImage.setImageResource(iconForStatus(selectedDeadline.getDeadLineStatus()));
			TooltipCompat.setTooltipText(drivingLicenseStatusImage, textForStatus(selectedDeadline.getDeadLineStatus()));

			// The licence number row is hidden when the profile has none.
			if (null != user.getNumeroPatente()) {
				drivingLicenseNumberView.setVisibility(View.VISIBLE);
				drivingLicenseNumberView.setText(user.getNumeroPatente());
			} else {
				drivingLicenseNumberView.setVisibility(View.GONE);
			}
		} else {
			drivingLicenseLayout.setVisibility(View.GONE);
			addLicenseDeadlineIcon.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the icons' space, while the layout itself is GONE.
			editLicenseDeadlineIcon.setVisibility(View.INVISIBLE);
			deleteLicenseDeadlineIcon.setVisibility(View.INVISIBLE);
		}
	}

	public final void fetchDeadlines() {
		String token = AppUtils.getFcmToken(this);
		String message = getResources().getString(R.string.common_validation_verify);
		try {
			// The loading message and FCM token go to the task; its result comes back to this
			// activity as listener.
			new DeadlinesTask(this, message, this).execute(token);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Show deadline dialog
	 *
	 * @param deadlineToEdit deadline to edit, null by default = new deadline
	 * @param userScope      scope, true = user | false = vehicle
	 */
	public final void showDeadlineDialog(MMBDeadline deadlineToEdit, boolean userScope) {
		SparseArray<TipoScadenzaAppForExport> types = null;

		DeadlineSheet deadlineSheet = new DeadlineSheet();

		if (null != deadlineToEdit) {
			deadlineSheet.initialDate = DateUtils.toCalendar(deadlineToEdit.getDeadlineDate());
			// Taking the deadline's own vehicle lets saveDeadline read that vehicle's key.
			selectedVehicle = deadlineToEdit.getVehicle();

			// Editing offers only the deadline's current type; a type absent from deadlineTypes
			// maps to null.
			types = new SparseArray<>();
			int deadlineType = deadlineToEdit.getType();
			types.append(deadlineType, deadlineTypes.get(deadlineType));

		} else {
			deadlineSheet.initialDate = null;

			if (userScope) {
				// person scope (driving licence)
				// The licence has no vehicle, even one left from a refused or dismissed "+".
				selectedVehicle = null;
				// Licence scope offers type 2 only.
				types = new SparseArray<>();
				types.append(2, deadlineTypes.get(2));

			} else {
				// A copy is taken so removals leave deadlineTypes intact. Example: types 1, 2 and
				// 3 with a vehicle that already has type 1 leave only type 3.
				types = deadlineTypes.clone();
				types.remove(2);
				for (MMBDeadline currentDeadline : this.deadlines) {
					// This branch needs selectedVehicle set, which startNewDeadline and onResume
					// ensure before calling.
					if (selectedVehicle.getVeicoloKey().equals(currentDeadline.getVehicle().getVeicoloKey())) {
						types.remove(currentDeadline.getDeadline().getTipoScadenza());
					}
				}
			}

			// Only new deadlines reach this check: when no type is left, a Snackbar shows and no
			// sheet opens.
			if (types.size() == 0) {
				Snackbar.make(getRootView(), R.string.all_deadlines_are_set_for_this_vehicle, Snackbar.LENGTH_LONG).show();
				return;
			}
		}

		deadlineSheet.deadlineTypes = types;
		// The sheet gets the filtered types, the vehicle (null for the licence) and this activity
		// as listener.
		deadlineSheet.vehicle = selectedVehicle;
		deadlineSheet.listener = this;
		deadlineSheet.show(getSupportFragmentManager(), deadlineSheet.getTag());
	}

	/**
	 * Sends a deadline only when vehicleLicensePlate is non-null; the vehicle key comes from
	 * selectedVehicle, not from the plate, and is left unset when no vehicle is selected.
	 */
	public void saveDeadline(int deadlineType, String vehicleLicensePlate, DateTime expirationDate) {
		String vehicleKey = null;
		if (null != selectedVehicle) {
			vehicleKey = selectedVehicle.getVeicoloKey();
		}
		if (null != vehicleLicensePlate) {

			if (null == expirationDate) {
				// A missing date falls back to the current time.
				expirationDate = new DateTime();
			}

			ScadenzaAppApiModel deadlineApiModel = new ScadenzaAppApiModel();
			deadlineApiModel.setDataScadenza(expirationDate);
			if (null != selectedVehicle) {
				deadlineApiModel.setVeicoloKey(selectedVehicle.getVeicoloKey());
			}
			deadlineApiModel.setTipoScadenza(deadlineType);

			// Cleared before the task starts so a later onResume reloads the config rather than
			// reopening the sheet.
			selectedVehicle = null;
			String token = AppUtils.getFcmToken(this);
			String message = getResources().getString(R.string.common_validation_verify);
			try {
				new AddDeadlineTask(this, message, this).execute(token, deadlineApiModel);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}
}
