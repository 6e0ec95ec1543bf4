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
        Intent syncIntent = new Intent(screen, ForgotPassword.class);
        syncIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        screen.startActivity(syncIntent);
    }

}
