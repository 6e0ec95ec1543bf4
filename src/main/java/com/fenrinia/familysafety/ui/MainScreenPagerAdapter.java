/*
 * Supplies the main screen pager's three pages by instantiating each fragment class by name on
 * demand. The page count is the length of the name array.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

final class MainScreenPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array order fixes the page indices: 0 is alerts, 1 is localization and 2 is messenger.
     * The page-change listener relies on page 0 being the alerts list and page 1 being the map.
     */
    private String[] fragmentClassNames = new String[]{AlertsScreen.class.getName(), LocalizationScreen.class.getName(), FamilyMessengerScreen.class.getName()};
    private Context context;
    final MainScreen screen;

    public MainScreenPagerAdapter(MainScreen mainScreen, FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.screen = mainScreen;
        this.context = activity;
    }

    @Override
    public final Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when its fragment manager holds no fragment yet for
        // that position.
        return Fragment.instantiate(this.context, this.fragmentClassNames[i]);
    }

    @Override
    public final Object instantiateItem(ViewGroup group, int position) {
        // Only narrows the superclass result to Fragment.
        return (Fragment) super.instantiateItem(group, position);
    }

    @Override
    public final int getCount() {
        return this.fragmentClassNames.length;
    }
}
