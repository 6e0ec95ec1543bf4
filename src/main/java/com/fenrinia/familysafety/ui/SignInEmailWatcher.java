/*
 * Updates the email flag on the sign-in screen. Together with SignInPasswordWatcher, it keeps the
 * sign-in button enabled only while the email and the password are both valid.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarinix.fenrinia.api.util.CommonUtils;

final class SignInEmailWatcher implements TextWatcher {
    
    final SignInScreen screen;
    
    SignInEmailWatcher(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void afterTextChanged(final Editable s) {
        String signInEmail = s.toString();
        // A valid email enables the button only if passwordValid is already set, and an invalid
        // email always disables the button.
        if (CommonUtils.isValidEmail(signInEmail)) {
            screen.emailValid = true;
            if (screen.passwordValid && screen.emailValid) {
                screen.signInButton.setEnabled(true);
            }

        } else {
            screen.emailValid = false;
            screen.signInButton.setEnabled(false);

        }
    }
    /**
     * Only afterTextChanged does anything; the other two TextWatcher callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(final CharSequence s,
            final int start, final int count, final int after) {

    }
    @Override
    public final void onTextChanged(final CharSequence s,
            final int start, final int before, final int count) {

    }

}
