package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.base.UserRegistrar;

/**
 * Add-device balloon of the messenger: limited accounts go to the upgrade screen instead. It is a
 * static field with no screen, so it starts from the messenger's static context.
 */
final class AddDeviceClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		// Checked on every tap from the static account state, not when the listener is made.
		if (UserRegistrar.isAccessLimited()) {
			FamilyMessengerScreen.context.startActivity(new Intent(FamilyMessengerScreen.context, upgrade.class));
			// Returns so that a limited account does not also open AddDevice.
			return;
		}
		FamilyMessengerScreen.context.startActivity(new Intent(FamilyMessengerScreen.context, AddDevice.class));
	}
}
