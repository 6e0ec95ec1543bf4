/*
 * SignUpTask posts this runnable, and it passes the sign-up status code to the screen's
 * runStateTask.
 */
package com.fenrinia.familysafety.ui;

final class SignUpResultRunnable implements Runnable {
    
    final SignUpTask parent;
    final int result;
    
    SignUpResultRunnable(SignUpTask parent, int result) {
        this.parent = parent;
        this.result = result;
    }
    
    @Override
    public final void run() {
        parent.screen.runStateTask(result);
    }

}
