/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.http.methods;

import com.sap.httpclient.HttpClientParameters;
import com.sap.httpclient.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A request to a URI and, once the client ran it, its response: status line, headers and body (the
 * body as text in the charset of its content type, ISO-8859-1 when it names none).
 */
public abstract class HttpMethod {

  private final String method;
  private final String uri;
  private HttpClientParameters params = new HttpClientParameters();
  private int statusCode;
  private String statusText = "";
  private final ArrayList<Header> responseHeaders = new ArrayList<Header>();
  private byte[] responseBody = new byte[0];
  private String charSet = "ISO-8859-1";
  private HttpURLConnection connection;

  protected HttpMethod(String method, String uri) {
    this.method = method;
    this.uri = uri;
  }

  public void setParams(HttpClientParameters params) {
    this.params = params;
  }

  /** The URI with the parameters as its query string. */
  public String getURIWithQuery() throws UnsupportedEncodingException {
    StringBuilder b = new StringBuilder(uri);
    char separator = uri.indexOf('?') < 0 ? '?' : '&';
    for (Iterator<Map.Entry<String, Object>> i = params.getParameters().entrySet().iterator(); i.hasNext();) {
      Map.Entry<String, Object> e = i.next();
      b.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
      separator = '&';
    }
    return b.toString();
  }

  /** Sends the request over the connection and reads the response. */
  public void execute(HttpURLConnection c) throws IOException {
    connection = c;
    c.setRequestMethod(method);
    c.setUseCaches(false);
    writeRequest(c);
    statusCode = c.getResponseCode();
    statusText = (c.getResponseMessage() == null) ? "" : c.getResponseMessage();
    responseHeaders.clear();
    for (Iterator<Map.Entry<String, List<String>>> i = c.getHeaderFields().entrySet().iterator(); i.hasNext();) {
      Map.Entry<String, List<String>> e = i.next();
      for (Iterator<String> v = e.getValue().iterator(); v.hasNext();) {
        responseHeaders.add(new Header(e.getKey(), v.next()));
      }
    }
    String type = c.getContentType();
    if (type != null && type.toLowerCase().indexOf("charset=") >= 0) {
      charSet = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim().replace("\"", "");
      int end = charSet.indexOf(';');
      if (end >= 0) {
        charSet = charSet.substring(0, end).trim();
      }
    }
    InputStream in = (statusCode >= 400) ? c.getErrorStream() : c.getInputStream();
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    if (in != null) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0;) {
        body.write(buffer, 0, n);
      }
      in.close();
    }
    responseBody = body.toByteArray();
  }

  protected void writeRequest(HttpURLConnection c) throws IOException {
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusText() {
    return statusText;
  }

  public String getStatusLine() {
    return "HTTP/1.1 " + statusCode + " " + statusText;
  }

  public ArrayList<Header> getResponseHeaders() {
    return responseHeaders;
  }

  public String getResponseCharSet() {
    return charSet;
  }

  public String getResponseBodyAsString() throws IOException {
    return new String(responseBody, charSet);
  }

  /** Lets go of the connection of the request. */
  public void releaseConnection() {
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
  }

}
