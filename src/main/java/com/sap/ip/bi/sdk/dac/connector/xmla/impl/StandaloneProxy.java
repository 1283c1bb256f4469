/*
 * Builds its own MsXmlAnalysisImpl service, takes the port that implements the standalone
 * MsXmlAnalysisSoap interface, and sends XML/A Discover and Execute requests through it. The
 * constructor sets user, password and endpoint address on the port once; no logon-method choice or
 * timeout is applied. Each call registers a fresh SAX handler on the port, sends the request
 * through the MsXmlAnalysisSoapStub type, and then reads the result or the recorded fault back
 * from that handler. On success the handler's session id is copied into the inherited sessionId
 * field.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisImpl;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoapStub;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Properties;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertiesInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertyList;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertyListInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.RestrictionList;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Restrictions;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;

/**
 * The port is kept in the inherited sei field, cast to MsXmlAnalysisSoap for property setting and
 * to MsXmlAnalysisSoapStub for the SOAP calls, so the port must be both.
 */
public class StandaloneProxy extends BIXmlaProxy {

    /**
     * Kept only so execute can hand it to each new DatasetContentHandler.
     */
    private IBIConnectionInfo connectionInfo;
    /**
     * The class object is looked up by name through classForName and cached in serverProxyClass
     * before its name is used as the log location.
     */
    private static final Location loc = Location.getLocation((StandaloneProxy.serverProxyClass == null ? (StandaloneProxy.serverProxyClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.impl.ServerProxy")) : StandaloneProxy.serverProxyClass).getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

    /**
     * Unlike the server variant, this always uses user/password authentication and sets no socket
     * timeout. The endpoint address is fixed to url here for every later call.
     */
    public StandaloneProxy(IBIConnectionInfo connectionInfo, String user, String password, String url) throws Exception {
        this.connectionInfo = connectionInfo;
        MsXmlAnalysisImpl analysisImpl = new MsXmlAnalysisImpl();
        // The port is selected by its interface class, resolved once by name and cached in
        // msXmlAnalysisSoapClass.
        sei = (MsXmlAnalysisSoap) analysisImpl.getLogicalPort((msXmlAnalysisSoapClass == null ? (msXmlAnalysisSoapClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap")) : msXmlAnalysisSoapClass));

        ((MsXmlAnalysisSoap)this.sei)._setProperty("javax.xml.rpc.security.auth.username", user);
        ((MsXmlAnalysisSoap)this.sei)._setProperty("javax.xml.rpc.security.auth.password", password);

        ((MsXmlAnalysisSoap)this.sei)._setProperty("javax.xml.rpc.service.endpoint.address", url);
    }

    /**
     * Sends a DISCOVER_PROPERTIES request limited to the ProviderName property as a liveness probe
     * and returns the rows the handler collected.
     */
    public List isAlive() throws RemoteException {
        // A new handler per call, registered on the shared port, keeps each response apart from
        // earlier ones.
        MetadataContentHandler metadataContent = new MetadataContentHandler();
        ((MsXmlAnalysisSoap)this.sei)._setProperty("saxResponseHandler", metadataContent);

        Restrictions res = new Restrictions();
        RestrictionList resList = new RestrictionList();
        resList.setPROPERTY_NAME("ProviderName");
        res.setRestrictionList(resList);

        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover request 
            = new com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover();
        request.setRequestType("DISCOVER_PROPERTIES");
        request.setRestrictions(res);
        // No properties are sent, so no data source is named for this probe.
        request.setProperties(null);
        ((MsXmlAnalysisSoapStub)this.sei).discover(request);

        // The handler records a SOAP fault instead of throwing, so the check follows the call; on
        // a fault the previous session id stays in place.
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
     * Runs an MDX statement against dataSource and returns the dataset DatasetContentHandler built
     * from the multidimensional response.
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

        // Multidimensional format, tuple-format axes and SchemaData content give the response
        // shape the dataset handler parses.
        pl.setDataSourceInfo(dataSource);
        pl.setFormat("Multidimensional");
        pl.setAxisFormat("TupleFormat");
        pl.setContent("SchemaData");
        pro.setPropertyList(pl);
        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Command command = new com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Command();
        command.setStatement(mdx);

        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute request = new com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute();
        request.setCommand(command);
        request.setProperties(pro);
        ((MsXmlAnalysisSoapStub)this.sei).execute(request);

        // A recorded fault is thrown; the session id and dataset are read only when none was
        // recorded.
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
     * Sends a Discover of the given request type, restricted by BIRestriction objects, and returns
     * the tabular rowset the handler collected.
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
        // A null restrictions list still yields an empty RestrictionList in the request.
        res.setRestrictionList(buildRestrictionList(restrictions));

        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover request = new com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover();
        request.setRequestType(requestType);
        request.setRestrictions(res);
        request.setProperties(pro);
        ((MsXmlAnalysisSoapStub)this.sei).discover(request);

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
     * Copies each BIRestriction onto the matching field of one RestrictionList; a repeated name
     * overwrites the earlier value.
     */
    private static RestrictionList buildRestrictionList(List restrictions)
    {
        RestrictionList resList = new RestrictionList();

        if (restrictions != null) {
            for (int i = 0; i < restrictions.size(); i++) {
                BIRestriction res = (BIRestriction) restrictions.get(i);

                // Unknown names are dropped. LEVEL_NUMBER, MEMBER_TYPE and TREE_OP go through new
                // Integer, so a non-numeric value throws NumberFormatException out of discover.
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
     * Both fields are filled lazily on first use and then reused.
     */
    static Class serverProxyClass;
    static Class msXmlAnalysisSoapClass;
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
