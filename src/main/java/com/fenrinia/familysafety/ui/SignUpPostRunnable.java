/*
 * Posts a SignUpSuccessRunnable to the screen's handler, so the success step runs as a later
 * message.
 */
package com.fenrinia.familysafety.ui;

final class SignUpPostRunnable implements Runnable {
    
    final SignUpScreen screen;
    
    SignUpPostRunnable(SignUpScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        screen.handler.post(new SignUpSuccessRunnable(this));
    }

}
