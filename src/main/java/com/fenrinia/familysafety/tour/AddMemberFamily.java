/*
 * Tour page fragment that inflates its layout without attaching it to the pager container and,
 * when the view is torn down, clears one child's background and requests a garbage collection.
 */
package com.fenrinia.familysafety.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinia.phoneLocator.R;

public class AddMemberFamily extends Fragment {

	private LayoutInflater inflater;
	private View rootView;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.rootView = this.inflater.inflate(R.layout.tour_add_member_family, container, false);
		
		return rootView;
	}
	
	@Override
	public final void onDestroyView() {
		View view = rootView.findViewById(R.id.rlTourAddMemberFamily);
		// A null lookup result or any error from the drawable reset is swallowed, so the
		// superclass teardown still runs.
		try {
            view.setBackgroundDrawable(null);
        } catch (Exception ex) {
        }
		System.gc();
		
		super.onDestroyView();
	}
}
