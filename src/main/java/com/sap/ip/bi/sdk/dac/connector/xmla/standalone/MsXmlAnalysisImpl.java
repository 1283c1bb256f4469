/*
 * Builds the XML for Analysis service client. The constructor loads protocol settings from one
 * classpath resource and then initializes the logical ports from a port configuration resource.
 * The getLogicalPort overloads then look ports up by name or by endpoint interface through the
 * ServiceBase methods. The no-argument form resolves the MsXmlAnalysisSoap interface once, caches
 * it in a static field and delegates to the interface-based lookup.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone;

public class MsXmlAnalysisImpl extends com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase implements com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysis {

    public MsXmlAnalysisImpl() throws Exception {
        // Protocol settings are loaded before init reads the port configuration.
        java.io.InputStream is = getClass().getClassLoader().getResourceAsStream("com/sap/ip/bi/sdk/dac/connector/xmla/standalone/protocols.txt");
        loadProtocolsFromPropertyFile(is);
        is.close();
        init(getClass().getClassLoader().getResourceAsStream("com/sap/ip/bi/sdk/dac/connector/xmla/standalone/lports_1.xml"));
    }

    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap getLogicalPort(String portName) throws javax.xml.rpc.ServiceException {
        // The port name is looked up with no namespace, and no endpoint interface is required of
        // the port.
        return (com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap) getPort( new javax.xml.namespace.QName(null, portName), null); 
    }

    /**
     * Shared by all instances and filled on the first no-argument getLogicalPort call.
     */
    private static Class locCls;
    
    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap getLogicalPort() throws javax.xml.rpc.ServiceException {
        if (locCls == null) {
            // Repeated first calls resolve the same interface through Class.forName.
            locCls = MsXmlAnalysisImpl.classForName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap");
        }
        return (com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap) getLogicalPort(locCls); 
    }

    
    public java.rmi.Remote getLogicalPort(String portName, java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        return super.getPort( new javax.xml.namespace.QName(null, portName), serviceEndpointInterface);
    }

    public java.rmi.Remote getLogicalPort(java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        return super.getLogicalPort(serviceEndpointInterface);
    }
    
    /* ----- methods to support data members ----- */
    
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an Error, so callers need not declare it.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
