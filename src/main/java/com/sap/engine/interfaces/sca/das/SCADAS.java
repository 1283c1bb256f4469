package com.sap.engine.interfaces.sca.das;

import com.sap.engine.interfaces.sca.exception.SCADASException;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Client for one destination, client and language, as created by SCADASFactory.
 */
public interface SCADAS
{
	
	public OperationConfig getOperationConfig(String operationName);
	
	public ParametersConfig getParametersConfig();
	
	/**
	 * Output is read afterwards through operationConfig.getOutputData.
	 */
	public void invokeReference(OperationConfig operationConfig) throws RemoteException, InvocationTargetException, SCADASException;
	
	public void invokeReference(OperationConfig operationConfig, Map schemeProperties) throws RemoteException, InvocationTargetException, SCADASException;

	/**
	 * Results are written back into the contained OperationConfig, since every overload returns
	 * void.
	 */
	public void invokeReference(ReferenceInvocationConfig referenceInvocationConfig) throws RemoteException, InvocationTargetException, SCADASException;
	
}
