package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * "init Buffer": builds the debug screen's location cache, which nothing else creates.
 */
final class MainActivityCreateClickListener implements View.OnClickListener {
    final mainActivity activity;

    MainActivityCreateClickListener(mainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Each click replaces the previous cache with a new one.
        activity.locationCache = new LocationCache(activity.context);
    }
}
