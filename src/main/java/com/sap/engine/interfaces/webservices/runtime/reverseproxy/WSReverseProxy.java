package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reverse proxy settings of the web service container: host mappings
 * ({@link WSHttpMapping}), path mappings ({@link URLPathMapping}) and the path prefix.
 */
public class WSReverseProxy implements Serializable {

  private ArrayList httpMappings = new ArrayList();
  private ArrayList urlPathMappings = new ArrayList();
  private URLPathPrefix urlPathPrefix;

  public WSReverseProxy() {
  }

  public ArrayList getHttpMappings() {
    return httpMappings;
  }

  public void setHttpMappings(ArrayList httpMappings) {
    this.httpMappings = httpMappings;
  }

  public ArrayList getUrlPathMappings() {
    return urlPathMappings;
  }

  public URLPathPrefix getUrlPathPrefix() {
    return urlPathPrefix;
  }

  public void setUrlPathPrefix(URLPathPrefix urlPathPrefix) {
    this.urlPathPrefix = urlPathPrefix;
  }
}
