/*
 * Opens the upgrade activity with the main screen as context, and unlike the localization
 * add-device button it checks no access first.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class MainScreenUpgradeClickListener implements View.OnClickListener {
    final MainScreen screen;

    MainScreenUpgradeClickListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.startActivity(new Intent(this.screen, upgrade.class));
    }
}
