/*
 * Lists the user's vehicles in one of two modes, chosen by the editable intent extra. In editable
 * mode the code enables the add sheet, the swipe actions and the add menu item, and it loads the
 * plate-search vehicle categories that deliver stores. In the other mode a selection header is
 * shown, and with toReserve the single vehicle can be returned to the caller. Every onResume
 * rebuilds the list through loadVehicles. It reads the cached user profile, or first refetches it
 * through AnagraficaTask when a transfer request is flagged. The static helpers act on adapter
 * positions for delete, transfer and per-vehicle requests.
 */
package it.galterel.yap.renrazo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.snackbar.Snackbar;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.renrazo.ui.VehicleActionConfirmListener;
import app.renrazo.ui.VehicleCloseListener;
import app.renrazo.ui.VehicleSwipeMenuBuilder;
import app.adapter.VehicleAdapter;
import app.ui.dialog.SpinnerDialogFragment;
import app.ui.dialog.TextInputDialogFragment;
import app.ui.sheet.DualChoiceSheet;
import app.swipe.SwipeButtonsCallback;
import app.task.AnagraficaTask;
import app.task.ConfigAppTask;
import app.task.VehicleManagementTask;
import app.task.VehicleTask;
import app.theme.ThemeUtilsKt;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ConfigApp;
import io.swagger.client.model.PlateSearchVehicleCategoryForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import java.util.List;
import lib.core.common.support.util.PrefsUtils;
import common.support.util.params.ParamUtils;

