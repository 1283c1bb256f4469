package com.sap.engine.services.dc.cm.params;

import java.rmi.Remote;
import java.util.Map;

/**
 * Makes parameters and gives the parameter manager, for remote callers.
 */
public interface RemoteParamsFactory extends Remote {

	public Param createParam(String name, String value) throws RemoteParamsFactoryException;

	/**
	 * A parameter for each entry of the map, from name to value.
	 */
	public Param[] createParams(Map params) throws RemoteParamsFactoryException;

	public ParamManager createParamManager() throws RemoteParamsFactoryException;
}
