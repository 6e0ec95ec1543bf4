/*
 * SignInTask posts this runnable to the screen's handler, and it passes the sign-in status code on
 * to runStateTask.
 */
package com.fenrinia.familysafety.ui;

final class SignInResultRunnable implements Runnable {
    
    final SignInTask parent;
    final int result;
    
    SignInResultRunnable(SignInTask parent, int result) {
        this.parent = parent;
        this.result = result;
    }
    
    @Override
    public final void run() {
        parent.screen.runStateTask(result);
    }

}
