package com.brareno.core.internal.model;

import com.brareno.core.model.YN;

/**
 * Which policies the device has agreed to.
 */
public class DevicePolicy {
	private YN eulaYn;
}
