/*
 * Lists companies, loaded either by postal code or by device location, and lets the user filter
 * them by service tab, open one, or switch to a map. onCreate picks a network code from the
 * current theme, lets intent extras override it and fill the search settings, then calls
 * super.onCreate. When a cap extra exists it starts a CompaniesTask straight away; otherwise it
 * requests location permission, and onLocationFound starts the task from a found location.
 * applyFilter rebuilds the list adapter from companiesApp, while the map menu and company taps
 * forward the same search state as extras.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import app.adapter.CompanyListAdapter;
import location.LocationActivity;
import app.task.CompaniesTask;
import app.theme.AppTheme;
import app.theme.ThemeUtilsKt;

import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ContestoForExport;

import java.util.ArrayList;
import java.util.List;

public class AziendaListActivity extends LocationActivity
        implements CompaniesTask.CompaniesListener {
    public static final String TAG = AziendaListActivity.class.getName();

    public LinearLayout bodyLayout;
    /**
     * Shown while companies load; it is made visible in onCreate before either search starts.
     */
    public ContentLoadingProgressBar progressBar = null;

    public boolean freeReservation = false;
    /**
     * Default network code, replaced in onCreate first by the theme mapping and then by any
     * network extra.
     */
    public int network = 2;
    public String vehicleKey = "";
    /**
     * service and selectedService are both filled from the same selected-service extra; service
     * goes to the tasks and the detail screen, while selectedService drives the drawer lock and
     * the map extra.
     */
    public int service = 0;
    public boolean showDrawer = false;

    public int selectedService;
    public CompaniesGaApp companiesApp;
    public CompanyListAdapter adapter;
    public ListView listView;
    public TextView titleTextView;
    public TabLayout filterTabLayout;
    /**
     * A non-null cap means a postal-code search, and location is non-null only after one was
     * found; the map menu needs one of the two.
     */
    public String cap;
    public Location location;

    @Override
    public void onLocationFound(Location location) {
        // A null location shows the unavailable dialog instead of searching, so no task is
        // started.
        if(location != null){
            this.location = location;
            CompaniesTask asyncTask = new CompaniesTask(this, getResources().getString(R.string.common_validation_verify), this);
            try
            {
                // Varargs go in the order service, latitude, longitude, network; the cap search
                // passes service, cap, network instead.
                asyncTask.execute(service, this.location.getLatitude(), this.location.getLongitude(), network);
            }
            catch (Exception e)
            {
                String x = e.getMessage();
            }
        } else{
            showLocationUnavailableDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through the dispatcher, so any registered OnBackPressedCallback runs
        // before the default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so that these fields are already set when the base class's
        // onCreate runs; e.g. euroTheme gives 20 and an unknown theme gives 0, and a network extra
        // then overrides either.
        AppTheme theme = ThemeUtilsKt.getCurrentTheme(this);
        if(theme.equals(AppTheme.mmbTheme)){
            network = 2;
        }else if(theme.equals(AppTheme.caatTheme)){
            network = 40;
        }else if(theme.equals(AppTheme.euroTheme)){
            network = 20;
        }else{
            network = 0;
        }
        if(getIntent() != null){
            Bundle extras = getIntent().getExtras();
            if(extras != null){
                String key = getString(R.string.bundle_extra_search_workshop_by_cap);
                if(extras.containsKey(key)){
                    cap = extras.getString(key);
                    // layoutReady is an inherited flag, set here only for a cap search and before
                    // super.onCreate runs.
                    layoutReady = true;
                }

                key = getString(R.string.bundle_extra_search_workshop_selected_service);
                if(extras.containsKey(key)){
                    selectedService = extras.getInt(key);
                }

                key = getString(R.string.bundle_extra_vechile_key);
                if(extras.containsKey(key)){
                    vehicleKey = extras.getString(key);
                }

                key = getString(R.string.bundle_extra_search_workshop_free_reservation);
                if(extras.containsKey(key)){
                    freeReservation = extras.getBoolean(key);
                }
                // Same key as above, so service and selectedService are equal whenever the extra
                // is present, and both stay 0 when it is absent.
                key = getString(R.string.bundle_extra_search_workshop_selected_service);
                if(extras.containsKey(key)){
                    service = extras.getInt(key);
                }
                key = getString(R.string.bundle_extra_search_workshop_show_drawer);
                if(extras.containsKey(key)){
                    showDrawer = extras.getBoolean(key);
                }
                key = getString(R.string.bundle_extra_search_workshop_network);
                if(extras.containsKey(key)){
                    network = extras.getInt(key);
                }
            }
        }
        super.onCreate(savedInstanceState);

        bodyLayout = findViewById(R.id.bodyLayout);

        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.activity_aziendalist, null);

        bodyLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

        String titleText = getResources().getString(R.string.aziendalist_toolbar_title);

        toolbar.setTitle(titleText);

        // With no preselected service and no drawer request, the drawer is locked closed and its
        // hamburger indicator hidden; e.g. selectedService 0 with showDrawer false locks it, while
        // selectedService 2 leaves it usable.
        if(selectedService <= 0 && !showDrawer) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }

        progressBar = (ContentLoadingProgressBar) findViewById(R.id.updating_location_progressbar);

        if(cap != null){
            progressBar.setVisibility(View.VISIBLE);
            CompaniesTask asyncTask = new CompaniesTask(
                    this,
                    getResources().getString(R.string.common_validation_verify),
                    this);
            try{
                asyncTask.execute(service, cap, network);
            } catch (Exception e) {
                // The bar is shown in both branches and hidden again here only when execute
                // throws.
                progressBar.setVisibility(View.INVISIBLE);
                String x = e.getMessage();
            }
        }else{
            progressBar.setVisibility(View.VISIBLE);
            requestLocationPermissions();
        }

        titleTextView = (TextView) findViewById(R.id.workshopListTitleTextView);

        // The header starts with the all-filter label, matching tab 0.
        titleTextView.setText(getString(R.string.company_list_user_hint, getString(R.string.workshop_list_title), getString(R.string.applied_filter, getString(R.string.all_filter_applied))));

        filterTabLayout = (TabLayout) findViewById(R.id.workshopListFilterTabBarLayout);

        TabLayout.OnTabSelectedListener  filterListener = new TabLayout.OnTabSelectedListener () {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String selectedFilterText;
                applyFilter(tab.getPosition());
                // Tab 1 filters revision centers, 2 workshops and 3 tire workshops; position 0 or
                // any other falls back to showing all companies.
                switch(tab.getPosition()){
                    case 1:
                        applyFilter(1);
                        selectedFilterText = getString(R.string.applied_filter, getString(R.string.filter_revision_centers));
                        break;

                    case 2:
                        applyFilter(2);
                        selectedFilterText = getString(R.string.applied_filter, getString(R.string.filter_workshops));
                        break;

                    case 3:
                        applyFilter(3);
                        selectedFilterText = getString(R.string.applied_filter, getString(R.string.filter_tires_workshops));
                        break;

                    default:
                        applyFilter(0);
                        selectedFilterText = getString(R.string.applied_filter, getString(R.string.all_filter_applied));
                        break;
                }

                // The header is rebuilt with the label chosen in the switch.
                titleTextView.setText(getString(R.string.company_list_user_hint, getString(R.string.workshop_list_title), selectedFilterText));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };

        // register the filter listener only once (addOnTabSelectedListener skips a listener already added)
        filterTabLayout.addOnTabSelectedListener(filterListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mapmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than the map entry goes to the base class.
        if(id != R.id.action_mapmenu) {
            return super.onOptionsItemSelected(item);
        }else{
            // Without a location or cap the tap is still consumed (true is returned) but no map is
            // opened.
            if(location != null || cap != null) {
                Intent intent = new Intent(this, MapsActivity.class);

                // The service value is written first and then overwritten under the same key:
                // selectedService when above 0, otherwise the selected tab position; e.g.
                // selectedService 0 with the workshops tab selected sends 2.
                intent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), service);
                if(selectedService > 0){
                    intent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), selectedService);
                }else{
                    intent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), filterTabLayout.getSelectedTabPosition());
                }
                intent.putExtra(getString(R.string.bundle_extra_companies_ga_api_model), companiesApp);
                if(cap != null){
                    intent.putExtra(getString(R.string.bundle_extra_search_workshop_by_cap), cap);
                }
                intent.putExtra(getString(R.string.bundle_extra_search_workshop_free_reservation), freeReservation);
                intent.putExtra(getString(R.string.bundle_extra_vechile_key), vehicleKey);
                // Coordinates are added only for a location search; a cap search passes the cap
                // instead.
                if(location != null){
                    intent.putExtra(getString(R.string.bundle_extra_companies_my_latitude), location.getLatitude());
                    intent.putExtra(getString(R.string.bundle_extra_companies_my_longitude), location.getLongitude());
                }
                intent.putExtra(getString(R.string.bundle_extra_search_workshop_network), network);
                startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Takes the company from the adapter at the tapped position and forwards the booking extras
     * that AziendaDetailActivity reads.
     */
    public void onCompanySelected(AdapterView adapterView, View view, int position, long rowId) {
        CompanyGaApiModel selected = (CompanyGaApiModel)adapterView.getItemAtPosition(position);
        Intent intent = new Intent(this, AziendaDetailActivity.class);

        intent.putExtra(getString(R.string.bundle_extra_selected_company), selected);
        intent.putExtra(getString(R.string.bundle_extra_search_workshop_free_reservation), freeReservation);
        intent.putExtra(getString(R.string.bundle_extra_vechile_key), vehicleKey);
        // Sends service, not selectedService; both come from the same extra.
        intent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), service);

        startActivity(intent);
    }

    public final void applyFilter(int category){
        // Does nothing until companies have been loaded into companiesApp.
        if(companiesApp != null && companiesApp.getCompanies() != null){
            List<CompanyGaApiModel> companies = companiesApp.getCompanies();
            List<CompanyGaApiModel> filteredList = new ArrayList<>();
            for(CompanyGaApiModel item : companies){
                List<ContestoForExport> contesti = item.getContesti();
                // A company is kept when any context has the category as id and stato 1, and the
                // break adds it once; e.g. contexts id 1 stato 1 and id 2 stato 0 keep it for
                // category 1 but drop it for 2.
                for(ContestoForExport currentItem : contesti){
                    if(currentItem.getId() == category && currentItem.getStato() == 1){
                        filteredList.add(item);
                        break;
                    }
                }
            }
            // Category 0 shows the full, unfiltered list.
            if(category != 0){
                // A new adapter is built on each call, taking network and freeReservation for its
                // rows.
                adapter = new CompanyListAdapter(this, filteredList, network, freeReservation);
            }else{
                adapter = new CompanyListAdapter(this, companies, network, freeReservation);
            }
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
