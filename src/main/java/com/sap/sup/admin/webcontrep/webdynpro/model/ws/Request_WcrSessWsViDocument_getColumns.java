/*
 * Calls getColumns on the "Config1Port_Document" logical port of the service that WcrModel
 * provides, passing the type string set beforehand. User, password, endpoint and HTTP destination
 * are optional. execute copies each non-null one to the port, but only when the port is a JAX-RPC
 * Stub. The call's result goes into a new response object that getResponse returns afterwards, so
 * setters must run before execute and reads after it.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument;
import com.sap.tc.logging.Location;

//*****************************************************************************
// Class Request_WcrSessWsViDocument_getColumns
//*****************************************************************************
public class Request_WcrSessWsViDocument_getColumns {


    private final static Location logger = Location.getLocation(Request_WcrSessWsViDocument_getColumns.class);
    /**
     * Logs the class version marker to the Web Dynpro trace location a single time at class load.
     */
    static
    {
        String strClassVersion = "$Id$"; //$NON-NLS-1$
        Location tracer = Location.getLocation("ID.com.sap.tc.webdynpro"); //$NON-NLS-1$
        tracer.infoT(strClassVersion);
    }


    /**
     * Applied only when set, through the "Destination" property of the generated stub's global
     * feature configuration.
     */
    private String __destinationName = null;
    public void _setHTTPDestinationName(String val) { __destinationName = val; }
    public String _getHTTPDestinationName() { return __destinationName; }

    public void execute() throws Exception
    {
        WcrSessWsImpl port = WcrModel.getServiceImpl();
        WcrSessWsViDocument servicePort  = (WcrSessWsViDocument)port.getLogicalPort("Config1Port_Document", WcrSessWsViDocument.class);
        // The stub properties are set on the logical port fetched for this call; null fields are
        // skipped and leave that property as it was.
        if(null!= servicePort && servicePort  instanceof javax.xml.rpc.Stub){
                javax.xml.rpc.Stub stub = (javax.xml.rpc.Stub )servicePort;
                if(null!=_getUser()) stub._setProperty(javax.xml.rpc.Stub.USERNAME_PROPERTY, _getUser());
                if(null!=_getPassword()) stub._setProperty(javax.xml.rpc.Stub.PASSWORD_PROPERTY, _getPassword());
                if (null!=_getEndPoint())  stub._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, _getEndPoint());
                // Requires the stub to be a BaseGeneratedStub, since only that type exposes the
                // global feature configuration.
                if (null != _getHTTPDestinationName()) ((com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub)stub)._getGlobalFeatureConfig().setProperty("Destination",_getHTTPDestinationName());
        }
        // Replaces any response set earlier; if getColumns throws, the stored response is left new
        // and without a result.
        Response = new Response_WcrSessWsViDocument_getColumns();
        Response.setResult(servicePort.getColumns(type));
     }// end of method


    /**
     * Passed unchanged to getColumns; execute does not check it, so null is sent as is.
     */
    private String type;

    public String getType()
    {
        return type;
    }

    public void setType(String val)
    {
        this.type = val;
    }


    /**
     * getResponse replaces a null response with a new one, so callers always receive an object.
     */
    private Response_WcrSessWsViDocument_getColumns Response = new Response_WcrSessWsViDocument_getColumns();
    public void setResponse(Response_WcrSessWsViDocument_getColumns val)
    {
        Response = val;
    }
    public Response_WcrSessWsViDocument_getColumns getResponse()
    {
        if(null == Response) Response = new Response_WcrSessWsViDocument_getColumns();
        return Response;
    }
    private String __endpoint;
    public String _getEndPoint() { return __endpoint; }
    public void _setEndPoint(String val) { __endpoint = val; }
    private String __user;
    public String _getUser() { return __user; }
    public void _setUser(String val) { __user = val; }
    private String __password;
    public String _getPassword() { return __password; }
    public void _setPassword(String val) { __password = val; }
}
