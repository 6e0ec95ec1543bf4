/*
 * Opens SignInScreen and then finishes the selection screen, so Back does not return to the
 * selection screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class GoToSignInListener implements View.OnClickListener {
    
    final SelectSignScreen screen;
    
    GoToSignInListener(SelectSignScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(screen.getApplication(), SignInScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }

}
