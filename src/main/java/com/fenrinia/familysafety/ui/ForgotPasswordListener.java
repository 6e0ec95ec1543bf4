/*
 * Opens the ForgotPassword activity from the sign-in screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class ForgotPasswordListener implements View.OnClickListener {

    final SignInScreen screen;
    
    ForgotPasswordListener(SignInScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(screen, ForgotPassword.class);
        // NO_HISTORY keeps the forgot-password activity off the back stack once the user leaves
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        screen.startActivity(intent);
    }

}
