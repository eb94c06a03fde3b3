/*
 * Shows a screen where the user picks one company for each of three service contexts, kept in the
 * companies list at positions 0, 1 and 2. When the screen is created, ContextAssociationsTask is
 * run to load the current associations. A RESULT_OK result for request 2001 replaces one slot and
 * marks the screen as modified. The confirm button sends all three slots through ApplyThemeTask.
 * Back, when the screen is modified, first asks the user to confirm through a dialog that calls
 * back into execute.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.ServiceAdapter;
import app.task.ApplyThemeTask;
import app.task.ContextAssociationsTask;

import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ContextAssociationsApiModel;

import java.util.ArrayList;
import common.support.util.params.ParamUtils;

public class GestioneServiziActivity extends HamburgerMenuActivity implements ContextAssociationsTask.ContextAssociationsCallback, ApplyThemeTask.ApplyThemeListener, AppUtils.ConfirmCallback {
    /**
     * Lists the positions of companies; notifyDataSetChanged is called on it after a slot is
     * replaced in onActivityResult.
     */
    public ServiceAdapter adapter;
    /**
     * Must hold at least three entries before confirm or a 2001 result. Index 0 is context 1,
     * index 1 is context 2 and index 2 is context 3.
     */
    public ArrayList<CompanyGaApiModel> companies;
    public Long parentRevisioniId;
    public Long parentOfficinaId;
    public Long parentPneumaticiId;
    /**
     * Set only in onActivityResult and read only by onBackPressed, so it decides whether leaving
     * needs a confirmation.
     */
    public boolean modified = false;

    /**
     * ConfirmCallback hook. onBackPressed passes this activity as the callback to
     * showConfirmDialog, and this method goes back without checking modified again.
     */
    @Override
    public void execute() {
        // default back handling through the back-pressed dispatcher
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = (LinearLayout) findViewById(R.id.bodyLayout);
        View v = getLayoutInflater().inflate(R.layout.activity_gestioneservizi, null);
        // The inflated screen fills bodyLayout with weight 1, inside the layout that
        // HamburgerMenuActivity provides.
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f, content, v);
        String title = getResources().getString(R.string.gestioneservizi_toolbar_title);
        this.toolbar.setTitle(title);
        TextView confirmButton = (TextView) findViewById(R.id.serviceManagementConfirmButton);
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_check), null);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GestioneServiziActivity activity = GestioneServiziActivity.this;
                String fcmToken = AppUtils.getFcmToken(activity);
                ContextAssociationsApiModel associations = new ContextAssociationsApiModel();
                // A slot whose parent company id is 0 is sent as an empty model, not as the stored
                // object. For example, if index 1 has idParentCompany 0, setCompanyOfficina gets a
                // new CompanyGaApiModel. A null id here throws when it is unboxed.
                if (GestioneServiziActivity.this.companies.get(0).getIdParentCompany().longValue() != 0) {
                    associations.setCompanyRevisioni(GestioneServiziActivity.this.companies.get(0));
                } else {
                    associations.setCompanyRevisioni(new CompanyGaApiModel());
                }
                if (GestioneServiziActivity.this.companies.get(1).getIdParentCompany().longValue() != 0) {
                    associations.setCompanyOfficina(GestioneServiziActivity.this.companies.get(1));
                } else {
                    associations.setCompanyOfficina(new CompanyGaApiModel());
                }
                if (GestioneServiziActivity.this.companies.get(2).getIdParentCompany().longValue() != 0) {
                    associations.setCompanyPneumatici(GestioneServiziActivity.this.companies.get(2));
                } else {
                    associations.setCompanyPneumatici(new CompanyGaApiModel());
                }
                // The verify string is passed as the task's progress text, and this activity is
                // the listener. The FCM token and the assembled associations go to execute in that
                // order.
                ApplyThemeTask task = new ApplyThemeTask(activity, GestioneServiziActivity.this.getResources().getString(R.string.common_validation_verify), GestioneServiziActivity.this);
                try {
                    task.execute(fcmToken, associations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView cancelButton = (TextView) findViewById(R.id.serviceManagementCancelButton);
        cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_clear), null);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen directly, without the modified check that onBackPressed
                // makes.
                GestioneServiziActivity.this.finish();
            }
        });
        String fcmToken = AppUtils.getFcmToken(this);
        // The current associations are requested on every creation. The same verify string is
        // passed to the task, and this activity receives the ContextAssociationsCallback result.
        ContextAssociationsTask task = new ContextAssociationsTask(this, getResources().getString(R.string.common_validation_verify), this);
        try {
            task.execute(fcmToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the company that was replaced, so the change check runs only when a known context
        // type matched.
        CompanyGaApiModel prev = null;
        // Only a RESULT_OK result from request 2001 is applied. A cancelled 2001
        // result is dropped and is not passed on to super.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                // The context defaults to 0 when the extra is missing. No branch matches then,
                // prev stays null, modified is unchanged, and the adapter is still refreshed.
                int contextType = data.getIntExtra(getString(R.string.bundle_extra_contesto), 0);
                CompanyGaApiModel returnedItem = (CompanyGaApiModel) data.getSerializableExtra(getString(R.string.bundle_extra_selected_company));
                if (contextType == 1) {
                    prev = this.companies.get(0);
                    this.companies.set(0, returnedItem);
                    // The parent id of the chosen company is kept in its own field, one per slot.
                    this.parentRevisioniId = returnedItem.getIdParentCompany();
                } else if (contextType == 2) {
                    prev = this.companies.get(1);
                    this.companies.set(1, returnedItem);
                    this.parentOfficinaId = returnedItem.getIdParentCompany();
                } else if (contextType == 3) {
                    prev = this.companies.get(2);
                    this.companies.set(2, returnedItem);
                    this.parentPneumaticiId = returnedItem.getIdParentCompany();
                }
                this.adapter.notifyDataSetChanged();
                if (prev != null) {
                    try {
                        // Choosing the same company again leaves modified untouched. Any exception
                        // thrown while comparing is counted as a change.
                        if (!prev.equals(returnedItem)) {
                            this.modified = true;
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        this.modified = true;
                        return;
                    }
                }
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With pending changes, a dialog with the info title and the exit_without_saving text is
        // shown. This activity is its ConfirmCallback.
        if (this.modified) {
            AppUtils.showConfirmDialog(R.string.info, R.string.exit_without_saving, this, null, this);
        } else {
            // default back handling through the back-pressed dispatcher
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
