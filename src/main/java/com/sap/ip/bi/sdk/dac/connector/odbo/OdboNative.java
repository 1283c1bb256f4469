package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BINative;
import com.torberel.connector.connection.INative;

import java.util.HashSet;
import java.util.Set;

/**
 * This class implements the {@link INative} interface.
 * It provides the names of the supported native interfaces.
 */

public class OdboNative extends BINative implements INative {

	public Set getNativeInterfaces() {
		return m_nativeInterfaces;
	}
	
	private static Set m_nativeInterfaces = new HashSet();
	
	static {
		// The only native interface name reported; the set is static and shared by all instances.
		m_nativeInterfaces.add("Odbo");
	}
}
