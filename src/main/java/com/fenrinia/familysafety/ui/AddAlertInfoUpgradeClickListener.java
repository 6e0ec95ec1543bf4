package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the upgrade screen from the alert info screen.
 */
final class AddAlertInfoUpgradeClickListener implements View.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    AddAlertInfoUpgradeClickListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(View v) {
        // Built from AddAlertInfo's static context and started from the activity, so the screen
        // opens in the activity's task.
        Intent upgradeInt = new Intent(AddAlertInfo.appContext, upgrade.class);
        addAlertInfoActivity.startActivity(upgradeInt);
    }
}
