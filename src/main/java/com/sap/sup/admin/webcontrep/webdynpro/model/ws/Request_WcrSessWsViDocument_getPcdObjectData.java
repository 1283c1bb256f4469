/*
 * Wraps one call to the remote getPcdObjectData operation. Callers set the six query values and
 * any connection settings through the setters, then call execute. Execute configures the port
 * stub, sends the query and stores the returned list in a new response object, which getResponse
 * reads back.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument;
import com.sap.tc.logging.Location;

import javax.xml.rpc.Stub;

public class Request_WcrSessWsViDocument_getPcdObjectData  {
    static private final Location logger = Location.getLocation(Request_WcrSessWsViDocument_getPcdObjectData.class);

    static {
        // Runs once when the class loads and writes this id string at info level to the webdynpro
        // ID location.
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private String __destinationName;
    private java.lang.String aggLevel;
    /**
     * Primitive range bounds: if never set, from and to are sent as 0, not null.
     */
    private long from;
    private long to;
    private java.lang.String type;
    private java.lang.String uId;
    private java.lang.String version;
    /**
     * Set in the constructor and again on each execute, so before a call succeeds it holds a
     * response with no result.
     */
    private Response_WcrSessWsViDocument_getPcdObjectData Response;
    
    private java.lang.String __endpoint;
    private java.lang.String __user;
    private java.lang.String __password;
    
    public Request_WcrSessWsViDocument_getPcdObjectData() {
        __destinationName = null;
        Response = new Response_WcrSessWsViDocument_getPcdObjectData();
    }

    public void _setHTTPDestinationName(java.lang.String destinationName) {
        __destinationName = destinationName ;
    }
    
    public java.lang.String _getHTTPDestinationName() {
        return __destinationName;
    }
    
    /**
     * Gets the document port and copies user, password, endpoint and HTTP destination onto the
     * stub, each only when it is non-null. A null setting leaves the stub's own value untouched.
     * All settings must be made before this call.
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
        // The previous response is dropped before the remote call. If that call throws, setResult
        // is skipped and getResponse returns this new object with a null result.
        Response = new Response_WcrSessWsViDocument_getPcdObjectData();
        // The arguments go in the order uId, version, from, to, type, aggLevel, which differs from
        // the field order.
        Response.setResult(stubObject.getPcdObjectData(uId, version, from, to, type, aggLevel));
    }

    public java.lang.String getAggLevel() {
        return aggLevel;
    }
     
    public void setAggLevel(java.lang.String  p_aggLevel) {
        aggLevel = p_aggLevel;
    }

    
    public long getFrom() {
        return from;
    }
     
    public void setFrom(long  p_from) {
        from = p_from;
    }

    
    public long getTo() {
        return to;
    }
     
    public void setTo(long  p_to) {
        to = p_to;
    }

    
    public java.lang.String getType() {
        return type;
    }
     
    public void setType(java.lang.String  p_type) {
        type = p_type;
    }

    
    public java.lang.String getUId() {
        return uId;
    }
     
    public void setUId(java.lang.String  p_uId) {
        uId = p_uId;
    }

    
    public java.lang.String getVersion() {
        return version;
    }
     
    public void setVersion(java.lang.String  p_version) {
        version = p_version;
    }

    
    public void setResponse(Response_WcrSessWsViDocument_getPcdObjectData Response) {
        this.Response = Response;
    }
     
    public Response_WcrSessWsViDocument_getPcdObjectData getResponse() {
        // Never returns null: after setResponse(null), a new empty response is created here.
        if (Response == null)
            Response = new Response_WcrSessWsViDocument_getPcdObjectData();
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
