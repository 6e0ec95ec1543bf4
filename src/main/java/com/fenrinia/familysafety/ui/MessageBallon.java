/*
 * Draws a message balloon view: recolours the balloon's background layer and shows a device
 * avatar, a title, a text and details. setDevice sets both the balloon colour and the avatar,
 * using gray when there is no device. addFamilyMessenger swaps the title and text for an inflated
 * family-messenger layout.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.store.Device;
import com.fenrinia.phoneLocator.R;

public class MessageBallon extends LinearLayout {
	private Context context;
	private DeviceAvatar avatar = null;
	private Device device;
	
	
	public MessageBallon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	/**
	 * Reuses an avatar already in the layout; otherwise it inflates one, and only that new one is
	 * added to the avatar place, so repeated calls don't stack avatars.
	 */
	private void updateAvatar(Device fdevice) {
		boolean add = false;
		avatar =
				(DeviceAvatar) findViewById(R.id.device_avatar);
		if (avatar == null) {
			add = true;
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Without an inflater no avatar can be built, so the method stops.
			if (inflater == null) return;
			avatar = (DeviceAvatar) inflater.inflate(R.layout.device_avatar, null);
			
		}
		if (avatar != null) {
			if (fdevice != null) {
				// there is a device
				avatar.setDevice(fdevice);
			} else {
				// there isn't a device
				Resources r = context.getResources();
				// Without a device the avatar only gets the gray colour.
				avatar.setColor(r.getColor(R.color.gray));
			}
			
			LinearLayout avatarPlace = (LinearLayout) 
					findViewById(R.id.avatarPlace);
			// The avatar is attached only when it was inflated here and the avatar place exists.
			if (avatarPlace != null && add) {
				avatarPlace.addView(avatar);
			}
			
		}
	}
	
	/**
	 * Use this method when we want to use the message ballon view for the familyMessenger
	 */
	public final void addFamilyMessenger(){
		// Expects the layout to contain the balloon, title and text views; they are looked up
		// without null checks.
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);	
		if (inflater != null) {
			LinearLayout familyMessenger = (LinearLayout) inflater.inflate(R.layout.family_messenger_fenrinia, null);
			LinearLayout messageBallon = (LinearLayout) findViewById(R.id.messageBallon);
			TextView messageTitle = (TextView) findViewById(R.id.messageTitle);
			TextView messageText = (TextView) findViewById(R.id.messageText);
			
			// Title and text are hidden so the inserted messenger layout takes their place inside
			// the balloon.
			messageTitle.setVisibility(View.GONE);
			messageText.setVisibility(View.GONE);
			messageBallon.addView(familyMessenger);
		}
	}
	
	public final void setBallonColor(int color){
        LinearLayout messageBallon = (LinearLayout) findViewById(R.id.messageBallon);
        if (messageBallon != null) {
	    	// The background must be a layer list with a gradient layer under ballon_color_layer;
	    	// only that layer is recolored. mutate() gives this balloon its own copy: balloons
	    	// inflated from one drawable share its state, so they would all take the last colour.
	    	LayerDrawable messageDrawable = (LayerDrawable) messageBallon.getBackground().mutate();
	        if (messageDrawable != null) {
	        
		        // A background without that layer id, or with no gradient there, is left
		        // unchanged.
		        GradientDrawable colorDrawable = (GradientDrawable) messageDrawable.findDrawableByLayerId(R.id.ballon_color_layer);
		        if (colorDrawable != null) {
		        	colorDrawable.setDither(true);
		        	colorDrawable.setColor(color);
		        }
	        }
        }
	}

	public final void setDevice(Device fdevice) {
		this.device = fdevice;

		// A null device gives a gray balloon and a gray avatar.
		if (null == device) {
			this.setBallonColor(getResources().getColor(R.color.gray));
			updateAvatar(null);
		} else {
			this.setBallonColor(device.getColor());
			updateAvatar(fdevice);
		}
	}
	
	public final void setTitle(String title) {
        TextView messageTitle =
        		(TextView) findViewById(R.id.messageTitle);
        if (messageTitle != null) {
        	// A null or empty title hides the title view; any other title shows it.
        	if(title != null && !title.equalsIgnoreCase("")){
        		messageTitle.setVisibility(View.VISIBLE);
        		messageTitle.setText(title);
        	} else {
        		messageTitle.setVisibility(View.GONE);
        	}
        }

	}
	
	public final void setText(String text) {
        TextView messageText = (TextView)findViewById(R.id.messageText);

        // If the layout has no text view, the call does nothing; setDetails works the same way.
        if (messageText != null) {
        	messageText.setText(text);
        }

	}
	
	public final void setDetails(String text) {
		TextView messageDetails = (TextView)findViewById(R.id.messageDetails);

        if (messageDetails != null) {
        	messageDetails.setText(text);
        }
	}

}
