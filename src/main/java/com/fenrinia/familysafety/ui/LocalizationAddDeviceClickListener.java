/*
 * A tap on the add-device button opens the upgrade screen when the user's access is limited, and
 * the AddDevice screen otherwise.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.base.UserRegistrar;

final class LocalizationAddDeviceClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationAddDeviceClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View view) {
        if (UserRegistrar.isAccessLimited()) {
            // Both intents use the screen's activity as their context.
            Intent intent = new Intent(this.screen.getActivity(), upgrade.class);
            this.screen.startActivity(intent);
            // This return means a limited user is never also sent to AddDevice, so each tap starts
            // exactly one activity.
            return;
        }
        Intent intent2 = new Intent(this.screen.getActivity(), AddDevice.class);
        this.screen.startActivity(intent2);
    }
}
