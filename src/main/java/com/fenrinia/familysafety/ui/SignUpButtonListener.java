/*
 * Shows a progress dialog, reusing the sign-in progress message, then starts sign-up; the dialog
 * is kept on the screen so it can be dismissed later.
 */
package com.fenrinia.familysafety.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.fenrinia.phoneLocator.R;

final class SignUpButtonListener implements View.OnClickListener {
    
    final SignUpScreen screen;

     SignUpButtonListener(SignUpScreen screen) {
         this.screen = screen;
     }

    @Override
    public final void onClick(final View view) {
        screen.progressDialog = new ProgressDialog(screen.appContext);
        screen.progressDialog.setMessage(screen.getString(R.string.signin_progress_message));
        screen.progressDialog.show();
        screen.startSignUp();
    }
}
