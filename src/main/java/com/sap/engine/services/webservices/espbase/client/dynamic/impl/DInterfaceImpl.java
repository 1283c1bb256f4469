/*
 * Represents one WSDL port type together with the logical port names that implement it. The
 * constructor gets a DynamicInterface for the first port and builds the
 * operation-name-to-DOperation table from that port's metadata alone. Invokers are not cached:
 * each getInterfaceInvoker call asks serviceBase for a new port stub and marks its global feature
 * config with DynamicClient set to "yes". The String overload chooses the port from the WSDL
 * definitions instead of the logical port list and also sets LogicalTarget.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.DInterface;
import com.sap.engine.services.webservices.espbase.client.dynamic.DInterfaceInvoker;
import com.sap.engine.services.webservices.espbase.client.dynamic.DOperation;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.exceptions.WebserviceClientException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic.DynamicInterface;
import com.sap.engine.services.webservices.wsdl.WSDLBinding;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLPort;
import com.sap.engine.services.webservices.wsdl.WSDLService;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

public class DInterfaceImpl implements DInterface {

	private QName portTypeName;

	private Hashtable operationNameToOperationMapping;

	private ServiceBase serviceBase;

	private QName[] lpNames;
	
	private ExtendedTypeMapping typeMapping;

	protected DInterfaceImpl(QName portTypeName, QName[] portNames,
			ServiceBase serviceBase, ExtendedTypeMapping typeMapping) throws ServiceException{
		this.serviceBase = serviceBase;
		this.lpNames = portNames;
		this.portTypeName = portTypeName;
		this.typeMapping = typeMapping;
		// Fields are assigned before this check, and an empty port list throws because lpNames[0]
		// is read right after.
		if (portNames.length == 0) {
			throw new  WebserviceClientException("webservices_3607", portTypeName.toString());
		}
		DynamicInterface dynamicInterface = 
			(DynamicInterface) serviceBase.getPort(lpNames[0], null);
        initOperationNameToOperationMapping(dynamicInterface);
        returnToInvokerPool(lpNames[0], 
        		new DInterfaceInvokerImpl(lpNames[0], dynamicInterface, this));
	}

	public QName[] getPortNames() {
		return lpNames;
	}

	public synchronized void returnToInvokerPool(QName portName,
			DInterfaceInvoker invoker) {

	}

	/**
	 * Holds the Class for DInterface, resolved on the first getInterfaceInvoker(QName) call and
	 * reused after that.
	 */
	static Class dInterfaceClass;

	/**
	 * The invoker of the first port, the interface's default one.
	 */
	public DInterfaceInvoker getInterfaceInvoker() throws ServiceException {
		return getInterfaceInvoker((QName) null);
	}
	
	/**
	 * A null portName selects the first logical port. Every call creates a new stub and a new
	 * invoker.
	 */
	public synchronized DInterfaceInvoker getInterfaceInvoker(QName portName)
			throws ServiceException {
		if (portName == null) {
			portName = lpNames[0];
		}
		DInterfaceInvoker invoker = new DInterfaceInvokerImpl(portName,
				(DynamicInterface) serviceBase.getPort(portName, dInterfaceClass == null ? (dInterfaceClass = classForName("com.sap.engine.services.webservices.espbase.client.dynamic.DInterface")) : dInterfaceClass), this);
		((DInterfaceInvokerImpl)invoker).getStubInstance()._getGlobalFeatureConfig().setProperty("DynamicClient","yes");
		return invoker;
	}

    /**
     * Operation names come only from the first port's stub; a repeated name replaces the earlier
     * entry.
     */
    private void initOperationNameToOperationMapping(DynamicInterface dynamicInterface ) {
    	operationNameToOperationMapping = new Hashtable();
        String[] operationNames = dynamicInterface._getOpNames();
        for (int i = 0; i < operationNames.length; i++) {
			String operationName = operationNames[i];
			operationNameToOperationMapping.put(operationName,
					new DOperationImpl(dynamicInterface._getOpMetadata(operationName),typeMapping));
		}
   }

	public QName getInterfaceName() {
		return portTypeName;
	}

	/**
	 * The array order follows Hashtable enumeration, not WSDL order.
	 */
	public String[] getOperationNames() {
		Enumeration operationNamesEnum = operationNameToOperationMapping.keys();
		String[] operationNames = new String[operationNameToOperationMapping.size()];
		for (int i = 0; i < operationNames.length; i++) {
			operationNames[i] = (String) operationNamesEnum.nextElement();
		}
		return operationNames;
	}

	public DOperation[] getOperations() {
		Enumeration operationsEnum = operationNameToOperationMapping.elements();
		DOperation[] operations = new DOperation[operationNameToOperationMapping
				.size()];
		for (int i = 0; i < operations.length; i++) {
			operations[i] = (DOperation) operationsEnum.nextElement();
		}
		return operations;

	}

	public DOperation getOperation(String operationName) {
		return (DOperation) operationNameToOperationMapping.get(operationName);
	}

    protected ExtendedTypeMapping getTypeMapping() {
    	return typeMapping;
    }
    
    /**
     * Picks a WSDL port instead of a logical port, builds an invoker for it and stores ltName as
     * the LogicalTarget property on its stub.
     */
    public synchronized DInterfaceInvoker getInterfaceInvoker(String ltName) throws ServiceException {
    	WSDLDefinitions definitions = serviceBase._getWSDefinitions();
		QName portName;
    	ArrayList services = definitions.getServices();
    	WSDLPort port;
    	// When the WSDL has exactly one service with exactly one port, that port is used without
    	// checking its port type.
    	if (services.size() == 1 && ((WSDLService)services.get(0)).getPortCount() == 1) {
    		WSDLService service = (WSDLService)services.get(0);
    		port = service.getPort(0);
    	} else {
	    	ArrayList portsForInterface = new ArrayList();
	    	for (int i = 0; i < services.size(); i++) {
	    		WSDLService service = (WSDLService)services.get(i);
	    		ArrayList ports = service.getPorts();
	    		for (int j = 0; j < ports.size(); j ++) {
	    			port = (WSDLPort)ports.get(j);
	    			com.sap.engine.lib.xml.util.QName bindingQName = port.getBinding();
	    			WSDLBinding binding = definitions.getBinding(bindingQName);
	    			com.sap.engine.lib.xml.util.QName ptQName = binding.getType();
	    			// A port matches when its binding's port type has the same namespace URI and
	    			// local name as this interface.
	    			if (ptQName.getURI().equals(portTypeName.getNamespaceURI()) &&
	    				ptQName.getLocalName().equals(portTypeName.getLocalPart())) {
	    				portsForInterface.add(port);
	    			}
	    		}
	    	}
			// Takes the first matching port; if none match, get(0) throws
			// IndexOutOfBoundsException.
			port = (WSDLPort)portsForInterface.get(0);
    	}
   		// The port QName is built from the WSDL port's namespace and name and passed to
   		// serviceBase.getPort.
   		portName = new QName(port.getNamespace(), port.getName());
		
    	DInterfaceInvoker invoker = new DInterfaceInvokerImpl(portName,
				(DynamicInterface) serviceBase.getPort(portName, null), this);
		((DInterfaceInvokerImpl)invoker).getStubInstance()._getGlobalFeatureConfig().setProperty("DynamicClient","yes");
		((DInterfaceInvokerImpl)invoker).getStubInstance()._getGlobalFeatureConfig().setProperty("LogicalTarget",ltName);
		return invoker;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so the lookup
     * can be used inline in an expression.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
