package com.fenrinia.familysafety.ui;

import android.widget.Toast;

import com.fenrinia.phoneLocator.R;

final class RecoveryOkTask implements Runnable {

    final ForgotPassword screen;

    RecoveryOkTask(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Dismissed before finish(), so the dialog does not outlive the activity's window.
        if (null != screen.progressDialog) {
            screen.progressDialog.dismiss();
        }
        // A toast, since the screen closes at once.
        Toast.makeText(screen.getApplicationContext(), R.string.recovery_ok_message, Toast.LENGTH_LONG).show();
        screen.finish();
    }

}
