package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BINative;
import com.torberel.connector.connection.INative;

import java.util.HashSet;
import java.util.Set;

/**
 * SapqNative exposes the native interfaces supported by the Sapq connector.
 */
public class SapqNative extends BINative implements INative {

	/**
	 * Static and returned as is, so every caller and instance shares this same mutable set.
	 */
	private static Set m_nativeInterfaces = new HashSet();

	/**
	 * Registers the supported native interface names.
	 */
	static {
		m_nativeInterfaces.add("Sapq");
	}

	/**
	 * Returns the names of the supported native interfaces.
	 * @return the set of native interface names
	 */
	public Set getNativeInterfaces() {
		return m_nativeInterfaces;
	}
}
