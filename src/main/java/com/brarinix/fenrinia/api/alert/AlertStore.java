package com.brarinix.fenrinia.api.alert;

import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.AlertDao;

/**
 * The geofence alerts over the alerts table. Status n (new), e (edited) and d (deleted) mark the
 * changes the alerts sync still has to send.
 */
public final class AlertStore {
	private final AlertDao dao;

	AlertStore(AlertDao dao) {
		this.dao = dao;
	}

	/**
	 * By row id; null when none.
	 */
	public Alert getById(long id) {
		return dao.findById(id);
	}

	/**
	 * By the server's alert id; null when none.
	 */
	public Alert getById(String alertId) {
		return dao.findByAlertId(alertId);
	}

	/**
	 * Inserts a new alert (row id 0) or updates its row.
	 */
	public void insert(Alert alert) {
		dao.save(alert);
	}

	public void reset() {
		dao.deleteAll();
	}
}
