/*
 * Negative-button handler for the dialog built by NoFreeSlotsRunnable; it only cancels the dialog
 * and never reads the stored parent.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements
DialogInterface.OnClickListener {
    
    final NoFreeSlotsRunnable parent;
    
    CancelDialogListener(NoFreeSlotsRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog,
            final int id) {
        dialog.cancel();
    }
    
}
