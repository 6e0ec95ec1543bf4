/*
 * A mutable holder pairing a device with its index and a latitude and longitude in degrees, which
 * addDeviceMarkers reads.
 */
package com.fenrinia.familysafety.ui.maputils;

import com.brarinix.fenrinia.api.store.Device;

public final class DeviceLocationInfo {

    public int deviceIndex;
    public Device device;
    public double latitude;
    public double longitude;

    public DeviceLocationInfo() {
    }
}
