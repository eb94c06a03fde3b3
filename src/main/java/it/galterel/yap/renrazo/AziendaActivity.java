/*
 * Lets the user pick the company for a service request and routes to the next step. onCreate reads
 * the vehicle, the optional booking, the company list and contextType from the extras. If the
 * profile has a parent company key for that context, it shows the passed companies or fetches them
 * with CompanyFetchTask. Otherwise it opens AziendaDetailActivity in free-reservation mode and
 * closes. showCompanies skips the list when there is exactly one company, going to slot selection
 * for contextType 1 or to startVerificationTask otherwise, while onInterventiResult picks the
 * interventions screen or slot selection.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.AziendaItemClickListener;
import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.AziendaItemAdapter;
import app.task.CompanyFetchTask;
import app.task.InterventiFetchTask;

import common.support.util.params.ParamUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ListaInterventiForExport;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.AziendaItem;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;

/**
 * Activity che consente di selezionare l'azienda per verificare se possiamo effettuare una richiesta su questa.
 */
@SuppressWarnings("WeakerAccess")
public class AziendaActivity extends HamburgerMenuActivity implements InterventiFetchTask.Callback, CompanyFetchTask.Callback {
    public TextView emptyTextView;
    /**
     * Stays null until showCompanies runs with zero or several companies.
     */
    public ArrayList<AziendaItem> items = null;
    public AziendaItemAdapter adapter;
    public ListView listView;
    /**
     * Read with getInt, so a missing extra gives 0; values 1, 2 and 3 select which parent company
     * key of the profile is checked.
     */
    public Integer contextType;
    public String title = "";

    public VeicoloForExport vehicle;
    public CompanyGaApiModel company;
    /**
     * Companies passed in the extras; showCompanies falls back to them when called with null.
     */
    public CompaniesGaApp companies;
    public PrenotazioneForExport prenotazione;
    public Boolean modificaprenotazione;

