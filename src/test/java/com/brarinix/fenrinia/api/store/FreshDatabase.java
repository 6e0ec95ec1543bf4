package com.brarinix.fenrinia.api.store;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import com.brarinix.fenrinia.api.http.HttpCallback;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;

/**
 * Test rule. The DAOs share one static database helper, which outlives Robolectric's fresh
 * application per test; dropping it after a test lets the next one start with an empty database.
 * First the requests' worker is drained: requests run in order, so once a last one is answered,
 * none is left to write into the next test's database.
 */
public final class FreshDatabase extends ExternalResource {

	@Override
	protected void after() {
		// Drained first, so no answer writes through a helper that is closed here or reopened by
		// the next test.
		drainRequests();
		if (BaseDao.helper != null) {
			BaseDao.helper.close();
			// With the field null, the next DAO opens a new helper on the new application's
			// database.
			BaseDao.helper = null;
		}
	}

	/** Waits until every request made so far has been answered. */
	static void drainRequests() {
		final CountDownLatch drained = new CountDownLatch(1);
		try {
			// Both callbacks count down, so an error answer to "drain" ends the wait as surely as
			// a response does.
			HttpRequest last = HttpRequestFactory.create(RuntimeEnvironment.getApplication(), "drain");
			last.setCallback(new HttpCallback() {
				@Override
				public void onResponse() {
					drained.countDown();
				}

				@Override
				public void onError() {
					drained.countDown();
				}
			});
			last.executeAsync();
			// The result of await is ignored: after ten seconds the method returns even if
			// requests remain.
			drained.await(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			// A failure to queue the request, or an interrupt while waiting, fails the test.
			throw new AssertionError(e);
		}
	}
}
