package com.sap.ip.bi.sdk.dac.connector.xmla.standalone;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;

/**
 * Service for the XML for Analysis SOAP interface; every accessor hands out ports typed as
 * MsXmlAnalysisSoap or as the requested endpoint interface.
 */
public interface MsXmlAnalysis extends javax.xml.rpc.Service {
    /**
     * Returns the port with the given name
     */

    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap getLogicalPort(String portName) throws javax.xml.rpc.ServiceException;

    /**
     * Returns default port for port type MsXmlAnalysisSoap
     */
    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap getLogicalPort() throws javax.xml.rpc.ServiceException;

    /**
     * Returns for port type MsXmlAnalysisSoap the port with name from the parameter and match the service endpoint interface the second parameter
     */
    public java.rmi.Remote getLogicalPort(String portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException;

    /**
     * Returns for port type MsXmlAnalysisSoap the first defined port which match the service endpoint interface the parameter
     */
    public java.rmi.Remote getLogicalPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException;

    /**
     * Gets the names of all defined ports
     */
    public String[] getLogicalPortNames();

    /**
     * Returns the stored configuration of the named logical port rather than a callable port.
     */
    public LogicalPortType getLogicalPortConfiguration(String portName);

}
