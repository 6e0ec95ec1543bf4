/*
 * Base activity for pop-ups that show one device. onCreate loads the device named by the intent's
 * "deviceId" extra. bindDevice then wires the back and upgrade buttons and fills the avatar, name
 * and last-contact time. bindDevice looks its views up by id, so it can only run after a content
 * view is set.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.phoneLocator.R;

import java.util.Date;

public class PopupActivity extends Activity {
	public Button backButton;
	public Button upgradeButton;
	protected Handler handler;
	protected ZmApplication app;
	protected Device device;
	
	private View.OnClickListener backClickListener = new PopupCloseClickListener(this);
	private View.OnClickListener upgradeClickListener = new PopupUpgradeClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (ZmApplication) getApplicationContext();
		handler = new Handler();
	    // The intent must carry extras with a "deviceId" entry.
	    String deviceId = this.getIntent().getExtras().getString("deviceId");
	    
	    device = DeviceManager.getInstance(this).getDevice(deviceId);
	}

	/**
	 * The buttons are wired before the device check, so they work even when no device was found.
	 */
	public final void bindDevice() {
		backButton = (Button) this.findViewById(R.id.btnBack);
		backButton.setOnClickListener(backClickListener);
		
		upgradeButton = (Button) this.findViewById(R.id.btnUpgrade);
		// The upgrade button is optional in the layout; the back button is not null-checked.
		if (upgradeButton != null) {
			upgradeButton.setOnClickListener(upgradeClickListener);
		}
		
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
        
	    // A last-contact time of zero or less shows " -"; otherwise it is converted to
	    // milliseconds and shown as the locale date, then the time.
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
