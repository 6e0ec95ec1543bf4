package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

/**
 * A device's box in the devices dialog: its tag, the device id string, joins or leaves the
 * selection, at most once.
 */
final class DeviceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddAlertInfo addAlertInfoActivity;

    DeviceCheckListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object id = buttonView.getTag();
        if (isChecked) {
            // The id strings must match by equals; each is kept once, so the single remove on
            // uncheck takes it fully out.
            if (!addAlertInfoActivity.selectedDeviceIds.contains(id)) {
                addAlertInfoActivity.selectedDeviceIds.add(id);
            }
        } else {
            addAlertInfoActivity.selectedDeviceIds.remove(id);
        }
    }
}
