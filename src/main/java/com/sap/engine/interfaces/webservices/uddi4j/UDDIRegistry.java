package com.sap.engine.interfaces.webservices.uddi4j;

import java.io.Serializable;

/**
 * A UDDI registry that the server's tools know: its name, its inquiry and publish URLs and the
 * HTTP proxy to reach it through.
 */
public class UDDIRegistry implements Serializable {

  private String name;
  private String inquiryURL;
  private String publishURL;
  private String proxyHost;
  private int proxyPort;

  public UDDIRegistry(String name, String inquiryURL, String publishURL) {
    this.name = name;
    this.inquiryURL = inquiryURL;
    this.publishURL = publishURL;
  }

  public String getName() {
    return name;
  }

  public String getInquiryURL() {
    return inquiryURL;
  }

  public String getPublishURL() {
    return publishURL;
  }

  public String getProxyHost() {
    return proxyHost;
  }

  public void setProxyHost(String proxyHost) {
    this.proxyHost = proxyHost;
  }

  public int getProxyPort() {
    return proxyPort;
  }

  public void setProxyPort(int proxyPort) {
    this.proxyPort = proxyPort;
  }

  public String toString() {
    return name;
  }
}
