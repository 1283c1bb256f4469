/*
 * Wraps one call to getAggLevels on the "Config1Port_Document" logical port of the service taken
 * from WcrModel. A caller may set user, password, endpoint and HTTP destination, then calls
 * execute, then reads the result through getResponse. Only non-null settings are copied onto the
 * stub, and only when the port is a JAX-RPC Stub. Each execute replaces the stored response with a
 * new one that holds the returned result.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument;
import com.sap.tc.logging.Location;

//*****************************************************************************
// Class Request_WcrSessWsViDocument_getAggLevels
//*****************************************************************************
public class Request_WcrSessWsViDocument_getAggLevels {


    private final static Location logger = Location.getLocation(Request_WcrSessWsViDocument_getAggLevels.class);
    /**
     * Writes the class version marker to the Web Dynpro trace location once, when the class is
     * loaded.
     */
    static
    {
        String strClassVersion = "$Id$"; //$NON-NLS-1$
        Location tracer = Location.getLocation("ID.com.sap.tc.webdynpro"); //$NON-NLS-1$
        tracer.infoT(strClassVersion);
    }


    /**
     * When non-null, applied as the "Destination" property of the stub's global feature
     * configuration instead of a Stub property.
     */
    private String __destinationName = null;
    public void _setHTTPDestinationName(String val) { __destinationName = val; }
    public String _getHTTPDestinationName() { return __destinationName; }

    public void execute() throws Exception
    {
        WcrSessWsImpl port = WcrModel.getServiceImpl();
        WcrSessWsViDocument servicePort  = (WcrSessWsViDocument)port.getLogicalPort("Config1Port_Document", WcrSessWsViDocument.class);
        // Credentials and endpoint are set per call on the port returned here; fields left null
        // leave the stub's matching property untouched.
        if(null!= servicePort && servicePort  instanceof javax.xml.rpc.Stub){
                javax.xml.rpc.Stub stub = (javax.xml.rpc.Stub )servicePort;
                if(null!=_getUser()) stub._setProperty(javax.xml.rpc.Stub.USERNAME_PROPERTY, _getUser());
                if(null!=_getPassword()) stub._setProperty(javax.xml.rpc.Stub.PASSWORD_PROPERTY, _getPassword());
                if (null!=_getEndPoint())  stub._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, _getEndPoint());
                // The cast assumes the stub is a BaseGeneratedStub, which holds the global feature
                // configuration.
                if (null != _getHTTPDestinationName()) ((com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub)stub)._getGlobalFeatureConfig().setProperty("Destination",_getHTTPDestinationName());
        }
        // A response passed to setResponse earlier is discarded here. If the service call throws,
        // the stored response stays this new, empty object.
        Response = new Response_WcrSessWsViDocument_getAggLevels();
        Response.setResult(servicePort.getAggLevels());
     }// end of method


    /**
     * Created eagerly; getResponse recreates it after setResponse(null), so getResponse never
     * returns null.
     */
    private Response_WcrSessWsViDocument_getAggLevels Response = new Response_WcrSessWsViDocument_getAggLevels();
    public void setResponse(Response_WcrSessWsViDocument_getAggLevels val)
    {
        Response = val;
    }
    public Response_WcrSessWsViDocument_getAggLevels getResponse()
    {
        if(null == Response) Response = new Response_WcrSessWsViDocument_getAggLevels();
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
