package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrinia.phoneLocator.R;

/**
 * Toggles every day checkbox in the days dialog between all checked and all cleared.
 */
final class SelectAllDaysClickListener extends DialogClickListener {
    final AddAlertInfo addAlertInfoActivity;
    final LinearLayout dayCheckBoxLayout;
    final Button selectAllButton;

    SelectAllDaysClickListener(AddAlertInfo addAlertInfoActivity, Dialog daysDialog, LinearLayout dayCheckBoxLayout, Button selectAllButton) {
        super(daysDialog);
        this.addAlertInfoActivity = addAlertInfoActivity;
        this.dayCheckBoxLayout = dayCheckBoxLayout;
        this.selectAllButton = selectAllButton;
    }

    @Override
    public final void onClick(View v) {
        int count = dayCheckBoxLayout.getChildCount();
        CheckBox checkbox;
        RelativeLayout rl;
        for (int i = 0; i < count; i++) {
            rl = (RelativeLayout) dayCheckBoxLayout.getChildAt(i);
            checkbox = (CheckBox) rl.findViewById(R.id.cbDay);
            // Applies the current flag value before flipping it, so the button text describes the
            // next click.
            checkbox.setChecked(AddAlertInfo.selectAllDays);
        }
        if (AddAlertInfo.selectAllDays) {
            AddAlertInfo.selectAllDays = false;
            selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.deselect_all));
        } else {
            AddAlertInfo.selectAllDays = true;
            selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.select_all));
        }
    }
}
