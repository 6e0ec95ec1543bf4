package com.brarinix.fenrinia.api.store;

import org.junit.rules.ExternalResource;

/**
 * Test rule. The DAOs share one static database helper, which outlives Robolectric's fresh
 * application per test; dropping it after a test lets the next one start with an empty database.
 */
public final class FreshDatabase extends ExternalResource {

	@Override
	protected void after() {
		if (BaseDao.helper != null) {
			BaseDao.helper.close();
			BaseDao.helper = null;
		}
	}
}
