package com.fenrinia.familysafety.tour;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrinia.phoneLocator.R;

/**
 * Last tour slide; its button leaves the tour for MainScreen.
 */
public class End extends Fragment {

	private LayoutInflater inflater;
	
	private View rootView;
	
	Context appContext;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.rootView = this.inflater.inflate(R.layout.tour_end, container, false);
		
		// The application context is kept for the button's intent, so the listener does not need
		// the hosting activity.
		this.appContext = this.getActivity().getApplicationContext();
		((Button) this.rootView.findViewById(R.id.btnGoToFenriNia))
			.setOnClickListener(goToFenriNiaListener);
		
		return this.rootView;
	}
	
	/**
	 * Built at field initialisation, so it already exists when onCreateView registers it on the
	 * button.
	 */
	private View.OnClickListener goToFenriNiaListener = new GoToFenriNiaClickListener(this);
	
	@Override
	public final void onDestroyView() {
		// Any exception, including a null lookup result, is caught before the super call.
		View view = rootView.findViewById(R.id.rlTourEnd);
		try {
            view.setBackgroundDrawable(null);
        } catch (Exception ex) {
        }
		System.gc();
		
		super.onDestroyView();
	}
}
