/*
 * Names the session attribute keys that the JNDI view handler uses, including the key for its
 * cached browser tree.
 */
package com.sap.engine.webadmin.handler.naming;

public interface JNDIConstants
{
	public static final String JNDI_TREE    = "jndi.tree";
	public static final String JNDI_BROWSER = "jndi.browser";
	public static final String PERMISSIONS  = "jndi.permissions";
}
