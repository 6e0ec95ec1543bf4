package com.fenrinia.familysafety.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.maps.MapActivity;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;
import com.fenrinia.phoneLocator.R;

/**
 * Hosts the custom map view and a loading overlay, and registers both with the application and
 * ZmCustomMapview.
 */
public class mapActivity extends MapActivity {
    public ZmCustomMapview mapView;
    private ZmApplication app;
    private ZmLoading loading;

    /**
     * Starts the loading spinner and shows it over the map.
     */
    public final void showLoading() {
        // The overlay is looked up again if it is still null, so this can run even when onCreate
        // has not assigned it.
        if (loading == null) {
            loading = (ZmLoading) findViewById(R.id.mapLoading);
        }
        loading.startSpinner();
        loading.setVisibility(View.VISIBLE);
        // Asks the map to redraw so the overlay change shows at once.
        mapView.postInvalidate();
    }

    /**
     * Stops the loading spinner and hides it.
     */
    public final void hideLoading() {
        if (loading == null) {
            loading = (ZmLoading) findViewById(R.id.mapLoading);
        }
        loading.stopSpinner();
        loading.setVisibility(View.GONE);
        mapView.postInvalidate();
    }

    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        app = (ZmApplication) getApplication();

        mapView = (ZmCustomMapview) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        // Makes this map view reachable through the application object; later calls depend on this
        // being set in onCreate.
        app.setMapView(mapView);
        ZmCustomMapview.setActivity(this);
        loading = (ZmLoading) findViewById(R.id.mapLoading);
        // The overlay starts hidden until showLoading is called.
        loading.setVisibility(View.GONE);
        mapView.postInvalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
