/*
 * Ends the sign-in wait by dismissing any progress dialog. It then shows an authentication-error
 * alert that has only a title and a message, and stores it in errorDialog.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.phoneLocator.R;

final class SignInAuthErrorRunnable implements Runnable {
    
    final SignInScreen screen;
    
    SignInAuthErrorRunnable(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        if (null != screen.progressDialog) {
            screen.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.appContext);
        builder.setTitle(R.string.signin_auth_error_title);
        builder.setMessage(R.string.signin_auth_error_message);
        screen.errorDialog = builder.create();
        screen.errorDialog.show();
    }

}
