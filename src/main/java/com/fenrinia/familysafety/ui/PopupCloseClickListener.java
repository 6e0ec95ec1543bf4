/*
 * Finishes the popup activity on click, so the user returns to whatever sits below it in the task.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
    final PopupActivity activity;

    PopupCloseClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
