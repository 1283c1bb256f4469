package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

import java.io.Serializable;

/**
 * The prefixes a reverse proxy puts before the paths of WSDL documents and of endpoints.
 */
public class URLPathPrefix implements Serializable {

  private String correctWsdlPrefix;
  private String correctEndpointPrefix;

  public URLPathPrefix() {
  }

  public String getCorrectWsdlPrefix() {
    return correctWsdlPrefix;
  }

  public String getCorrectEndpointPrefix() {
    return correctEndpointPrefix;
  }
}
