package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the PayPal screen from the debug button list of mainActivity.
 */
final class PayPalClickListener implements View.OnClickListener {
    final mainActivity activity;

    PayPalClickListener(mainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // An explicit intent; started from the activity, so no new-task flag is needed.
        Intent payPal = new Intent(activity.getApplicationContext(), PayPal.class);
        activity.startActivity(payPal);
    }
}
