package com.fenrinia.familysafety.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

final class RecoverPasswordClickListener implements View.OnClickListener {

    final ForgotPassword screen;

    RecoverPasswordClickListener(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view) {
        // The login goes as typed, not trimmed or checked, and may be empty.
        String login = ((EditText) screen.findViewById(R.id.etLogin)).getText().toString();
        // Kept on the screen so RecoveryOkTask or RecoveryErrorTask can dismiss it when the answer
        // comes.
        screen.progressDialog = new ProgressDialog(screen.context);
        screen.progressDialog.setMessage(screen.getString(R.string.recovery_progress_message));
        screen.progressDialog.show();
        // The answer comes back as relay code 53 or 54, to RecoveryOkTask or RecoveryErrorTask.
        new UserRegistrar(screen.context).recoverPassword(login);
    }

}
