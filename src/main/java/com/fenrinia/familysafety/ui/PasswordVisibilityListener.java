/*
 * Toggles whether the sign-in password is shown as plain text.
 */
package com.fenrinia.familysafety.ui;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    
    final SignInScreen screen;
    
    PasswordVisibilityListener(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        // Reads the screen's checkbox instead of isChecked. A null transformation shows the text,
        // and a new PasswordTransformationMethod masks it again.
        if (screen.showPasswordCheck.isChecked()) {
            screen.passwordField.setTransformationMethod(null);
        } else {
            screen.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

}
