package com.fenrinia.familysafety.ui;

import android.content.Intent;

/**
 * Ends a successful sign-up as SignInSuccessRunnable ends a sign-in: on to the main screen.
 */
final class SignUpSuccessRunnable implements Runnable {

    final SignUpPostRunnable parent;

    SignUpSuccessRunnable(SignUpPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        SignUpScreen screen = parent.screen;
        // Dismissed before leaving, so the dialog does not outlive the screen's window.
        if (null != screen.progressDialog) {
            screen.progressDialog.dismiss();
        }
        Intent myIntent = new Intent(screen.appContext, MainScreen.class);
        // These flags clear the current task so that back cannot return to the sign-up flow.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(myIntent);
        // CLEAR_TASK only takes effect together with NEW_TASK; finish() ends this screen in any
        // case.
        screen.finish();
    }

}
