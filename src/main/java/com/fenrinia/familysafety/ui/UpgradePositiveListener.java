/*
 * OK-button handler for the no-free-slots alert. It opens the upgrade activity and passes the
 * stored tempServerActivationId preference as the activationId extra.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class UpgradePositiveListener implements android.content.DialogInterface.OnClickListener {
    
    final NoFreeSlotsRunnable parent;
    
    UpgradePositiveListener(NoFreeSlotsRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog,
            final int id) {
        // The id is read when the button is clicked, not when the alert was built.
        String activId = parent.screen.prefStore.get("tempServerActivationId");
        Intent syncIntent = new Intent(parent.screen.appContext, upgrade.class);
        syncIntent.putExtra("activationId", activId);
        parent.screen.startActivity(syncIntent);
    }
}
