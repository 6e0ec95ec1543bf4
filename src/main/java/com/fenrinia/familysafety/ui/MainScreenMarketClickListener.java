package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page and stops the prompt from showing again.
 */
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
        // The preference is saved before leaving, so the prompt does not return.
        this.screen.savePreference("boolean", "showAgain", "false");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.screen.getPackageName()));
        intent.addFlags(1074266112);
        this.screen.startActivity(intent);
    }
}
