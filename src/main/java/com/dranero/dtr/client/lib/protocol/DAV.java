package com.dranero.dtr.client.lib.protocol;

/** 
 * Constants for DAV.
 */
public interface DAV {

	/** namespace for this client */
	public final static String NAMESPACE = "DAV:";

	/** prefix for this client */
	public final static String PREFIX = "D:";

	/** xmlns declaration for document */
	public final static String DEFAULT_XMLNS = " xmlns=\"" + NAMESPACE + "\"";

	/** xmlns declaration for element */
	public final static String PREFIXED_XMLNS = " xmlns:" + PREFIX.substring(0, PREFIX.length() - 1) + "=\""
			+ NAMESPACE + "\"";
}
