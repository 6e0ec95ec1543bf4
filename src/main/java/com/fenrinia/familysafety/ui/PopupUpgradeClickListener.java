/*
 * Opens the upgrade screen. The intent is built from the application context but started through
 * the popup activity, so it needs no NEW_TASK flag.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class PopupUpgradeClickListener implements View.OnClickListener {
    final PopupActivity activity;

    PopupUpgradeClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), upgrade.class);
        this.activity.startActivity(intent);
    }
}
