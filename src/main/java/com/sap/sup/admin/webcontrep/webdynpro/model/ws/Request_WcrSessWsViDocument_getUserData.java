/*
 * Wraps one call to the remote getUserData operation. Callers set uId, version, the from and to
 * bounds and aggLevel, plus optional connection settings, then call execute. Execute configures
 * the document port stub, sends the query and stores the returned result in a new response object
 * for getResponse. Unlike the getPcdObjectData request, it sends no type value.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsViDocument;
import com.sap.tc.logging.Location;

import javax.xml.rpc.Stub;

public class Request_WcrSessWsViDocument_getUserData  {
    static private final Location logger = Location.getLocation(Request_WcrSessWsViDocument_getUserData.class);

    static {
        // Runs once when the class loads and logs this id string at info level to the webdynpro ID
        // location.
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private String __destinationName;
    private java.lang.String aggLevel;
    /**
     * Primitive bounds: if never set, they are sent as 0.
     */
    private long from;
    private long to;
    private java.lang.String uId;
    private java.lang.String version;
    /**
     * Initialized in the constructor and replaced on each execute.
     */
    private Response_WcrSessWsViDocument_getUserData Response;
    
    private java.lang.String __endpoint;
    private java.lang.String __user;
    private java.lang.String __password;
    
    public Request_WcrSessWsViDocument_getUserData() {
        __destinationName = null;
        Response = new Response_WcrSessWsViDocument_getUserData();
    }

    public void _setHTTPDestinationName(java.lang.String destinationName) {
        __destinationName = destinationName ;
    }
    
    public java.lang.String _getHTTPDestinationName() {
        return __destinationName;
    }
    
    /**
     * User, password, endpoint and HTTP destination are each applied to the stub only when
     * non-null. A null leaves that stub setting as it was. Setters must run before execute for
     * their values to be used.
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
        // The old response is discarded first. If the remote call throws, setResult never runs and
        // this response keeps a null result.
        Response = new Response_WcrSessWsViDocument_getUserData();
        // The arguments are passed as uId, version, from, to, aggLevel, in that order.
        Response.setResult(stubObject.getUserData(uId, version, from, to, aggLevel));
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

    
    public void setResponse(Response_WcrSessWsViDocument_getUserData Response) {
        this.Response = Response;
    }
     
    public Response_WcrSessWsViDocument_getUserData getResponse() {
        // Lazily creates an empty response, so this never returns null.
        if (Response == null)
            Response = new Response_WcrSessWsViDocument_getUserData();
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
