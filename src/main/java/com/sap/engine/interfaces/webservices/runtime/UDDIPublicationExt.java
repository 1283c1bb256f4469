package com.sap.engine.interfaces.webservices.runtime;

/**
 * Where a web service is published in a UDDI registry.
 */
public interface UDDIPublicationExt {

  String getInquiryURL();

  String getServiceKey();
}
