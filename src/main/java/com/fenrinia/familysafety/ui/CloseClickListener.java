package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Cancel and back buttons: leave the form without saving.
 */
final class CloseClickListener implements View.OnClickListener {
    final AddAlertInfo addAlertInfoActivity;

    CloseClickListener(AddAlertInfo addAlertInfoActivity) { this.addAlertInfoActivity = addAlertInfoActivity; }

    @Override
    public final void onClick(View v) {
        // No result is set, so a caller waiting for one gets RESULT_CANCELED.
        addAlertInfoActivity.finish();
    }
}
