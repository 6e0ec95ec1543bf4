package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

/**
 * Fragment that shows mapActivity inside a single tab of a TabHost; LocalizationScreen puts it in its
 * map area.
 */
public class mapFragment extends LocalActivityManagerFragment {

    private TabHost tabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.fenrinia.phoneLocator.R.layout.map_tab_host, container, false);

        tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        // The TabHost has to be set up with the activity manager before any tab whose content is
        // an Intent can be added.
        tabHost.setup(getActivityManager());

        final TabHost.TabSpec tab1 = tabHost.newTabSpec("map").setIndicator("map")
                .setContent(new Intent(this.getActivity(), mapActivity.class));

        tabHost.addTab(tab1);

        return v;
    }

}
