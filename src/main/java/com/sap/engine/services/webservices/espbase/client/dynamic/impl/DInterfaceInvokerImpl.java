package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.DInterface;
import com.sap.engine.services.webservices.espbase.client.dynamic.DInterfaceInvoker;
import com.sap.engine.services.webservices.espbase.client.dynamic.ParametersConfiguration;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.ObjectFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic.DynamicInterface;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic.OperationStructure;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * Wraps one port's dynamic stub; parameter configurations are built lazily and cached per
 * operation name.
 */
public class DInterfaceInvokerImpl implements DInterfaceInvoker {

	private DynamicInterface dynamicInterface;
	
	private DInterface dInterface;
	
	private Hashtable operationNamesToParamsCofigsMapping;

	private QName portName;
   
	protected DInterfaceInvokerImpl(QName portName,
			DynamicInterface dynamicInterface, DInterface dInterface) {
		this.dynamicInterface = dynamicInterface;
		this.dInterface = dInterface;
		operationNamesToParamsCofigsMapping = new Hashtable();
		this.portName = portName;
	}
	
	/**
	 * The dynamic interface is always the generated stub, so this cast holds.
	 */
	public BaseGeneratedStub getStubInstance(){
		return (BaseGeneratedStub)dynamicInterface;
	}

	/**
	 * The client configuration context of the port, taken from its stub like the other port types
	 * (null when the stub has none).
	 */
	public ClientConfigurationContext _getConfigurationContext() {
		Object stub = dynamicInterface;
		return stub instanceof DynamicStubImpl ? ((DynamicStubImpl) stub)._getConfigurationContext() : null;
	}

	public void release() {
	}

	/**
	 * Returns a ParametersConfiguration object for 'operationName'. Returns
	 * null, if the interface does not contain such operation.
	 * 
	 * @param operationName
	 *            The name of the Operation
	 * @return Returns a ParametersConfiguration object for 'operationName'.
	 */
	public ParametersConfiguration getParametersConfiguration(
			String operationName) {
		// Unknown operations are not cached, so every lookup for them queries the stub again.
		ParametersConfiguration paramsConfiguration = (ParametersConfiguration) operationNamesToParamsCofigsMapping
				.get(operationName);
		if (paramsConfiguration == null) {
			OperationStructure operatioStructure = dynamicInterface
					._getOpMetadata(operationName);
			if (operatioStructure == null) {
				return null;
			}
			// The cast requires that this invoker was created by DInterfaceImpl.
			paramsConfiguration = new ParametersConfigurationImpl(operatioStructure,
					 ((DInterfaceImpl)dInterface).getTypeMapping());
			operationNamesToParamsCofigsMapping.put(operationName,
					paramsConfiguration);
		}
		return paramsConfiguration;
	}

	/**
	 * Invokes the operation. The parameters of the operation and the operation
	 * are described in the ParametersConfiguration object; the operationName
	 * argument is not used. The result is stored in the ObjectFactory.
	 * 
	 * @param operationName
	 *            The name of the Operation to invoke
	 * @param parametersConfiguration
	 *            The parameters of the Operation
	 * @param factory
	 *            Holds the input parameters of the operation and receives
	 *            its out and return parameters.
	 * 
	 * @throws InvocationTargetException
	 *             If the operation can not be invoked
	 * @throws RemoteException
	 *             If the remote call fails
	 */
	public void invokeOperation(String operationName,
			ParametersConfiguration parametersConfiguration,
			ObjectFactory factory) throws InvocationTargetException,
			RemoteException {
		// Only the configuration's operation structure decides what is called; the cast fails for
		// configurations not built by this package.
		dynamicInterface._invoke(((ParametersConfigurationImpl) parametersConfiguration)
						.getOperationStructure(), factory);
	}

	public Object getProperty(String key) {
		return ((BaseGeneratedStub) dynamicInterface)._getProperty(key);
	}

	public void setProperty(String key, Object value) {
		((BaseGeneratedStub) dynamicInterface)._setProperty(key, value);
	}
	public void startLogging(OutputStream requestLog,
			OutputStream responseLog) {
		((BaseGeneratedStub) dynamicInterface)._startLogging(requestLog, responseLog);
	}
	public void stopLogging() {
		((BaseGeneratedStub) dynamicInterface)._stopLogging();
	}	
}
