/*
 * Toggles the device checkboxes in a dialog between all checked and all unchecked. A static
 * select-all flag on AddAlertInfo carries the state from one click to the next. The button label
 * is updated to offer the opposite action.
 */
package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrinia.phoneLocator.R;

final class SelectAllClickListener extends DialogClickListener
{
	final AddAlertInfo alertInfo;
	final LinearLayout deviceLayout;
	final Button selectAllButton;

	SelectAllClickListener(final AddAlertInfo addAlertInfo,
			final Dialog dialog, final LinearLayout linearLayout,
			final Button button)
	{
		super(dialog);
		this.alertInfo = addAlertInfo;
		this.deviceLayout = linearLayout;
		selectAllButton = button;
		
	}

	@Override
	public final void onClick(final View view)
	{
		final int count = deviceLayout.getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Any row that is not a RelativeLayout holding a cbDevice checkbox throws here and is
			// skipped, so one odd child does not stop the loop.
			try
			{
				((CheckBox) ((RelativeLayout) deviceLayout.getChildAt(i))
						.findViewById(R.id.cbDevice))
						.setChecked(AddAlertInfo.selectAllDevices);
			}
			catch (final Exception e)
			{
			}
		}
		// The flag is flipped only after the boxes are set. When it was true, every box was just
		// checked, the flag becomes false and the label becomes deselect_all, so the next click
		// unchecks them.
		if (AddAlertInfo.selectAllDevices)
		{
			AddAlertInfo.selectAllDevices = false;
			selectAllButton.setText(AddAlertInfo.appContext
					.getString(R.string.deselect_all));
		}
		else
		{
			AddAlertInfo.selectAllDevices = true;
			selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.select_all));
		}

	}

}
