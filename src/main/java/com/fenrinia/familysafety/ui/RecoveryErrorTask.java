package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.phoneLocator.R;

final class RecoveryErrorTask implements Runnable {

    final ForgotPassword screen;

    RecoveryErrorTask(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The null check lets this run even when no progress dialog was shown.
        if (null != screen.progressDialog) {
            screen.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
        builder.setTitle(R.string.recovery_error_title);
        builder.setMessage(R.string.recovery_error_message);
        // A null listener: OK only closes the dialog, and the user stays on the form to try again.
        builder.setPositiveButton(R.string.ok, null);
        screen.dialog = builder.create();
        screen.dialog.show();
    }

}
