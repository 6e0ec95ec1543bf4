/*
 * Stores the tag of whichever radio button becomes checked into the shared alert info's alertType,
 * so the chosen alert type follows the group's selection.
 */
package com.fenrinia.familysafety.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RadioSelectionListener implements
		android.widget.RadioGroup.OnCheckedChangeListener
{

	final AddAlertInfo alertInfo;

	RadioSelectionListener(final AddAlertInfo addAlertInfo)
	{
		super();
		alertInfo = addAlertInfo;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId)
	{
		// A checkedId of -1 means the group was cleared, so the previously stored type is kept.
		if (checkedId != -1)
		{
			final RadioButton button = (RadioButton) group
					.findViewById(checkedId);
			if (button != null)
				alertInfo.alertType = button.getTag().toString();
		}

	}

}
