/*
 * Supplies the tour pages to the pager in a fixed order, creating each fragment from its class
 * name. The page count is the length of that list, and Main uses it to size the indicator row.
 */
package com.fenrinia.familysafety.tour;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

final class TourPagerAdapter extends FragmentPagerAdapter {
	
	final Main main;
	private Context context;
	/**
	 * Array order is page order; Main derives the number of indicator dots from getCount, so
	 * adding a page here also adds its dot.
	 */
	private String[] fragmentClassNames = new String[] {
			Welcome.class.getName(),
			Localization.class.getName(),
			AddMemberFamily.class.getName(),
			MonitoringOptions.class.getName(),
			HistoryAndFunctions.class.getName(),
			GeofencingAlerts.class.getName(),
			FamilyMessenger.class.getName(),
			PanicButton.class.getName(),
			PanicShortcut.class.getName(),
			Settings.class.getName(),
			End.class.getName()
			};
	
	public TourPagerAdapter(Main main, FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		
		this.main = main;
		
		this.context = activity;
	}

	@Override
	public Fragment getItem(int index) {
		// The base adapter calls this only for a position with no fragment already held; the index
		// must lie between 0 and the array length minus one.
		return Fragment.instantiate(context, fragmentClassNames[index]);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
    public int getCount() {
        return fragmentClassNames.length;
    }

}
