/*
 * Records what a screen asks of a Google map, using dynamic proxies where Play services would
 * supply the delegates, so map screens can run under Robolectric. The constructor builds a
 * GoogleMap over a proxy IGoogleMapDelegate and installs proxies into CameraUpdateFactory and
 * BitmapDescriptorFactory through their static setters. One proxy handler serves all of them: it
 * appends markers, camera targets and marker hues to the lists and keeps the map-loaded callback.
 * Build the RecordingMap before the screen gets its map, and call loaded() only after the screen
 * has registered its callback, since until then the callback type is null.
 */
package it.galterel.yap.renrazo;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a map, which Play services would supply: a GoogleMap over a map delegate that
 * records what the screen asks of it (markers, marker hues, camera targets, the map-loaded
 * callback), and the camera and marker-icon factories that MapsInitializer would set up.
 */
final class RecordingMap {
    final List<MarkerOptions> markers = new ArrayList<>();
    final List<Float> hues = new ArrayList<>();
    /** What each camera update was made from (a LatLng, a LatLngBounds), in order. */
    final List<Object> cameraTargets = new ArrayList<>();
    final GoogleMap map;
    private Object loadedCallback;
    private Class<?> loadedCallbackType;

    /** The factories keep the first delegates they are given: those record into the newest map. */
    private static RecordingMap current;

    RecordingMap() {
        // Set first, because factory delegates installed by an earlier instance record hues into
        // whichever map is current.
        current = this;
        map = new GoogleMap(delegate(IGoogleMapDelegate.class));
        // Each factory has one setter for its delegate, as MapsInitializer calls it.
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            // A delegate setter is picked as static, void, with one interface parameter; each gets
            // a proxy of that interface.
            for (Method setter : factory.getMethods()) {
                if (Modifier.isStatic(setter.getModifiers()) && setter.getReturnType() == void.class
                        && setter.getParameterCount() == 1 && setter.getParameterTypes()[0].isInterface()) {
                    invoke(setter, null, delegate(setter.getParameterTypes()[0]));
                }
            }
        }
    }

    /** The map has finished loading: the host calls the screen's map-loaded callback. */
    void loaded() {
        // Each declared method is invoked with no arguments, which fits a callback interface whose
        // method takes none.
        for (Method method : loadedCallbackType.getDeclaredMethods()) {
            invoke(method, loadedCallback);
        }
    }

    private <T> T delegate(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "addMarker":
                    markers.add((MarkerOptions) args[0]);
                    // addMarker returns a new proxy of the marker delegate type, so GoogleMap has
                    // something to wrap as the returned Marker.
                    return delegate(method.getReturnType());
                case "setOnMapLoadedCallback":
                    loadedCallback = args[0];
                    loadedCallbackType = method.getParameterTypes()[0];
                    return null;
                case "moveCamera":
                case "animateCamera":
                    // Trace: CameraUpdateFactory.newLatLng(point) reaches a factory proxy, which
                    // returns wrap(point); moveCamera unwraps that, so cameraTargets gets the
                    // LatLng itself.
                    cameraTargets.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    return null;
                default:
                    break;
            }
            if (method.getReturnType() == IObjectWrapper.class) {
                // A factory call with one Float argument is taken as a marker hue and recorded on
                // the current map, as the factory proxy may belong to an earlier instance.
                if (args != null && args.length == 1 && args[0] instanceof Float) {
                    current.hues.add((Float) args[0]);
                }
                // Wraps the first argument, or null for a call without arguments, so unwrapping
                // later returns what the factory was given.
                return ObjectWrapper.wrap(args == null ? null : args[0]);
            }
            Class<?> returned = method.getReturnType();
            // A primitive return cannot be null, so a one-element array of that type yields its
            // default (0, false); other returns are null.
            return returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : null;
        }));
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is a ReflectiveOperationException, so failures inside the
            // invoked method also surface as test failures.
            throw new AssertionError(e);
        }
    }
}
