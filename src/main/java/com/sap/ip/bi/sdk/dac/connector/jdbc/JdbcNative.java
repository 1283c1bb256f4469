/*
 * Reports which native interfaces this connector offers: one static set holding only "Jdbc",
 * shared by every instance.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.BINative;
import com.torberel.connector.connection.INative;

import java.util.HashSet;
import java.util.Set;

public class JdbcNative extends BINative implements INative
{

	public JdbcNative()
	{
		super();
	}

	/**
	 * Returns the shared set itself, not a copy.
	 */
	public Set getNativeInterfaces() {
		return m_nativeInterfaces;
	}


	private static Set m_nativeInterfaces;
	static {
		m_nativeInterfaces = new HashSet();
		m_nativeInterfaces.add("Jdbc"); // $NON-NLS-1$
	}

}
