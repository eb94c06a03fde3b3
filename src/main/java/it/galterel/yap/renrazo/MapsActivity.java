/*
 * Shows the companies passed in through intent extras as markers on a Google map, and opens a
 * company's detail screen from a marker's info window. onCreate first copies the extras into the
 * activity's fields and only then requests the map, so onMapReady, which reads those fields, sees
 * them filled. onMapReady filters the companies by the selected service and nudges markers that
 * share a position. It tags each marker with its company and collects every position in a bounds
 * builder, which a MapBoundsCallback receives once the map has loaded. The list menu item closes
 * the map.
 */
package it.galterel.yap.renrazo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.renrazo.ui.HamburgerMenuActivity;
import app.renrazo.ui.MapBoundsCallback;
import app.theme.ThemeUtilsKt;

import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ContestoForExport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapsActivity extends HamburgerMenuActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    /**
     * Set in onMapReady from companiesGaApp.getCompanies(); stays null when the location
     * permission is missing or the marker conditions fail.
     */
    public List<CompanyGaApiModel> companies;
    public CompaniesGaApp companiesGaApp;
    public boolean freeReservation = false;
    public GoogleMap map;
    /**
     * markerPoints and placedPoints receive the same positions, after any shift; placedPoints is
     * the list searched for duplicates.
     */
    public ArrayList<LatLng> markerPoints = new ArrayList<>();
    /**
     * Opening a company's detail is allowed when this is 2 or freeReservation is true; an extra
     * can replace the default of 2.
     */
    public int network = 2;
    /**
     * Fallback position for the starting camera when no coordinate extras are present; markers are
     * drawn only if neither coordinate is exactly 0.0.
     */
    public double myLatitude = 41.88592102814743d;
    public double myLongitude = 12.524414062499995d;
    public List<LatLng> placedPoints = new ArrayList<>();
    /**
     * Both this and selectedServiceId are read from the same extra key, so when the extra is
     * present they hold the same value; without it they keep their different defaults, 0 here and
     * -1 below.
     */
    public int selectedService = 0;
    /**
     * A negative value disables the service filter and locks the drawer, 0 accepts every company,
     * and a positive value keeps only companies with a matching active context.
     */
    public int selectedServiceId = -1;
    public String vehicleKey = "";

    /**
     * Fits the camera to every point in the builder with an animation. The activity is passed
     * explicitly and must not be null; any failure inside the try, such as an empty builder or a
     * map not yet assigned, is printed and leaves the camera where it is.
     */
    public static void moveCameraToBounds(MapsActivity activity, LatLngBounds.Builder boundsBuilder) {
        if (activity != null) {
            try {
                // build() throws when no point was included, which happens when no company passed
                // the filter. The outer catch swallows that failure and the camera is not moved.
                LatLngBounds latLngBounds = boundsBuilder.build();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Padding is a tenth of the screen width, truncated: on a 1080-pixel-wide display
                // it is 108 pixels on each side.
                int padding = (int) (displayMetrics.widthPixels * 0.1);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding);
                activity.map.animateCamera(cameraUpdate);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // Thrown outside the try, so a null activity reaches the caller instead of being
            // printed.
            throw new NullPointerException();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        CompaniesGaApp gaApp = this.companiesGaApp;
        double latitude = this.myLatitude;
        double longitude = this.myLongitude;
        LatLng latLng = new LatLng(latitude, longitude);
        // Everything below runs only if one of the two location permissions is granted. Otherwise
        // the map shows no markers and keeps its initial camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // setMyLocationEnabled needs one of the location permissions, which is why it sits
            // inside this check.
            this.map.setMyLocationEnabled(true);
            // The camera starts centred on myLatitude and myLongitude at zoom 6, and stays there
            // when no markers are drawn.
            CameraUpdate startCamera = CameraUpdateFactory.newLatLngZoom(latLng, 6.0f);
            this.map.moveCamera(startCamera);
            // Listeners, markers and the bounds callback are set up only for a non-empty company
            // list and a position whose latitude and longitude are both non-zero; otherwise the
            // map keeps just the starting camera.
            if (gaApp != null && gaApp.getCompanies() != null && gaApp.getCompanies().size() != 0 && latitude != 0.0d && longitude != 0.0d) {
                this.map.setOnMarkerClickListener(this);
                this.map.setOnInfoWindowClickListener(this);
                this.companies = gaApp.getCompanies();
                // Clearing both lists keeps points from an earlier call out of the duplicate
                // check.
                this.markerPoints.clear();
                this.placedPoints.clear();
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                // One counter serves the whole loop, not one per location, so the shift grows with
                // every duplicate found anywhere in the list.
                int duplicates = 0;
                List<CompanyGaApiModel> list = this.companies;
                for (int index = 0; index < list.size(); index++) {
                    CompanyGaApiModel company = list.get(index);
                    if (company != null) {
                        int serviceId = this.selectedServiceId;
                        // A negative selectedServiceId skips filtering entirely, so every non-null
                        // company is placed.
                        if (serviceId >= 0) {
                            // only companies offering the selected service (0 means any)
                            boolean offersService = serviceId == 0;
                            if (serviceId != 0) {
                                Iterator<ContestoForExport> iterator = company.getContesti().iterator();
                                while (iterator.hasNext()) {
                                    ContestoForExport next = iterator.next();
                                    // A context matches only if its id equals the selected service
                                    // and its stato is 1; a matching id with any other stato does
                                    // not count.
                                    if (next.getId().intValue() == this.selectedServiceId && next.getStato().intValue() == 1) {
                                        offersService = true;
                                        break;
                                    }
                                }
                            }
                            if (!offersService) {
                                continue;
                            }
                        }
                        LatLng position = new LatLng(company.getLatSede(), company.getLonSede());
                        // shift markers sharing a location so they do not overlap
                        if (this.placedPoints.contains(position)) {
                            double latSede = company.getLatSede();
                            duplicates++;
                            // The shift is in latitude only. If three companies share a point, the
                            // first keeps it, the second moves 1 × 0.00003 degrees north and the
                            // third 2 × 0.00003. The shifted point is not checked again against
                            // earlier points.
                            position = new LatLng(((float) duplicates) * 3.0E-5f + latSede, company.getLonSede());
                        }
                        this.placedPoints.add(position);
                        // extend the bounds to include the point
                        boundsBuilder.include(position);
                        this.markerPoints.add(position);
                        String ragSoc = company.getRagSoc();
                        String subtit = company.getSubtit();
                        // Theme ordinal 1 gives hue 0 (red), ordinal 2 gives 60 (yellow), and any
                        // other gives 210 (azure), matching the marker hue constants of the maps
                        // library.
                        int ordinal = ThemeUtilsKt.getCurrentTheme(this).ordinal();
                        // marker hue depends on the current theme
                        float hue = 0.0f;
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                hue = 210.0f;
                            } else {
                                hue = 60.0f;
                            }
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(position);
                        markerOptions.title(ragSoc);
                        BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(hue);
                        markerOptions.icon(icon);
                        markerOptions.snippet(subtit);
                        // the company travels with its marker for the info window click
                        this.map.addMarker(markerOptions).setTag(company);
                    }
                }
                // The builder is handed over only after the loop, so it holds every placed point;
                // if the filter rejected all companies it is empty.
                MapBoundsCallback mapBoundsCallback = new MapBoundsCallback(this, boundsBuilder);
                this.map.setOnMapLoadedCallback(mapBoundsCallback);
            }
        }
    }

    /**
     * A marker tap keeps the map's default behaviour: its info window opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The info window opens the company's detail, with the same extras and the same rule as a tap
     * on the company list (network 2 or free reservation).
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // A tap on a marker without a company tag, or with network other than 2 and no free
        // reservation, does nothing.
        if (marker.getTag() instanceof CompanyGaApiModel && (this.network == 2 || this.freeReservation)) {
            Intent intent = new Intent(this, AziendaDetailActivity.class);
            // The company object itself is the extra, so CompanyGaApiModel must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra(getString(R.string.bundle_extra_selected_company), (CompanyGaApiModel) marker.getTag());
            intent.putExtra(getString(R.string.bundle_extra_search_workshop_free_reservation), this.freeReservation);
            intent.putExtra(getString(R.string.bundle_extra_vechile_key), this.vehicleKey);
            intent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), this.selectedService);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // bodyLayout, toolbar, drawerLayout and drawerToggle are not declared here and are used
        // only after super.onCreate.
        super.onCreate(bundle);
        ((LinearLayout) findViewById(R.id.bodyLayout)).addView(getLayoutInflater().inflate(R.layout.activity_maps, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        this.toolbar.setTitle(getResources().getString(R.string.mapsactivity_toolbar_title));
        // Each extra is applied only when its key is present, so missing keys leave the field
        // defaults in place.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            Bundle extras = getIntent().getExtras();
            String serviceIdExtra = getString(R.string.bundle_extra_search_workshop_selected_service);
            if (extras.containsKey(serviceIdExtra)) {
                this.selectedServiceId = extras.getInt(serviceIdExtra);
            }
            String companiesExtra = getString(R.string.bundle_extra_companies_ga_api_model);
            if (extras.containsKey(companiesExtra)) {
                // The company list arrives as a Serializable and is cast back; this is the object
                // onMapReady draws from.
                this.companiesGaApp = (CompaniesGaApp) extras.getSerializable(companiesExtra);
            }
            String freeReservationExtra = getString(R.string.bundle_extra_search_workshop_free_reservation);
            if (extras.containsKey(freeReservationExtra)) {
                this.freeReservation = extras.getBoolean(freeReservationExtra);
            }
            String vehicleKeyExtra = getString(R.string.bundle_extra_vechile_key);
            if (extras.containsKey(vehicleKeyExtra)) {
                this.vehicleKey = extras.getString(vehicleKeyExtra);
            }
            String selectedServiceExtra = getString(R.string.bundle_extra_search_workshop_selected_service);
            if (extras.containsKey(selectedServiceExtra)) {
                this.selectedService = extras.getInt(selectedServiceExtra);
            }
            String latitudeExtra = getString(R.string.bundle_extra_companies_my_latitude);
            if (extras.containsKey(latitudeExtra)) {
                // Read through getDoubleExtra with the current value as fallback, so a value of
                // another type keeps the default.
                this.myLatitude = getIntent().getDoubleExtra(latitudeExtra, this.myLatitude);
            }
            String longitudeExtra = getString(R.string.bundle_extra_companies_my_longitude);
            if (extras.containsKey(longitudeExtra)) {
                this.myLongitude = getIntent().getDoubleExtra(longitudeExtra, this.myLongitude);
            }
            String networkExtra = getString(R.string.bundle_extra_search_workshop_network);
            if (extras.containsKey(networkExtra)) {
                this.network = extras.getInt(networkExtra);
            }
        }
        // With no service selected, the drawer is locked closed.
        if (this.selectedServiceId < 0) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // With the drawer indicator hidden as well, the drawer can be opened neither by swipe
            // nor from the toolbar.
            this.drawerToggle.setDrawerIndicatorEnabled(false);
        }
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.listmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item goes to the base class handling.
        if (menuItem.getItemId() != R.id.action_listmenu) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The list menu item closes this activity rather than starting a new one.
        finish();
        return true;
    }
}
