/*
 * Builds the upgrade intent from the screen's context field rather than from getActivity, which
 * the add-device listener uses.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the upgrade screen through the screen's startActivity.
 */
final class LocalizationUpgradeClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationUpgradeClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        // No access check comes first, so every tap opens the upgrade screen.
        Intent intent = new Intent(this.screen.context, upgrade.class);
        this.screen.startActivity(intent);
    }
}
