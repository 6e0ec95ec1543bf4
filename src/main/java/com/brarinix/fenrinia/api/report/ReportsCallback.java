package com.brarinix.fenrinia.api.report;

import com.brarinix.fenrinia.api.http.HttpCallback;

import java.util.List;

/**
 * Handles the reports upload reply: the posted reports are sent.
 */
final class ReportsCallback extends HttpCallback {
	final ReportStore owner;
	final List reports;

	ReportsCallback(ReportStore reportStore, List reports) {
		this.owner = reportStore;
		this.reports = reports;
	}

	@Override
	public final void onResponse() {
		super.onResponse();
		this.owner.markSent(this.reports);
	}
}
