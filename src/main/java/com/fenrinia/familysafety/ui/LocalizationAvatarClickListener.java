/*
 * Selects, on the localization screen, the device carried by the tapped avatar view.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class LocalizationAvatarClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationAvatarClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View view) {
        // Any exception is swallowed, including a failed cast when the view is not a DeviceAvatar,
        // and the tap then does nothing.
        try {
            this.screen.selectDevice(((DeviceAvatar) view).getDevice());
        } catch (Exception e) {
        }
    }
}
