/*
 * Map-based twin of PopupActivity. onCreate loads the device named by the intent's "deviceId"
 * extra. bindDevice wires back and upgrade buttons and fills the avatar, the name and the
 * last-contact date and time; it looks its views up by id, so it can only run after the subclass
 * has set a content view.
 */
package com.fenrinia.familysafety.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.MapActivity;
import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.phoneLocator.R;

import java.util.Date;

public class PopupMapActivity extends MapActivity {
	public Button backButton;
	public Button upgradeButton;
	protected Handler handler;
	protected ZmApplication app;
	protected Device device;
	
	private View.OnClickListener backClickListener = new PopupMapCloseClickListener(this);
	private View.OnClickListener upgradeClickListener = new PopupMapUpgradeClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (ZmApplication) getApplicationContext();
		handler = new Handler();
	    // The launching intent must carry extras with a "deviceId" entry.
	    String deviceId = this.getIntent().getExtras().getString("deviceId");
	    
	    device = DeviceManager.getInstance(this).getDevice(deviceId);
	}

	/**
	 * MapActivity requires this method; the screen reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	public final void bindDevice() {
		backButton = (Button) this.findViewById(R.id.btnBack);
		backButton.setOnClickListener(backClickListener);
		
		// The upgrade button may be absent from the layout, so it is wired only when found.
		upgradeButton = (Button) this.findViewById(R.id.btnUpgrade);
		if (upgradeButton != null) {
			upgradeButton.setOnClickListener(upgradeClickListener);
		}
		
		// With no device, only the buttons are wired.
		if (device == null) {
			return;
		}
		
		if (device != null) {
			
			RelativeLayout personImage = (RelativeLayout) this.findViewById(R.id.rlPersonDevicePic);
			DeviceAvatar avatar =  (DeviceAvatar) getLayoutInflater().
					inflate(R.layout.device_avatar, null);
			avatar.setDevice(device);
			personImage.addView(avatar);
		}			
		
		String personName = device.getDeviceName(); 
        if (personName != null) {
        	TextView tvPersonName = (TextView) this.findViewById(R.id.tvPersonName);
        	tvPersonName.setText(personName);
        }
        
	    // Zero or less shows " -"; otherwise CommonUtils.toMillis converts the time and it is
	    // shown as the locale date followed by the time.
	    int deviceCommunicationTime = device.getLastCommunicationTime();
	    TextView lastConnectData = (TextView) this.findViewById(R.id.tvLastConnectData);

	    if (deviceCommunicationTime <= 0) {
	        lastConnectData.setText(" -");
	    } else {
	        Date d = new Date(CommonUtils.toMillis(deviceCommunicationTime));
	        String time = DateFormat.getTimeFormat(this).format(d);
	        lastConnectData.setText(DateFormat.getDateFormat(this).format(d) + " " + time);
	    }

	}
}
