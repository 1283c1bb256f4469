package com.sap.security.core.server.jaas.spnego.util;

/**
 * Short-lifetime cache for IP based sessions of the JAAS
 * <code>LoginModule</code>.
 */
public class IpSessionCache extends ShortLifetimeCache {

	/**
	 * Create a new session cache for the JAAS <code>LoginModule</code>.
	 * 
	 * @param msecsUntilCleanup  milliseconds until the cache is cleaned up
	 * @param itemLifetime  lifetime of cached items in milliseconds
	 */
	public IpSessionCache(final int msecsUntilCleanup, final int itemLifetime) {
		// The name string identifies this cache to the superclass; both time arguments are passed
		// through in milliseconds unchanged.
		super(msecsUntilCleanup, itemLifetime, "IpSessionCache"); //$NON-NLS-1$
	}

}
