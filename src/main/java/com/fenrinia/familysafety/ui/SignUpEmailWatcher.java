/*
 * Checks the sign-up email as the user types. It updates emailValid, a hint view beneath the field
 * and the sign-up button through updateSignUpButton.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

final class SignUpEmailWatcher implements TextWatcher {
    
    final SignUpScreen screen;
    
    SignUpEmailWatcher(SignUpScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void afterTextChanged(final Editable s) {
        // A valid address hides the hint and clears its text. An invalid address shows the
        // valid_email text in the yellow_logo colour.
        if (CommonUtils.isValidEmail(s.toString())) {
            screen.emailValid = true;
            screen.emailHintView.setVisibility(View.GONE);
            screen.emailHintView.setText("");
            // updateSignUpButton receives only this field's validity, passed as a Boolean.
            screen.updateSignUpButton(Boolean.valueOf(true));
        } else {
            screen.emailHintView.setVisibility(View.VISIBLE);
            screen.emailHintView.setTextColor(screen.appContext.getResources().getColor(
                    R.color.yellow_logo));
            screen.emailHintView.setText(screen.appContext.getResources().getString(
                    R.string.valid_email));
            screen.emailValid = false;
            screen.updateSignUpButton(Boolean.valueOf(false));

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
