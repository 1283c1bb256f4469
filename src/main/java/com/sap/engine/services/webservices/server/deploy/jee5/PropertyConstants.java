package com.sap.engine.services.webservices.server.deploy.jee5;

import com.sap.engine.services.webservices.espbase.configuration.BuiltInConfigurationConstants;

/**
 * Namespaces, names and default values of the configuration properties the annotation processor
 * writes for a web service's annotations.
 */
public class PropertyConstants {

  // @XIEnabled: the SOAP application of the runtime interface
  public static final String XIENABLED_DT_NAMESPACE = BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME.getNamespaceURI();
  public static final String XIENABLED_DT_PROPERTY_SOAPAPPLICATION = BuiltInConfigurationConstants.SOAPAPPLICATION_PROPERTY_QNAME.getLocalPart();

  // @TransportGuaranteeRT and @TransportGuaranteeRTOperation: the message parts signed by default
  public static final String[] TRANSPORT_GUARANTEE_RT_PROPERTY_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_PROPERTY_OUTGOINGSIGNATURESIGNEDELEMENTMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_OPERATION_PROPERTY_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_OPERATION_PROPERTY_OUTGOINGSIGNATURESIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
}
