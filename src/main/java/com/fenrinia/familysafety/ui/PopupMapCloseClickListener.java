/*
 * Finishes the popup map activity on click, so the user returns to whatever sits below it in the
 * task.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class PopupMapCloseClickListener implements View.OnClickListener {
    final PopupMapActivity activity;

    PopupMapCloseClickListener(PopupMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
