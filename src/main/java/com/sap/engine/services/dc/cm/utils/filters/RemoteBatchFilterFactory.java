/*
 * Remote interface whose two overloads build a BatchFilter from a software type, either alone or
 * together with a software subtype.
 */
package com.sap.engine.services.dc.cm.utils.filters;

import java.rmi.Remote;

public interface RemoteBatchFilterFactory extends Remote {

	public BatchFilter createSoftwareTypeBatchFilter(String softwareType)
			throws RemoteBatchFilterFactoryException;
	
	public BatchFilter createSoftwareTypeBatchFilter(String softwareType, String softwareSubType)
			throws RemoteBatchFilterFactoryException;

}
