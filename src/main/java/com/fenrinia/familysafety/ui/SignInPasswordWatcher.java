/*
 * Works like SignInEmailWatcher but for the password field, which must be at least 6 characters
 * long.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SignInPasswordWatcher implements TextWatcher {
    
    final SignInScreen screen;
    
    SignInPasswordWatcher(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void afterTextChanged(final Editable s) {
        String signInPassword = s.toString();
        // For example, "abc12" (5 characters) clears passwordValid and disables the button, while
        // "abc123" sets passwordValid and enables the button if emailValid is also true.
        if (signInPassword.length() >= 6) {
            screen.passwordValid = true;
            if (screen.passwordValid && screen.emailValid) {
                screen.signInButton.setEnabled(true);
            }

        } else {
            screen.passwordValid = false;
            screen.signInButton.setEnabled(false);

        }
        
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
