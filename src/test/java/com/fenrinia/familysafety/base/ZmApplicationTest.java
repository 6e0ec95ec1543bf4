package com.fenrinia.familysafety.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarinix.fenrinia.api.service.ServiceRelay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZmApplicationTest {

	@Test
	public void relayCodeRunsItsTaskOnTheMainThread() throws Exception {
		ZmApplication app = (ZmApplication) RuntimeEnvironment.getApplication();
		final List<Thread> ran = new ArrayList<Thread>();
		// Records the thread that task 29 runs on.
		app.setTask29(() -> ran.add(Thread.currentThread()));
		// Task 30 must not run, because only code 29 is sent; a null entry in the list would show
		// that it did.
		app.setTask30(() -> ran.add(null));
		// Sync replies send their codes from worker threads.
		Thread worker = new Thread(() -> ServiceRelay.sendMessageCode(29));
		worker.start();
		worker.join();
		// The relay posts to the main looper; idling it runs the task there.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(Looper.getMainLooper().getThread()), ran);
	}
}
