/*
 * Hosts a LocalActivityManager inside a support fragment and forwards the fragment's lifecycle to
 * it: create with any saved state, then resume, pause, stop and destroy, passing the activity's
 * finishing flag where asked. The manager's state is saved under the "localActivityManagerState"
 * key and read back in onCreate. The lifecycle methods are final, so subclasses can't change this
 * forwarding.
 */
package com.fenrinia.familysafety.ui;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class LocalActivityManagerFragment extends Fragment {
	private LocalActivityManager localActivityManager;

	/**
	 * Null until onCreate has run.
	 */
	protected final LocalActivityManager getActivityManager() {
		return localActivityManager;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle state = savedInstanceState != null ? savedInstanceState.getBundle("localActivityManagerState") : null;
		// The true argument puts the manager in single mode, where only one embedded activity is
		// resumed at a time.
		localActivityManager = new LocalActivityManager(getActivity(), true);
		localActivityManager.dispatchCreate(state);
	}

	@Override
	public final void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("localActivityManagerState", localActivityManager.saveInstanceState());
	}

	@Override
	public final void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		localActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
