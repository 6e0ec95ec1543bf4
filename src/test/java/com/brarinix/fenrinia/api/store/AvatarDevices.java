package com.brarinix.fenrinia.api.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * Test helper: a family device with an avatar (base64 PNG in its "avatar" property), which the
 * server stand-in doesn't send, goes in through the devices DAO (its constructor is open to this package).
 */
public final class AvatarDevices {

	public static void add(Context context, String deviceId, Bitmap avatar) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored and the stored avatar decodes to the
		// same pixels.
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		Device device = new Device();
		device.setDeviceId(deviceId);
		device.setStatus("a");
		// Base64.DEFAULT breaks the text into lines; decoding it with the same flags reads it
		// back.
		device.setProperties(new JSONObject().put("avatar", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)));
		new DeviceDao(context).save(device);
	}
}
