package com.sap.ip.mmr;

/**
 * By default no managed connection meta data instance (null-implementation), if a
 * subclass of ManagedConnectionMetaData is used to serve database
 * connections.
 * 
 */
public class ManagedConnectionMetaData implements javax.resource.spi.ManagedConnectionMetaData {

    /**
     * @return name of the underlying EIS instance that is connected through
     * this managed connection
     */
	public String getEISProductName() throws javax.resource.ResourceException {
		// The null and zero values below are placeholders that a subclass is expected to override.
		return null;
	}

    /**
     * @return version of the underlying EIS instance that is connected through
     * this managed connection
     */
	public String getEISProductVersion() throws javax.resource.ResourceException {
		return null;
	}

    /**
     * @return maximum limit on the number of active concurrent connections
     * that an EIS instance can support across client processes.
     */
	public int getMaxConnections() throws javax.resource.ResourceException {
		// Zero means no limit is reported, not that the limit is zero.
		return 0;
	}

    /**
     * @return name of the user associated with the ManagedConnection instance
     * @see javax.resource.spi.ManagedConnection
     */
	public String getUserName() throws javax.resource.ResourceException {
		return null;
	}
}
