package com.sap.engine.services.httpserver.server;

import java.util.Hashtable;

import com.sap.engine.lib.util.HashMapObjectLong;
import com.sap.engine.services.httpserver.interfaces.ErrorData;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.interfaces.client.Request;
import com.sap.engine.services.httpserver.interfaces.client.Response;
import com.sap.engine.services.httpserver.lib.RequestPathMappings;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.properties.HttpCompressedProperties;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;
import com.sap.engine.services.httpserver.server.properties.MimeMappings;

/**
 * What the HTTP provider hands the handler of an application alias for one request: the request
 * and its response, the host and the path mappings, and what the handler notes for the provider.
 */
public class HttpParametersImpl implements HttpParameters {
  private final RequestImpl request;
  private final ResponseImpl response;
  private final HostProperties hostProperties;
  private final HttpProperties httpProperties;
  private final RequestPathMappings requestPathMappings = new RequestPathMappings();
  private final Hashtable requestAttributes = new Hashtable();
  private final HashMapObjectLong timeStatistics = new HashMapObjectLong();
  private boolean isProtected = false;
  private Object applicationSession = null;
  private byte[] redirectUri = null;
  private byte[] alertMessage = null;
  private int responseLength = -1;
  private boolean applicationCookie = false;
  private String sessionCookie = null;
  private ErrorData errorData = null;
  private boolean debugRequest = false;

  public HttpParametersImpl(RequestImpl request, ResponseImpl response, HostProperties hostProperties, HttpProperties httpProperties) {
    this.request = request;
    this.response = response;
    this.hostProperties = hostProperties;
    this.httpProperties = httpProperties;
  }

  public Request getRequest() {
    return request;
  }

  public Response getResponse() {
    return response;
  }

  public HostProperties getHostProperties() {
    return hostProperties;
  }

  public MessageBytes getRequestParametersBody() {
    return request.getQuery();
  }

  public RequestPathMappings getRequestPathMappings() {
    return requestPathMappings;
  }

  public boolean isProtected() {
    return isProtected;
  }

  public void setProtected(boolean isProtected) {
    this.isProtected = isProtected;
  }

  public void setApplicationSession(Object applicationSession) {
    this.applicationSession = applicationSession;
  }

  public Object getApplicationSession() {
    return applicationSession;
  }

  /** The request is answered with a redirect to the URI (302 and its Location). */
  public void redirect(byte[] uri) {
    this.redirectUri = uri;
  }

  byte[] getRedirect() {
    return redirectUri;
  }

  public void setAlertMessage(byte[] alertMessage) {
    this.alertMessage = alertMessage;
  }

  public byte[] getAlertMessage() {
    return alertMessage;
  }

  public void setResponseLength(int responseLength) {
    this.responseLength = responseLength;
  }

  public HttpCompressedProperties getCommpressedProperties() {
    return httpProperties.getHttpCompressedProperties();
  }

  public MimeMappings getMimeMappings() {
    return httpProperties.getMimeMappings();
  }

  public HttpProperties getHttpProperties() {
    return httpProperties;
  }

  public boolean isSetApplicationCookie() {
    return applicationCookie;
  }

  public String getSessionCookie() {
    return sessionCookie;
  }

  public void setApplicationCookie(boolean isSetApplicationCookie) {
    this.applicationCookie = isSetApplicationCookie;
  }

  public void setSessionCookie(String sessionCookie) {
    this.sessionCookie = sessionCookie;
  }

  public void setErrorData(ErrorData errorData) {
    this.errorData = errorData;
  }

  public ErrorData getErrorData() {
    return errorData;
  }

  public void setRequestAttribute(String key, Object value) {
    requestAttributes.put(key, value);
  }

  public Hashtable getRequestAttributes() {
    return requestAttributes;
  }

  public void setDebugRequest(boolean debugRequest) {
    this.debugRequest = debugRequest;
  }

  public boolean isDebugRequest() {
    return debugRequest;
  }

  /**
   * Maps the URI again (after a forward to another alias): the path mappings then name the alias
   * it falls under. Gives the URI.
   */
  public MessageBytes replaceAliases(MessageBytes uri) {
    RequestAnalizer.mapAlias(uri.toString(), hostProperties, requestPathMappings, httpProperties.getZoneSeparator());
    return uri;
  }

  public HashMapObjectLong getTimeStatisticsMap() {
    return timeStatistics;
  }

  public int getTraceResponseTimeAbove() {
    return httpProperties.getTraceResponseTimeAbove();
  }
}
