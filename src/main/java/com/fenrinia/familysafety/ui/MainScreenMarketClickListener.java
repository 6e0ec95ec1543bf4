package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MainScreenMarketClickListener implements View.OnClickListener {
    final MainScreen screen;
    final Dialog dialog;

    MainScreenMarketClickListener(MainScreen mainScreen, Dialog dialog) {
        this.screen = mainScreen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // The flag is passed as the string "false" with the type name "boolean".
        this.screen.savePreference("boolean", "showAgain", "false");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.screen.getPackageName()));
        // With NO_HISTORY the store activity leaves no back-stack entry, and CLEAR_WHEN_TASK_RESET
        // removes it when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        this.screen.startActivity(intent);
    }
}