    @Override
    public void onInterventiResult(ObjectResult response) {

        // A response with an object holds ListaInterventiForExport; a response without one reports
        // its own message and error code, and a null response reports no connection with code -1.
        if (response != null && response.getObject() != null) {
            ListaInterventiForExport interventi = (ListaInterventiForExport) response.getObject();

            if (interventi.getInterventi() != null && interventi.getInterventi().size() != 0) {
                // A non-empty interventions list opens the interventions screen; a null or empty
                // list goes straight to slot selection with true as the first argument.
                openInterventi(contextType, modificaprenotazione, prenotazione, vehicle, company, interventi);
            } else {
                openSlotSelection(true, contextType, modificaprenotazione, vehicle, company);
            }
        } else {
            if (response != null) {
                handleErrorResponse(null, response.getMessage(), response.getErrorcode());
            } else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    @Override
    public void onCompanyResult(ObjectResult response) {

        if (response != null && response.getObject() != null) {
            // This local hides the companies field, so fetched results are shown but not stored on
            // the activity.
            CompaniesGaApp companies = (CompaniesGaApp) response.getObject();

            showCompanies(companies);
        } else {
            if (response != null) {
                handleErrorResponse(null, response.getMessage(), response.getErrorcode());
            } else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }

    /**
     * Passing null reuses the companies from the extras; the list from getCompanies must not be
     * null, since its size is read right away.
     */
    public final void showCompanies(CompaniesGaApp companies) {
        if (companies == null) {
            companies = this.companies;
        }

        int arraySize = companies.getCompanies().size();
        // With one company no list is shown. For example, with contextType 2 that company's id is
        // verified, while contextType 1 opens slot selection with false as the first argument.
        if (arraySize == 1) {
            if (contextType != 1) {
                company = companies.getCompanies().get(0);

                startVerificationTask(this, contextType, company.getId());
            } else {
                company = companies.getCompanies().get(0);
                openSlotSelection(false, contextType, modificaprenotazione, vehicle, company);
            }
        } else {
            // preparo il testo da visualizzare nel listview
            items = new ArrayList<AziendaItem>();

            // Zero companies shows the empty-state text; the adapter below is still built on the
            // empty item list.
            if (arraySize > 0) {
                for (int i = 0; i < arraySize; i++) {
                    String company_name = companies.getCompanies().get(i).getRagSoc();
                    String company_address = companies.getCompanies().get(i).getSubtit();
                    String company_id = String.valueOf(companies.getCompanies().get(i).getId());

                    // Each item keeps name, subtitle, the id as a string and the full company
                    // model for the click listener.
                    AziendaItem ai = new AziendaItem(company_name, company_address, company_id, companies.getCompanies().get(i));
                    items.add(ai);
                }
            } else {
                emptyTextView = findViewById(R.id.noWorkshopTextView);
                emptyTextView.setVisibility(View.VISIBLE);

                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }
            }

            adapter = new AziendaItemAdapter(this, items);
            listView = findViewById(R.id.aziendaListView);
            listView.setAdapter(adapter);

            // Item taps are handled by AziendaItemClickListener, which gets this activity.
            AdapterView.OnItemClickListener clickListener = new AziendaItemClickListener(this);

            listView.setOnItemClickListener(clickListener);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        LayoutInflater inflater = getLayoutInflater();
        View contentViewLeaf = inflater.inflate(R.layout.activity_azienda, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F, bodyLayout, contentViewLeaf);

        // Bundle
        Bundle extras = getIntent().getExtras();

        // A booking is present only when one is passed in, for example when an existing booking is
        // being changed.
        if (extras.containsKey(getString(R.string.bundle_extra_prenotazioneForExport))) {
            prenotazione = (PrenotazioneForExport) extras.getSerializable(getString(R.string.bundle_extra_prenotazioneForExport));
        }

        companies = (CompaniesGaApp) extras.getSerializable(getString(R.string.bundle_extra_companies_ga_api_model));
        vehicle = (VeicoloForExport) extras.getSerializable(getString(R.string.bundle_extra_selected_vechicle));

        // recupero la toolbar
        contextType = extras.getInt(getString(R.string.bundle_extra_contesto));
        title = AppUtils.getServiceLabel(this, contextType);
        toolbar.setTitle(title);

        modificaprenotazione = extras.getBoolean(getString(R.string.bundle_extra_modificaprenotazione), false);

        // Without a vehicle only the title is set, and nothing is loaded or opened.
        if (vehicle != null) {
            toolbar.setTitle(title + " - " + vehicle.getTarga());

            if (companies != null) {
                try {
                    AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this);

                    // Starting at 0L means a contextType other than 1, 2 or 3 (including 0 from a
                    // missing extra) counts as having a parent company; only a null from the
                    // profile getter leads to the other branch.
                    Long parentCompanyKey = 0L;
                    if (contextType == 1) {
                        parentCompanyKey = userInfo.getParentCompanyRevisioneKey();
                    } else if (contextType == 2) {
                        parentCompanyKey = userInfo.getParentCompanyOfficinaKey();
                    } else if (contextType == 3) {
                        parentCompanyKey = userInfo.getParentCompanyPneumaticiKey();
                    }

                    if (parentCompanyKey != null) {
                        // company associata per il servizio selezionato
                        showCompanies(null);
                    } else {
                        // Companies were passed in but the profile has no parent company for this
                        // service.
                        showNoContextDialog();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } else {
                try {
                    // The FCM token and contextType are the task's parameters, in that order.
                    String token = AppUtils.getFcmToken(this);
                    AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this);

                    Long parentCompanyKey = 0L;
                    if (contextType == 1) {
                        parentCompanyKey = userInfo.getParentCompanyRevisioneKey();
                    } else if (contextType == 2) {
                        parentCompanyKey = userInfo.getParentCompanyOfficinaKey();
                    } else if (contextType == 3) {
                        parentCompanyKey = userInfo.getParentCompanyPneumaticiKey();
                    }

                    if (parentCompanyKey != null) {
                        // company associata per il servizio selezionato
                        String progressMessage = getResources().getString(R.string.common_validation_verify);
                        // Passing this as the callback routes the result to onCompanyResult, which
                        // calls showCompanies with the fetched list.
                        new CompanyFetchTask(this, progressMessage, this).execute(String.valueOf(contextType), token);
                    } else {
                        // No parent company for this service: the detail screen opens in
                        // free-reservation mode with the service, vehicle key, the booking's
                        // workshop (null without a booking), the booking and the edit flag.
                        Intent createPrenotazioneIntent = new Intent(getBaseContext(), AziendaDetailActivity.class);
                        createPrenotazioneIntent.putExtra(getString(R.string.bundle_extra_search_workshop_free_reservation), true);
                        createPrenotazioneIntent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), contextType);
                        createPrenotazioneIntent.putExtra(getString(R.string.bundle_extra_vechile_key), vehicle.getVeicoloKey());
                        createPrenotazioneIntent.putExtra(getString(R.string.bundle_extra_selected_company), prenotazione != null ? prenotazione.getOfficina() : null);
                        createPrenotazioneIntent.putExtra(getString(R.string.bundle_extra_prenotazioneForExport), prenotazione);
                        createPrenotazioneIntent.putExtra(getString(R.string.bundle_extra_modificaprenotazione), modificaprenotazione);
                        startActivity(createPrenotazioneIntent);
                        // Finishing removes this screen, so Back does not return to it.
                        this.finish();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
    }
}
