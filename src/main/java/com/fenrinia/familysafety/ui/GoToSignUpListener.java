/*
 * Switches from the selection screen to SignUpScreen and finishes the selection screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class GoToSignUpListener implements View.OnClickListener {

    final SelectSignScreen screen;

    GoToSignUpListener(SelectSignScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(screen.getApplication(), SignUpScreen.class);
        // NO_HISTORY drops the sign-up activity once the user navigates away from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        screen.startActivity(intent);
        screen.finish();
    }

}
