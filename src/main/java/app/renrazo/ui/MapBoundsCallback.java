/*
 * Keeps an activity and a bounds builder until the map reports it has loaded, then passes both to
 * MapsActivity.moveCameraToBounds.
 */
package app.renrazo.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import it.galterel.yap.renrazo.MapsActivity;

/**
 * Once the map has loaded, fits its camera to the points collected in the builder.
 */
public class MapBoundsCallback implements GoogleMap.OnMapLoadedCallback {

    public final MapsActivity activity;
    public final LatLngBounds.Builder boundsBuilder;

    public MapBoundsCallback(MapsActivity activity, LatLngBounds.Builder boundsBuilder) {
        this.activity = activity;
        this.boundsBuilder = boundsBuilder;
    }

    @Override
    public void onMapLoaded() {
        // The builder is passed as the same object, so points added after construction but before
        // loading still count.
        MapsActivity.moveCameraToBounds(activity, boundsBuilder);
    }
}
