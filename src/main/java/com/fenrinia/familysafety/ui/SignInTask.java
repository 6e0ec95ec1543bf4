/*
 * Runs sign-in in the background: it sends the login and password text to the registrar, then
 * posts the status back through the screen's handler.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class SignInTask implements Runnable {
    
    final SignInScreen screen;
    
    SignInTask(SignInScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        // Looper.prepare lets code on this thread create handlers; it may be called only once per
        // thread.
        Looper.prepare();
        int status = screen.registrar.signIn(screen.loginField.getText().toString(), 
            screen.passwordField.getText().toString());
        screen.handler.post(new SignInResultRunnable(this, status));
    }

}
