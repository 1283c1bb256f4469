/*
 * Declares the per-request state passed around during HTTP request processing: the client request
 * and response, host, HTTP, compression and MIME settings, path mappings, session and cookie
 * values, error data, request attributes, a debug flag and timing statistics. Most members form
 * getter and setter pairs over one request's values. The interface declares methods only, so what
 * each call does rests with the implementing class.
 */
package com.sap.engine.services.httpserver.interfaces;

import com.sap.engine.lib.util.HashMapObjectLong;
import com.sap.engine.services.httpserver.interfaces.client.Request;
import com.sap.engine.services.httpserver.interfaces.client.Response;
import com.sap.engine.services.httpserver.lib.RequestPathMappings;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpCompressedProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;
import com.sap.engine.services.httpserver.server.properties.MimeMappings;

import java.util.Hashtable;

public interface HttpParameters
{
    public Request getRequest();
    public Response getResponse();
    public HostProperties getHostProperties();
    public MessageBytes getRequestParametersBody();
    public RequestPathMappings getRequestPathMappings();
    public boolean isProtected();
    public void setProtected(boolean isProtected);
    public void setApplicationSession(Object applicationSession);
    public Object getApplicationSession();
    /**
     * URIs and alert messages are passed as raw byte arrays, not as Strings.
     */
    public void redirect(byte[] uri);
    public void setAlertMessage(byte[] alertMessage);
    public byte[] getAlertMessage();
    public void setResponseLength(int responseLength);
    public HttpCompressedProperties getCommpressedProperties();
    public MimeMappings getMimeMappings();
    public HttpProperties getHttpProperties();
    public boolean isSetApplicationCookie();
    public String getSessionCookie();
    public void setApplicationCookie(boolean isSetApplicationCookie);
    public void setSessionCookie(String sessionCookie);
    /**
     * ErrorData holds either a code with messages or a Throwable, as its two constructors show.
     */
    public void setErrorData(ErrorData errorData);
    public ErrorData getErrorData();
    public void setRequestAttribute(String key, Object value);
    public Hashtable getRequestAttributes();
    public void setDebugRequest(boolean debugRequest);
    public boolean isDebugRequest();
    public MessageBytes replaceAliases(MessageBytes uri);
    public HashMapObjectLong getTimeStatisticsMap();
    public int getTraceResponseTimeAbove();
}
