package com.fenrinia.familysafety.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's child views so a recycled row does not search for them again.
 */
final class ContactViewHolder
{
	CheckBox       checkBox;
	RelativeLayout row;
	TextView       nameView;
	TextView       phoneView;
	ImageView      avatarView;
}
