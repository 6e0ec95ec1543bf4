package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Google Checkout paid screen from the debug button list of mainActivity.
 */
final class GoogleCheckoutClickListener implements View.OnClickListener {
    final mainActivity activity;

    GoogleCheckoutClickListener(mainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // The intent is built from the application context but started through the activity.
        Intent paid = new Intent(activity.getApplicationContext(), GoogleCheckoutPaidScreen.class);
        activity.startActivity(paid);
    }
}
