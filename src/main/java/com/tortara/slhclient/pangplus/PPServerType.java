package com.tortara.slhclient.pangplus;

import com.brareno.ui.PPProperties;

/**
 * Platform server named by the config's brareNo.targetServer; code is the platform's
 * target_server property value.
 */
public enum PPServerType {
	DEV(PPProperties.PPTargetServer.DEV),
	QA(PPProperties.PPTargetServer.QA),
	REAL(PPProperties.PPTargetServer.REAL),
	TQ(PPProperties.PPTargetServer.TQ);

	final int code;

	PPServerType(int code) {
		this.code = code;
	}
}
