/*
 * Dismisses any progress dialog and opens MainScreen as a fresh task.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;

final class SignInSuccessRunnable implements Runnable {
    
    final SignInScreen screen;
    
    SignInSuccessRunnable(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        if (null != screen.progressDialog) {
            screen.progressDialog.dismiss();
        }
        Intent myIntent = new Intent(screen.appContext, MainScreen.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so Back
        // cannot lead to sign-in; finish also ends this screen.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(myIntent);
        screen.finish();
    }

}
