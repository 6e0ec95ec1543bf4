/*
 * When a button in the radio group becomes checked, stores the chosen map mode under the
 * uiMainMapMode setting.
 */
package com.fenrinia.familysafety.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrinia.phoneLocator.R;

final class MainScreenMapModeListener implements RadioGroup.OnCheckedChangeListener {
    final MainScreen screen;

    MainScreenMapModeListener(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the button that is now checked is acted on.
        if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
            // rbMap stores "map", and any other checked button stores "satellite".
            if (checkedId == R.id.rbMap) {
                this.screen.settings.put("uiMainMapMode", "map");
            } else {
                this.screen.settings.put("uiMainMapMode", "satellite");
            }
        }
    }
}
