package com.fenrinia.familysafety.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a row's views so they are looked up once, when the row is inflated.
 */
final class AlertViewHolder {
	TextView title;
	TextView type;
	TextView devices;
	TextView period;
	ImageView icon;
	ImageView removeButton;
	RelativeLayout editLayout;
}
