/*
 * Tour page fragment that inflates the panic shortcut layout for the pager and, once its view is
 * destroyed, resets one child's background before requesting a collection.
 */
package com.fenrinia.familysafety.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinia.phoneLocator.R;

public class PanicShortcut extends Fragment {

	private LayoutInflater inflater;
	private View rootView;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.rootView = this.inflater.inflate(R.layout.tour_panic_shortcut, container, false);
		
		return rootView;
	}
	
	@Override
	public final void onDestroyView() {
		View view = rootView.findViewById(R.id.rlTourPanicShortcut);
		// The catch covers a missing view as well as the reset, so the teardown always reaches the
		// superclass.
		try {
            view.setBackgroundDrawable(null);
        } catch (Exception ex) {
        }
		System.gc();
		
		super.onDestroyView();
	}
}
