package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the upgrade screen from the alert info screen.
 */
final class UpgradeClickListener4 implements View.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    UpgradeClickListener4(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(View v) {
        Intent upgradeInt = new Intent(AddAlertInfo.appContext, upgrade.class);
        addAlertInfoActivity.startActivity(upgradeInt);
    }
}
