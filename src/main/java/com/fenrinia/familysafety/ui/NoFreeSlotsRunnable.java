/*
 * Dismisses any sign-in progress dialog and then shows a no-free-slots alert. Its OK button opens
 * the upgrade screen and its Cancel button closes the alert.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.phoneLocator.R;

final class NoFreeSlotsRunnable implements Runnable {
    
    final SignInScreen screen;
    
    NoFreeSlotsRunnable(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        if (null != screen.progressDialog) {
            screen.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.appContext);
        builder.setTitle(R.string.no_free_slots_title);
        builder.setMessage(R.string.no_free_slots_msg);
        
        builder.setPositiveButton(R.string.ok, new UpgradePositiveListener(this));
        
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        // The alert is kept in the screen's infoDialog field, so the screen holds a reference to
        // it after it is shown.
        screen.infoDialog = builder.create();
        screen.infoDialog.show();
    }

}
