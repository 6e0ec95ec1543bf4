/*
 * First tour page: it inflates the welcome layout and wires the skip button to a
 * SkipTourClickListener, which leaves the tour for the main screen.
 */
package com.fenrinia.familysafety.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrinia.phoneLocator.R;

public class Welcome extends Fragment {

	private LayoutInflater inflater;
	private View rootView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.rootView = this.inflater.inflate(R.layout.tour_welcome, container, false);
		
		((Button) this.rootView.findViewById(R.id.btnSkipTour))
			.setOnClickListener(new SkipTourClickListener(this));
		
		return this.rootView;
	}
	
}
