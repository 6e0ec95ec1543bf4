package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brarinix.fenrinia.api.calls.CallStoreFactory;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

/**
 * A device's call history (name, number, direction, time and duration), fetched from the server.
 */
public class CallHistory extends PopupActivity {
	Context context;
	/** Relay code 13: the calls were fetched, so the list is read again. */
	Runnable updateRunnable = new ReloadCallHistoryRunnable(this);
	/** Relay code 14: the fetch failed. */
	Runnable loadRunnable = new StopCallHistoryRunnable(this);
	ZmRefreshButton syncButton;
	/** The sync button of the empty list's view. */
	ZmRefreshButton noCallsSyncButton;
	private ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_history);
		bindDevice();
		context = this;
		list = (ListView) findViewById(R.id.lvCalls);
		list.setEmptyView(findViewById(R.id.llNoCalls));
		syncButton = (ZmRefreshButton) findViewById(R.id.btnSync);
		noCallsSyncButton = (ZmRefreshButton) findViewById(R.id.btnSyncNoCalls);
		// The list's button and the empty view's button start the same refresh, so whichever is
		// shown works.
		syncButton.setSyncListener(new RefreshCallHistoryListener(this));
		syncButton.setErrorListener(new CallHistorySyncErrorListener(this));
		noCallsSyncButton.setSyncListener(new RefreshCallHistoryListener(this));
		noCallsSyncButton.setErrorListener(new CallHistorySyncErrorListener(this));
		// A free account's history is limited: the banner and its button lead to the upgrade.
		View limited = findViewById(R.id.llLimited);
		// The banner and its button get listeners only when access is limited.
		if (UserRegistrar.isAccessLimited()) {
			limited.setVisibility(View.VISIBLE);
			limited.setOnClickListener(new CallHistoryUpgradeFromContextListener(this));
			findViewById(R.id.btnUpgradeCalls).setOnClickListener(new CallHistoryUpgradeListener(this));
		}
		// The held calls show at once; the sync then reloads them through relay code 13.
		loadCalls();
		syncCalls();
	}

	/** Shows the device's calls held here, newest first. */
	final void loadCalls() {
		list.setAdapter(new CallHistoryAdapter(this, CallStoreFactory.create(this).queryDevice(device.getDeviceId())));
	}

	/** Fetches the calls from the server; the relay codes 13/14 tell the end. */
	final void syncCalls() {
		// Both are hidden while the fetch runs, whichever one is on screen.
		syncButton.hide();
		noCallsSyncButton.hide();
		new Thread(new InitCallHistoryRunnable(this)).start();
	}
}
