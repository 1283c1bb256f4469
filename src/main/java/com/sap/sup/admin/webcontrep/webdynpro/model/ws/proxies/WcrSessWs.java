package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;

/**
 * Service view of the document port; all port lookups return stubs typed to WcrSessWsViDocument
 * unless a class is passed.
 */
public interface WcrSessWs extends javax.xml.rpc.Service {


   /**
    * Getting the document port for the logical port with the given name
    */
    com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument getLogicalPort(String portNameForLogicalPort) throws javax.xml.rpc.ServiceException;

   /**
    * Getting the default document port
    */
    com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument getLogicalPort() throws javax.xml.rpc.ServiceException;

   /**
    * Getting the port for logical port: name = "Config1Port_Document"
    */
    com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument getConfig1PortDocument() throws javax.xml.rpc.ServiceException;
    
    /**
     * Looks up a port by logical port name and casts nothing, so the caller chooses the service
     * endpoint interface.
     */
    java.rmi.Remote getLogicalPort(final String portName, final Class seiClass) throws javax.xml.rpc.ServiceException;
    
    java.rmi.Remote getLogicalPort(final Class seiClass) throws javax.xml.rpc.ServiceException;
	
	/**
	 * Names of the logical ports loaded from the port configuration at construction.
	 */
	public String[] getLogicalPortNames();
	
	public LogicalPortType getLogicalPortConfiguration(final String logicalPortName);
	
}
