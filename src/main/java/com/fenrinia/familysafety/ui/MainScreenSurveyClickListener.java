/*
 * Closes the dialog, saves showAgain as false, and opens the survey URL from resources in
 * WebViewActivity under the "url" extra.
 */
package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenrinia.phoneLocator.R;

final class MainScreenSurveyClickListener implements View.OnClickListener {
    final MainScreen screen;
    final Dialog dialog;

    MainScreenSurveyClickListener(MainScreen mainScreen, Dialog dialog) {
        this.screen = mainScreen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.screen.savePreference("boolean", "showAgain", "false");
        Intent intent = new Intent(this.screen.context, WebViewActivity.class);
        // setFlags replaces any flags already on the intent, leaving only NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", this.screen.context.getString(R.string.survey_rating_url));
        this.screen.startActivity(intent);
    }
}
