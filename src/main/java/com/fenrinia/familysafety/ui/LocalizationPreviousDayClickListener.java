package com.fenrinia.familysafety.ui;

import android.view.View;

final class LocalizationPreviousDayClickListener implements View.OnClickListener {
    final LocalizationScreen screen;

    LocalizationPreviousDayClickListener(LocalizationScreen localizationScreen) {
        this.screen = localizationScreen;
    }

    @Override
    public final void onClick(View v) {
        // The move back uses shiftTime with -86400 seconds, one day, while the next-day button
        // uses moveTimeBy; syncTimeFromMarker follows either way.
        this.screen.shiftTime(-86400);
        this.screen.syncTimeFromMarker();
    }
}
