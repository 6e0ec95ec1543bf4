package com.brarinix.fenrinia.api.report;

import com.brarinix.fenrinia.api.store.Activation;
import com.brarinix.fenrinia.api.store.ActivationStore;

/**
 * Purchase reports over ActivationStore; a saved report waits with status "n" for its upload.
 */
public final class ReportStore {
	private final ActivationStore store;

	ReportStore(ActivationStore store) {
		this.store = store;
	}

	public void save(Activation report) {
		store.insert2(report);
	}
}
