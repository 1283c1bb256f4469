package com.sap.engine.lib.descriptors.ws04wsrt;

import java.io.Serializable;

/**
 * One publication of a 6.30 web service in a UDDI registry, as its runtime descriptor holds it:
 * the service key and the registry's inquiry and publish URLs.
 */
public class UDDIPublication implements Serializable {

  private String serviceKey;
  private String inquiryURL;
  private String publishURL;

  public String getServiceKey() {
    return serviceKey;
  }

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  public String getInquiryURL() {
    return inquiryURL;
  }

  public void setInquiryURL(String inquiryURL) {
    this.inquiryURL = inquiryURL;
  }

  public String getPublishURL() {
    return publishURL;
  }

  public void setPublishURL(String publishURL) {
    this.publishURL = publishURL;
  }
}
