/*
 * Finishes the PayPal activity on click, so the user returns to whatever sits below it in the
 * task.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class PayPalCloseClickListener implements View.OnClickListener {
    final PayPal activity;

    PayPalCloseClickListener(PayPal payPal) {
        this.activity = payPal;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
