/*
 * Runs sign-up in the background: it sends the login text and the passwordConfirmWatchedField text
 * to the registrar, then posts the status through the screen's handler.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class SignUpTask implements Runnable {
    
    final SignUpScreen screen;
    
    SignUpTask(SignUpScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        Looper.prepare();
        int status = screen.registrar.signUp(screen.loginField.getText()
            .toString(), 
            screen.passwordConfirmWatchedField.getText().toString());
        screen.handler.post(new SignUpResultRunnable(this, status));
    }

}
