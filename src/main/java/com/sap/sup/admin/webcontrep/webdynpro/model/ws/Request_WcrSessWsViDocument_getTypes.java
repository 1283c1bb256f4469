/*
 * Wraps the remote getTypes operation, which takes no query arguments. Callers may set a user,
 * password, endpoint or HTTP destination, then call execute. Execute applies the non-null settings
 * to the document port stub, calls getTypes and stores the result in a new response object that
 * getResponse returns.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument;
import com.sap.tc.logging.Location;

import javax.xml.rpc.Stub;

public class Request_WcrSessWsViDocument_getTypes  {
    static private final Location logger = Location.getLocation(Request_WcrSessWsViDocument_getTypes.class);

    static {
        // Runs once when the class loads and logs this id string at info level to the webdynpro ID
        // location.
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private String __destinationName;
    /**
     * Never null after construction; it is replaced on each execute.
     */
    private Response_WcrSessWsViDocument_getTypes Response;
    
    private java.lang.String __endpoint;
    private java.lang.String __user;
    private java.lang.String __password;
    
    public Request_WcrSessWsViDocument_getTypes() {
        __destinationName = null;
        Response = new Response_WcrSessWsViDocument_getTypes();
    }

    public void _setHTTPDestinationName(java.lang.String destinationName) {
        __destinationName = destinationName ;
    }
    
    public java.lang.String _getHTTPDestinationName() {
        return __destinationName;
    }
    
    /**
     * Each of the four connection settings is copied onto the stub only when it is non-null, and
     * always before the remote call, so it applies to that call. Settings made after execute have
     * no effect on the result already stored.
     */
    public void execute() throws Exception {
        WcrSessWsImpl serviceImpl = WcrModel.getServiceImpl();
        WcrSessWsViDocument stubObject = (WcrSessWsViDocument) serviceImpl.getLogicalPort("Config1Port_Document",WcrSessWsViDocument.class);
        if (stubObject != null && stubObject instanceof Stub) {
            Stub objStub = (Stub) stubObject;
            if (_getUser() != null)
                objStub._setProperty(Stub.USERNAME_PROPERTY, _getUser());
            if (_getPassword() != null)
                objStub._setProperty(Stub.PASSWORD_PROPERTY, _getPassword());
            if (_getEndPoint() != null)
                objStub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, _getEndPoint());
        	if (_getHTTPDestinationName() != null)
                ((BaseGeneratedStub)objStub)._getGlobalFeatureConfig().setProperty("Destination", _getHTTPDestinationName());
        }
        // A new response replaces the old one before the call. If getTypes throws, this response
        // is left with no result.
        Response = new Response_WcrSessWsViDocument_getTypes();
        Response.setResult(stubObject.getTypes());
    }

    
    public void setResponse(Response_WcrSessWsViDocument_getTypes Response) {
        this.Response = Response;
    }
     
    public Response_WcrSessWsViDocument_getTypes getResponse() {
        // Creates an empty response on demand, so callers never get null, even after
        // setResponse(null).
        if (Response == null)
            Response = new Response_WcrSessWsViDocument_getTypes();
        return Response;
    }

    public java.lang.String _getEndPoint() {
        return __endpoint;
    }

    public void _setEndPoint(java.lang.String endpoint) {
         __endpoint = endpoint;
    }
    
    public java.lang.String _getUser() {
        return __user;
    }

    public void _setUser(java.lang.String user) {
         __user = user;
    }
    
    public java.lang.String _getPassword() {
        return __password;
    }

    public void _setPassword(java.lang.String password) {
         __password = password;
    }
}
