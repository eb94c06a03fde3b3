/*
 * Shows the summary of an assistance request with a map centred on the reported position. onCreate
 * reads the vehicle, latitude and longitude extras that AssistanceActivity.openMap puts. It then
 * builds the toolbar title and an HTML summary from the stored profile and wires a call button.
 * Only after that does it ask the map fragment for its map, and onMapReady centres the camera and
 * places a marker at the same coordinates. If the vehicle is missing or either coordinate equals
 * 0.0, none of this setup runs and the map is never requested.
 */
package it.galterel.yap.renrazo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import common.support.util.params.ParamUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.VeicoloForExport;

@SuppressWarnings("WeakerAccess")
public class AssistanceMapActivity extends HamburgerMenuActivity implements OnMapReadyCallback {
    /**
     * The 0.0 defaults are returned by getDoubleExtra when an extra is absent, and onCreate treats
     * a remaining 0.0 in either coordinate as missing data.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;


    public TextView titleTextView;
    public AppCompatTextView sendCallTextView;
    public VeicoloForExport vehicle;

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        final MarkerOptions centerMarker;

        LatLng position = new LatLng(latitude, longitude);

        // The MissingPermission annotation silences the lint check; no permission check is made
        // here.
        googleMap.setMyLocationEnabled(true);

        // Zoom level 13 on the reported coordinates, applied instantly with moveCamera rather than
        // animated.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 13.0F);
        googleMap.moveCamera(cameraUpdate);

        centerMarker = new MarkerOptions();

        centerMarker.position(position);
        // The marker title is the coordinates in parentheses; latitude 45.5 and longitude 9.25
        // give "(45.5, 9.25)".
        centerMarker.title(ParamUtils.newBuilder("(").append(position.latitude).append(", ").append(position.longitude).append(")").toString());

        googleMap.addMarker(centerMarker);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        LayoutInflater inflater = getLayoutInflater();
        View contentViewLeaf = inflater.inflate(R.layout.activity_assistance_map, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F, bodyLayout, contentViewLeaf);

        // Extras are read only when an intent is present; otherwise the defaults stay and the
        // content stays empty.
        if (getIntent() != null) {
            vehicle = (VeicoloForExport) getIntent().getSerializableExtra(getString(R.string.bundle_extra_selected_vechicle));
            latitude = getIntent().getDoubleExtra(getString(R.string.bundle_extra_latitude), latitude);
            longitude = getIntent().getDoubleExtra(getString(R.string.bundle_extra_longitude), longitude);


            titleTextView = findViewById(R.id.assistanceMapTitleTextView);

            // A coordinate of exactly 0.0 counts as missing even though it is a valid position.
            if (vehicle != null && latitude != 0.0 && longitude != 0.0) {
                // recupero la toolbar
                String screenTitle = getResources().getString(R.string.assistance_toolbar_title);
                // Title becomes the assistance title, a dash, and the vehicle plate.
                toolbar.setTitle(ParamUtils.concatToBuilder(screenTitle, " - ").append(vehicle.getTarga()).toString());

                AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this);

                String telCell = userInfo.getTelCell();

                // Format arguments in order: first name, last name, phone (the profile number, or
                // the number typed in AssistanceActivity when the profile has none), latitude,
                // longitude as strings, plate and vehicle subtitle; the result is rendered as
                // HTML.
                String message = getString(R.string.assistance_map_summary_title, userInfo.getNome(), userInfo.getCognome(), TextUtils.isEmpty(telCell) ? getIntent().getStringExtra(getString(R.string.bundle_extra_mobile_phone)) : telCell, ParamUtils.newBuilder("").append(latitude).toString(), ParamUtils.newBuilder("").append(longitude).toString(), vehicle.getTarga(), AppUtils.getVehicleSubtitle(this, vehicle));
                titleTextView.setText(AppUtils.fromHtml(message));

                sendCallTextView = findViewById(R.id.assistanceMapSendCallTextView);
                Drawable phoneIcon = AppCompatResources.getDrawable(this, R.drawable.ic_phone);
                // The phone icon is placed at the end (right) of the text.
                sendCallTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, phoneIcon, null /* bottom */);

                sendCallTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW with a tel: URI opens the dialer with this fixed number
                        // instead of placing the call, so no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + "+391234567890"));
                        startActivity(callIntent);
                    }
                });

                SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapForAssistance);

                // onMapReady is called back once the map is ready, after the coordinates were
                // already read above.
                fragment.getMapAsync(this);
            }
        }
    }
}
