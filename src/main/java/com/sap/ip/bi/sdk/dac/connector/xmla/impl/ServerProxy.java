/*
 * Wraps an XML/A SOAP port obtained from a supplied MsXmlAnalysis service and sends it Discover
 * and Execute requests. The constructor picks the port by logon method and sets credentials,
 * socket timeout and endpoint address on it once. Each call then registers a fresh SAX handler on
 * the same port, builds the request, sends it, and reads the parsed result back from that handler.
 * A fault recorded by the handler becomes a SOAPFaultException; otherwise the handler's session id
 * is copied into the inherited sessionId field before the rowset or dataset is returned.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.xmla.XmlaConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.MsXmlAnalysis;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.MsXmlAnalysisSoap;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Properties;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.PropertiesInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.PropertyList;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.PropertyListInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.RestrictionList;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Restrictions;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;

/**
 * The port lives in the inherited sei field and is typed as Object, so every use casts it back to
 * MsXmlAnalysisSoap.
 */
public class ServerProxy extends BIXmlaProxy {

    /**
     * Kept only so execute can hand it to each new DatasetContentHandler.
     */
    private IBIConnectionInfo connectionInfo;
    /**
     * The class object is looked up by name through classForName and cached in serverProxyClass
     * before its name is used as the log location.
     */
    private static final Location loc = Location.getLocation((ServerProxy.serverProxyClass == null ? (ServerProxy.serverProxyClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.impl.ServerProxy")) : ServerProxy.serverProxyClass).getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

    /**
     * proxy must be an MsXmlAnalysis or the cast throws ClassCastException. After either branch
     * the endpoint address is set to url, so the target server is fixed here for every later call.
     */
    public ServerProxy(IBIConnectionInfo connectionInfo, Object proxy, String user, String password, String url, String logonMethod, String timeout) throws Exception {
        this.connectionInfo = connectionInfo;
        MsXmlAnalysis analysis = (MsXmlAnalysis)proxy;

        // A null or any non-SSO logon method falls through to the user/password port.
        if (logonMethod != null && logonMethod.equals(XmlaConnectionConstants.LOGONMETHOD_SSO.toString())) 
        {
            // The ticket port is given no user or password properties.
            this.sei = analysis.getLogicalPort("MsXmlAnalysisSoapTicket");
            // An empty or null timeout leaves the port's own socket timeout unchanged; the value
            // is passed on as a string.
            if (timeout != null && timeout.length() > 0)
                ((MsXmlAnalysisSoap)this.sei)._setProperty("socketTimeout", timeout);
            loc.infoT(cat, "sei ticket: "+this.sei);

        } 
        else 
        {
            // The user/password port receives user and password through the standard JAX-RPC auth
            // properties.
            this.sei = analysis.getLogicalPort("MsXmlAnalysisSoapUPW");
            ((MsXmlAnalysisSoap)this.sei)._setProperty("javax.xml.rpc.security.auth.username", user);
            ((MsXmlAnalysisSoap)this.sei)._setProperty("javax.xml.rpc.security.auth.password", password);
            if (timeout != null && timeout.length() > 0)
                ((MsXmlAnalysisSoap)this.sei)._setProperty("socketTimeout", timeout);
            loc.infoT(cat, "sei uid: "+this.sei);
        }

        ((MsXmlAnalysisSoap)this.sei)._setProperty("javax.xml.rpc.service.endpoint.address", url);
    }

    /**
     * Sends a DISCOVER_PROPERTIES request as a liveness probe and returns the rows the handler
     * collected; any transport or fault error surfaces as an exception.
     */
    public List isAlive() throws RemoteException {
        // A new handler per call, registered on the shared port, means the response is parsed into
        // this object only and no state carries over from an earlier call.
        MetadataContentHandler metadataContent = new MetadataContentHandler();
        ((MsXmlAnalysisSoap)this.sei)._setProperty("saxResponseHandler", metadataContent);

        Restrictions res = new Restrictions();
        RestrictionList resList = new RestrictionList();
        // Narrows the reply to the single ProviderName property.
        resList.setPROPERTY_NAME("ProviderName");
        res.setRestrictionList(resList);

        com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Discover request 
            = new com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Discover();
        request.setRequestType("DISCOVER_PROPERTIES");
        request.setRestrictions(res);
        // No properties are sent, so no data source is named for this probe.
        request.setProperties(null);
        ((MsXmlAnalysisSoap)this.sei).discover(request);

        // The handler records a SOAP fault from the response body rather than throwing, so the
        // check has to happen after the call returns.
        if (metadataContent.hasFault()) {
            throw new SOAPFaultException(new QName(metadataContent.getErrorCode()), metadataContent.getErrorDescription(),
                    "", null);
        } 
        else {
            // The session id is stored only on success; a faulting call leaves the previous value
            // in place.
            this.sessionId = metadataContent.getSessionId();
            return metadataContent.getRowset();
        }
    }

    /**
     * Runs an MDX statement against dataSource and returns the dataset built by
     * DatasetContentHandler from the multidimensional response.
     */
    public BIDataSet execute(String mdx, String dataSource) throws RemoteException {
        BIDataSet dataset = null;
        // The handler starts with no dataset; the one returned below is whatever it built while
        // parsing.
        DatasetContentHandler datasetContent = new DatasetContentHandler(connectionInfo);
        datasetContent.setDataset(dataset);
        ((MsXmlAnalysisSoap)this.sei)._setProperty("saxResponseHandler", datasetContent);

        PropertiesInner pro 
            = new PropertiesInner();
        PropertyListInner pl 
            = new PropertyListInner();

        // These four properties ask for a multidimensional result with tuple-format axes carrying
        // both schema and data, which is the response shape this handler parses.
        pl.setDataSourceInfo(dataSource);
        pl.setFormat("Multidimensional");
        pl.setAxisFormat("TupleFormat");
        pl.setContent("SchemaData");
        pro.setPropertyList(pl);
        com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Command command = new com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Command();
        command.setStatement(mdx);

        com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Execute request = new com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Execute();
        request.setCommand(command);
        request.setProperties(pro);
        ((MsXmlAnalysisSoap)this.sei).execute(request);

        // Same fault rule as isAlive: a recorded fault is thrown, and the session id and dataset
        // are read only when none was recorded.
        if (datasetContent.hasFault()) {
            throw new SOAPFaultException(new QName(datasetContent.getErrorCode()), datasetContent.getErrorDescription(),
                    "", null);
        } 
        else {
            this.sessionId = datasetContent.getSessionId();
            return datasetContent.getDataset();
        }
    }

    /**
     * Sends a Discover of the given request type, restricted by a list of BIRestriction objects,
     * and returns the tabular rowset the handler collected.
     */
    public List discover(String requestType, List restrictions, String dataSource) throws RemoteException {
        MetadataContentHandler metadataContent = new MetadataContentHandler();
        ((MsXmlAnalysisSoap)this.sei)._setProperty("saxResponseHandler", metadataContent);

        Properties pro = new Properties();
        PropertyList pl = new PropertyList();

        pl.setDataSourceInfo(dataSource);
        // Tabular format matches the rowset that MetadataContentHandler collects.
        pl.setFormat("Tabular");
        pro.setPropertyList(pl);
        Restrictions res = new Restrictions();
        // A null restrictions list still yields an empty RestrictionList, so the request always
        // carries a restrictions element.
        res.setRestrictionList(buildRestrictionList(restrictions));

        com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Discover request = new com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Discover();
        request.setRequestType(requestType);
        request.setRestrictions(res);
        request.setProperties(pro);
        ((MsXmlAnalysisSoap)this.sei).discover(request);

        if (metadataContent.hasFault()) {
            throw new SOAPFaultException(new QName(metadataContent.getErrorCode()), metadataContent.getErrorDescription(),
                    "", null);
        } 
        else {
            this.sessionId = metadataContent.getSessionId();
            return metadataContent.getRowset();
        }
    }

    /**
     * Copies each BIRestriction onto the matching named field of one RestrictionList. A repeated
     * name overwrites the earlier value, since each name maps to one setter.
     */
    private static RestrictionList buildRestrictionList(List restrictions)
    {
        RestrictionList resList = new RestrictionList();

        if (restrictions != null) {
            for (int i = 0; i < restrictions.size(); i++) {
                BIRestriction res = (BIRestriction) restrictions.get(i);

                // Names outside this chain are silently dropped. LEVEL_NUMBER, MEMBER_TYPE and
                // TREE_OP are parsed with new Integer, so a non-numeric value such as "abc" throws
                // NumberFormatException out of discover.
                if (res.name.equals("CATALOG_NAME"))
                    resList.setCATALOG_NAME(res.value);
                else if (res.name.equals("CUBE_NAME"))
                    resList.setCUBE_NAME(res.value);
                else if (res.name.equals("DIMENSION_UNIQUE_NAME"))
                    resList.setDIMENSION_UNIQUE_NAME(res.value);
                else if (res.name.equals("HIERARCHY_UNIQUE_NAME"))
                    resList.setHIERARCHY_UNIQUE_NAME(res.value);
                else if (res.name.equals("LEVEL_NUMBER"))
                    resList.setLEVEL_NUMBER(new Integer(res.value));
                else if (res.name.equals("LEVEL_UNIQUE_NAME"))
                    resList.setLEVEL_UNIQUE_NAME(res.value);
                else if (res.name.equals("MEASURE_UNIQUE_NAME"))
                    resList.setMEASURE_UNIQUE_NAME(res.value);
                else if (res.name.equals("MEMBER_UNIQUE_NAME"))
                    resList.setMEMBER_UNIQUE_NAME(res.value);
                else if (res.name.equals("MEMBER_NAME"))
                    resList.setMEMBER_NAME(res.value);
                else if (res.name.equals("MEMBER_CAPTION"))
                    resList.setMEMBER_CAPTION(res.value);
                else if (res.name.equals("MEMBER_TYPE"))
                    resList.setMEMBER_TYPE(new Integer(res.value));
                else if (res.name.equals("PROPERTY_NAME"))
                    resList.setPROPERTY_NAME(res.value);
                else if (res.name.equals("TREE_OP"))
                    resList.setTREE_OP(new Integer(res.value));

                // Logged for every entry, including names that matched no setter.
                loc.debugT(cat, "restriction: name:"+res.name+" value:"+res.value);
            }
        }
        return resList;
    }

    /**
     * Filled lazily by the loc initializer.
     */
    static Class serverProxyClass;
    /**
     * Turns a missing class into a NoClassDefFoundError so static initialization fails with an
     * unchecked error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
