package com.fenrinia.familysafety.ui;

import android.os.Looper;

/**
 * Sends a panic signal from a worker thread.
 */
final class MainScreenSendPanicRunnable implements Runnable {
    final MainScreen screen;

    MainScreenSendPanicRunnable(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void run() {
        // This requires a thread without a looper, or it throws.
        Looper.prepare();
        // The send runs on this worker thread; loop is not called here.
        this.screen.panicSender.send(true);
    }
}
