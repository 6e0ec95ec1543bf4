/*
 * Re-runs SignUpScreen.validatePasswords after every edit; the before and on text-changed
 * callbacks do nothing.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SignUpPasswordWatcher implements TextWatcher {
    
    final SignUpScreen screen;
    
    SignUpPasswordWatcher(SignUpScreen screen) {
        this.screen = screen;
    }
    @Override
    public final void afterTextChanged(final Editable s) {
        screen.validatePasswords();

    }
    @Override
    public final void beforeTextChanged(final CharSequence s,
            final int start, final int count, final int after) {

    }
    @Override
    public final void onTextChanged(final CharSequence s,
            final int start, final int before, final int count) {

    }

}
