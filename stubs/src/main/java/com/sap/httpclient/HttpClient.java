/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient;

import com.sap.httpclient.auth.AuthScope;
import com.sap.httpclient.auth.Credentials;
import com.sap.httpclient.auth.UserPassCredentials;
import com.sap.httpclient.http.methods.HttpMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Runs requests (GET, POST) against the host of its configuration, through its proxy when one is
 * set; with preemptive authentication the proxy credentials go with each request.
 */
public class HttpClient {

  private HostConfiguration hostConfiguration = new HostConfiguration();
  private AuthScope proxyScope;
  private Credentials proxyCredentials;
  private HttpClientParameters params = new HttpClientParameters();

  public void setHostConfiguration(HostConfiguration hostConfiguration) {
    this.hostConfiguration = hostConfiguration;
  }

  public void setProxyCredentials(AuthScope scope, Credentials credentials) {
    proxyScope = scope;
    proxyCredentials = credentials;
  }

  public void setParams(HttpClientParameters params) {
    this.params = params;
  }

  /** Sends the request and reads the response; returns its status code. */
  public int executeMethod(HttpMethod method) throws IOException {
    URL url = new URL(method.getURIWithQuery());
    HttpURLConnection c;
    if (hostConfiguration.getProxyHost() != null) {
      Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostConfiguration.getProxyHost(), hostConfiguration.getProxyPort()));
      c = (HttpURLConnection) url.openConnection(proxy);
      if (params.isAuthenticationPreemptive() && proxyCredentials instanceof UserPassCredentials && proxyScope != null) {
        UserPassCredentials up = (UserPassCredentials) proxyCredentials;
        String token = up.getUserName() + ":" + up.getPassword();
        c.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
      }
    } else {
      c = (HttpURLConnection) url.openConnection();
    }
    method.execute(c);
    return method.getStatusCode();
  }

}
