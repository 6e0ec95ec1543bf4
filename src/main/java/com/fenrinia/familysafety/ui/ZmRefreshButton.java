package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrinia.phoneLocator.R;

/**
 * Send/refresh control. Its layout gives it a label (tvSend), shown while idle, and a sync image
 * (btnImgSync), shown while a sync runs: the label starts the sync, the image offers the retry.
 */
public class ZmRefreshButton extends LinearLayout {

	public ZmRefreshButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call this after the layout is inflated: before its children exist, findViewById finds
	 * nothing and the listener is dropped without a word.
	 */
	public final void setSyncListener(View.OnClickListener listener) {
		View label = findViewById(R.id.tvSend);
		// A layout may give the control only one of the two children.
		if (label != null) {
			label.setOnClickListener(listener);
		}
	}

	/**
	 * The same rule applies here; the image takes the retry listener.
	 */
	public final void setErrorListener(View.OnClickListener listener) {
		View image = findViewById(R.id.btnImgSync);
		if (image != null) {
			image.setOnClickListener(listener);
		}
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	// Kept in the layout while hidden, so the views beside it do not move.
	public final void hide() {
		setVisibility(View.INVISIBLE);
	}
}