public class GestioneVeicoliActivity extends HamburgerMenuActivity implements
        VehicleTask.Callback,
        AnagraficaTask.AnagraficaCallback,
        VehicleAdapter.VehicleListener,
        SpinnerDialogFragment.SpinnerDialogListener,
        VehicleManagementTask.VehicleListener,
        ConfigAppTask.ConfigAppCallback,
        SwipeButtonsCallback.SwipeActionsProvider {

    public static final String TAG = GestioneVeicoliActivity.class.getName();

    // bundle vehicle management
    public boolean editable = false;
    /**
     * Read from the intent in onCreate. In non-editable mode it lets loadVehicles return a lone
     * vehicle without user input.
     */
    public boolean toReserve = false;
    /**
     * Stays -1 when the intent has no context extra. It is passed to VehicleAdapter and echoed
     * back in returnSelectedVehicle.
     */
    public int contextType = -1;

    // vehiclesLayout
    public LinearLayout vehicleListLayout;
    public RecyclerView vehicleList;
    public VehicleAdapter vehicleAdapter;

    // noVehicleLayout
    public ConstraintLayout noVehicleLayout;
    /**
     * Its click listener opens the add sheet. It is shown or hidden together with noVehicleLayout
     * and is the target of the empty-list animation.
     */
    public ImageView addFirstVehicleButton;

    // categories for the plate spinner
    public List<PlateSearchVehicleCategoryForExport> categories;

    // Bottom sheet
    public DualChoiceSheet addVehicleSheet = new DualChoiceSheet();

    // Variabili per contare quante volte il ConfigApp è stato richiesto
    public int categoryFetchAttempts = 0;

    public static void openAddVehicleSheet(GestioneVeicoliActivity activity) {
        activity.showAddVehicleSheet();
    }

    /**
     * Does nothing unless position indexes a non-null vehicle. For example, position 3 with three
     * vehicles shows no dialog. On Yes, VehicleActionConfirmListener gets the vehicle key and the
     * token. On No, VehicleCloseListener gets only the activity.
     */
    public static void confirmDeleteVehicle(GestioneVeicoliActivity activity, int position) {
        List<VeicoloForExport> vehicles;
        VeicoloForExport vehicle;
        if (position >= 0 && (vehicles = activity.vehicleAdapter.vehicles) != null && vehicles.size() > position && (vehicle = activity.vehicleAdapter.vehicles.get(position)) != null) {
            String key = vehicle.getVeicoloKey();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String jwt = AppUtils.getFcmToken(activity);
            String title = activity.getResources().getString(R.string.deleteass_dialog_title);
            builder.setTitle(title);
            String text = activity.getResources().getString(R.string.deleteass_dialog_text);
            builder.setMessage(text);
            builder.setPositiveButton(activity.getResources().getString(R.string.yes), new VehicleActionConfirmListener(activity, key, jwt));
            builder.setNegativeButton(activity.getResources().getString(R.string.no), new VehicleCloseListener(activity));
            builder.create().show();
        }
    }

    public static void startTransferVehicle(GestioneVeicoliActivity activity, int position) {
        List<VeicoloForExport> vehicles;
        VeicoloForExport vehicle;
        // Uses the same bounds and null checks as confirmDeleteVehicle.
        if (position >= 0 && (vehicles = activity.vehicleAdapter.vehicles) != null && vehicles.size() > position && (vehicle = activity.vehicleAdapter.vehicles.get(position)) != null) {
            // Only vehicles flagged as associated open TransferActivity with their key. Any other
            // vehicle gets a long snackbar instead.
            if (vehicle.getAssociato()) {
                String vehicleKey = vehicle.getVeicoloKey();
                activity.vehicleAdapter.notifyDataSetChanged();
                Intent vehicleIntent = new Intent(activity, TransferActivity.class);
                vehicleIntent.putExtra(activity.getString(R.string.bundle_extra_vechile_key), vehicleKey);
                activity.startActivity(vehicleIntent);
                return;
            }
            Snackbar.make(activity.getBodyLayout(), R.string.transfer_not_allowd_for_this_tipe_of_vehicle, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Runs VehicleTask with the token first and the vehicle key second. The common verify string
     * is its progress text, and this activity receives the callback.
     */
    public static void runVehicleRequest(GestioneVeicoliActivity activity, String vehicleKey, String token) {
        String message = activity.getResources().getString(R.string.common_validation_verify);
        VehicleTask task = new VehicleTask(activity, message, activity);
        try {
            task.execute(token, vehicleKey);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void deliver(ObjectResult objectResult) {
        // Cleared before reading the result, so a config without categories leaves the list empty,
        // not stale.
        this.categories.clear();
        ConfigApp config = (ConfigApp) objectResult.getObject();
        List<PlateSearchVehicleCategoryForExport> categories = null;
        try {
            // A null result object makes config null. The resulting NullPointerException is caught
            // and handled the same as a missing list.
            categories = config.getListaCategorieVeicoloRicercaTarga();
        } catch (NullPointerException e) {
            // missing config: handled as no categories
        }
        if (categories != null) {
            this.categories.addAll(categories);
        } else if (this.categoryFetchAttempts == 0) {
            loadData(false, this);
            this.categoryFetchAttempts++;
        } else {
            Snackbar.make(getBodyLayout(), R.string.no_vheicle_category_present, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAnagraficaResult(ObjectResult asyncTaskResult) {
        // Three outcomes. A result with an object clears the transfer flag and reloads the list,
        // which now takes the cached path. A result without an object shows its own message. A
        // null result shows the no-connection text.
        if (asyncTaskResult != null && asyncTaskResult.getObject() != null) {
            AppUtils.clearTransferRequest(this);
            loadVehicles();
        } else if (asyncTaskResult != null) {
            String errorMessage = asyncTaskResult.getMessage();
            Snackbar.make(getBodyLayout(), errorMessage, Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(getBodyLayout(), getString(R.string.asynctask_noconnection), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // default back handling through the back-pressed dispatcher
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = (LinearLayout) findViewById(R.id.bodyLayout);
        View v = getLayoutInflater().inflate(R.layout.activity_gestioneveicoli, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f, content, v);
        String title = getResources().getString(R.string.gestioneveicoli_toolbar_title);
        this.toolbar.setTitle(title);

        // Must exist before loadData in the editable branch, because deliver clears this list
        // unconditionally.
        this.categories = new ArrayList<>();
        this.noVehicleLayout = (ConstraintLayout) findViewById(R.id.noVehicleConstraintLayout);
        this.vehicleListLayout = (LinearLayout) findViewById(R.id.vehicleListLinearLayout);
        this.addFirstVehicleButton = (ImageView) findViewById(R.id.addFirstVehiclePlusImageView);
        this.addFirstVehicleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                GestioneVeicoliActivity.openAddVehicleSheet(GestioneVeicoliActivity.this);
            }
        });
        this.vehicleList = (RecyclerView) findViewById(R.id.veicoliRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.vehicleList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.vehicleList.getContext(), linearLayoutManager.getOrientation());
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider);
        if (verticalDivider != null) {
            dividerItemDecoration.setDrawable(verticalDivider);
            this.vehicleList.addItemDecoration(dividerItemDecoration);
        }
        String keyEditable = getString(R.string.bundle_extra_vechicle_management_editable);
        String keyToReserve = getString(R.string.bundle_extra_vechicle_management_to_reserve);
        String keyContext = getString(R.string.bundle_extra_contesto);
        // Without extras the defaults apply: editable false, toReserve false, contextType -1.
        if (getIntent().getExtras() != null) {
            this.editable = getIntent().getExtras().getBoolean(keyEditable, false);
            this.toReserve = getIntent().getExtras().getBoolean(keyToReserve, false);
            this.contextType = getIntent().getExtras().getInt(keyContext, -1);
        }
        // Only editable mode wires the sheet's listener, attaches the swipe menu and requests the
        // config with loadData(true, this). Its return skips the selection header.
        if (this.editable) {
            this.addVehicleSheet.listener = new DualChoiceSheet.ChoiceListener() {
                @Override
                public void onChoice(View v2) {
                    int id = v2.getId();
                    if (id == R.id.bottomSheetDualChoiceFirstButton) {
                        FragmentManager fm = GestioneVeicoliActivity.this.getSupportFragmentManager();
                        SpinnerDialogFragment dialog = new SpinnerDialogFragment();
                        Bundle arguments = new Bundle();
                        // The text color comes from the azure theme color, and the spinner label,
                        // title and input label are passed as string resource ids.
                        arguments.putInt(TextInputDialogFragment.SPINNER_TEXT_COLOR_KEY, ThemeUtilsKt.getAzureThemeColor(GestioneVeicoliActivity.this.getBaseContext()));
                        arguments.putInt(SpinnerDialogFragment.SPINNER_LABEL_KEY, R.string.add_vehicle_by_plate_category_spinner_label);
                        arguments.putInt(TextInputDialogFragment.TITLE_KEY, R.string.add_vehicle_by_plate_dialog_text);
                        arguments.putInt(TextInputDialogFragment.LABEL_KEY, R.string.add_veicle_by_plate_dialog_label);
                        dialog.setArguments(arguments);
                        SparseArray<String> spinnerItems = new SparseArray<>();
                        // The spinner items are keyed by category id. Two categories with the same
                        // id leave one entry holding the later description. If categories is still
                        // empty, the spinner has no items.
                        for (PlateSearchVehicleCategoryForExport category : GestioneVeicoliActivity.this.categories) {
                            spinnerItems.append(category.getId(), category.getDescription());
                        }
                        dialog.spinnerItems = spinnerItems;
                        dialog.spinnerListener = GestioneVeicoliActivity.this;
                        dialog.show(fm, dialog.getTag());
                    } else if (id == R.id.bottomSheetDualChoiceSecondButton) {
                        // The second choice adds a vehicle through YapCodeActivity instead of by
                        // plate.
                        Intent intent = new Intent(GestioneVeicoliActivity.this, YapCodeActivity.class);
                        GestioneVeicoliActivity.this.startActivity(intent);
                    }
                }
            };
            new VehicleSwipeMenuBuilder(this, this, this.vehicleList, this);
            loadData(true, this);
            return;
        }
        // Reached only in non-editable mode, where the header asks the user to pick a vehicle.
        LinearLayout header = (LinearLayout) findViewById(R.id.selectVehicleTitleLinearLayout);
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add menu is inflated only when editable. True is returned in both cases, so the
        // options menu is shown either way.
        if (this.editable) {
            getMenuInflater().inflate(R.menu.gestioneveicolimenu, menu);
            return true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_addcar is handled here, by opening the add sheet. Every other item goes to
        // HamburgerMenuActivity.
        if (item.getItemId() != R.id.action_addcar) {
            return super.onOptionsItemSelected(item);
        }
        showAddVehicleSheet();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list pick up changes made while another screen was
        // in front.
        loadVehicles();
    }

    public void loadVehicles() {
        List<VeicoloForExport> vehicleList;
        // When a transfer request is pending, the profile is fetched again instead of read from
        // the cache. onAnagraficaResult clears the flag on success and calls this method again, and that
        // call takes the cached path.
        if (AppUtils.getTransferRequest(this)) {
            String token = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_token));
            String message = getResources().getString(R.string.progress_dialog_default_message);
            AnagraficaTask task = new AnagraficaTask(this, message, token, this, true);
            try {
                task.execute(new Object[0]);
                return;
            } catch (Exception e) {
                e.getMessage();
                return;
            }
        }
        // A missing profile or a null vehicle list both end up as an empty list.
        AnagraficaAppUtenteApiModel anagrafica = AppUtils.getUserInfo(this);
        if (anagrafica != null && anagrafica.getVeicoli() != null) {
            vehicleList = anagrafica.getVeicoli();
        } else {
            vehicleList = null;
        }
        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        }
        // An empty list shows the no-vehicle layout only in editable mode. The jump_and_blink
        // animation on the add button starts in either mode.
        if (vehicleList.size() <= 0) {
            if (this.editable) {
                this.noVehicleLayout.setVisibility(View.VISIBLE);
                this.vehicleListLayout.setVisibility(View.GONE);
                this.addFirstVehicleButton.setVisibility(View.VISIBLE);
            }
            Animator scaleAnimator = AnimatorInflater.loadAnimator(this, R.animator.jump_and_blink);
            scaleAnimator.setTarget(this.addFirstVehicleButton);
            scaleAnimator.start();
        } else {
            // The adapter is created on the first non-empty load. Later loads clear the adapter's
            // old list, point it at the new one and refresh.
            if (this.vehicleAdapter == null) {
                this.vehicleAdapter = new VehicleAdapter(this, vehicleList, this.contextType, this);
                this.vehicleList.setAdapter(this.vehicleAdapter);
            } else {
                this.vehicleAdapter.vehicles.clear();
                this.vehicleAdapter.vehicles = vehicleList;
                this.vehicleAdapter.notifyDataSetChanged();
            }
            this.noVehicleLayout.setVisibility(View.GONE);
            this.vehicleListLayout.setVisibility(View.VISIBLE);
            this.addFirstVehicleButton.setVisibility(View.GONE);
            // Non-editable with toReserve and exactly one vehicle returns that vehicle right away.
            // With two or more vehicles, the user picks one.
            if (!this.editable && this.toReserve) {
                if (1 == vehicleList.size()) {
                    VeicoloForExport newVehicle = vehicleList.get(0);
                    returnSelectedVehicle(newVehicle);
                }
            }
        }
    }

    // intent for returning selected vehicle
    public final void returnSelectedVehicle(VeicoloForExport selectedVehicle) {
        // The context type from the launching intent is sent back with the vehicle.
        Intent data = new Intent();
        data.putExtra(getString(R.string.bundle_extra_selected_vechicle), selectedVehicle);
        data.putExtra(getString(R.string.bundle_extra_contesto), this.contextType);
        // RESULT_OK and the data intent are set before finish, so the caller receives both.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The sheet instance is created once, with the field, and reused. Each call resets its title,
     * message and two choice labels, then shows it. The choices are handled by the listener that
     * onCreate set in editable mode.
     */
    public final void showAddVehicleSheet() {
        // Set Bundle to Sheet
        Bundle bundle = new Bundle();
        bundle.putInt(DualChoiceSheet.TITLE_KEY, R.string.bottom_sheet_add_vehicle_title);
        bundle.putInt(DualChoiceSheet.MESSAGE_KEY, R.string.bottom_sheet_add_vehicle_message);
        bundle.putInt(DualChoiceSheet.FIRST_CHOICE_LABEL_KEY, R.string.bottom_sheet_add_vehicle_plate);
        bundle.putInt(DualChoiceSheet.SECOND_CHOICE_LABEL_KEY, R.string.bottom_sheet_add_vehicle_qrcode);
        this.addVehicleSheet.setArguments(bundle);
        this.addVehicleSheet.show(getSupportFragmentManager(), this.addVehicleSheet.getTag());
    }

}
