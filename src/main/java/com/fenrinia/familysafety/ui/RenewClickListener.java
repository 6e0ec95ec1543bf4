package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Renew screen from the debug button list of mainActivity.
 */
final class RenewClickListener implements View.OnClickListener {
    final mainActivity activity;

    RenewClickListener(mainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        Intent renew = new Intent(activity.getApplicationContext(), Renew.class);
        activity.startActivity(renew);
    }

}
