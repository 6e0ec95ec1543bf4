package com.fenrinia.familysafety.base;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.brarinix.fenrinia.api.service.ServiceRelay;

/**
 * The app's Application: shared state that the screens reach through getApplication().
 */
public class ZmApplication extends android.app.Application implements Handler.Callback {
	/** The screens' tasks by ServiceRelay code; a code with no task does nothing. */
	private final SparseArray<Runnable> tasks = new SparseArray<Runnable>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Codes arrive from worker threads (sync replies); the tasks touch views, so they run on
		// the main thread.
		ServiceRelay.setHandler(new Handler(getMainLooper(), this));
	}

	@Override
	public boolean handleMessage(Message message) {
		Runnable task = tasks.get(message.what);
		if (task != null) {
			task.run();
		}
		return true;
	}

	public void setTask13(Runnable task) {
		tasks.put(13, task);
	}

	public void setTask14(Runnable task) {
		tasks.put(14, task);
	}

	public void setTask29(Runnable task) {
		tasks.put(29, task);
	}

	public void setTask30(Runnable task) {
		tasks.put(30, task);
	}

	public void setTask31(Runnable task) {
		tasks.put(31, task);
	}

	public void setTask32(Runnable task) {
		tasks.put(32, task);
	}

	public void setTask33(Runnable task) {
		tasks.put(33, task);
	}

	public void setTask34(Runnable task) {
		tasks.put(34, task);
	}

	public void setTask37(Runnable task) {
		tasks.put(37, task);
	}

	public void setTask38(Runnable task) {
		tasks.put(38, task);
	}

	public void setTask53(Runnable task) {
		tasks.put(53, task);
	}

	public void setTask54(Runnable task) {
		tasks.put(54, task);
	}
}
