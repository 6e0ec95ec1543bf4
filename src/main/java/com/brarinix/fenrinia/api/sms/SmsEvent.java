package com.brarinix.fenrinia.api.sms;

import com.brarinix.fenrinia.api.store.MonitorEvent;

/**
 * A message from a device's log: a monitoring row of type "sms".
 */
public final class SmsEvent extends MonitorEvent {
}
