package com.sap.engine.services.webservices.server.deploy.jee5;

/**
 * The default values of the array attributes of the web service annotations, as the annotations
 * declare them; an attribute that is not given takes its default value.
 */
public class AnnotationConstants {

  // @WSAddressingDTOperation
  public static final String[] WS_ADDRESSING_DT_OPERATION_ATTRIBUTE_FAULTACTION_DEFAULT = {};

  // @TransportGuaranteeRT
  public static final String[] TRANSPORT_GUARANTEE_RT_ATTRIBUTE_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_ATTRIBUTE_INCOMINGENCRYPTIONEXPECTEDENCRYPTEDELEMENTMESSAGEPART_DEFAULT = {"wssp:Body()"};
  public static final String[] TRANSPORT_GUARANTEE_RT_ATTRIBUTE_OUTGOINGSIGNATURESIGNEDELEMENTMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_ATTRIBUTE_OUTGOINGENCRYPTIONENCRYPTEDELEMENTMESSAGEPART_DEFAULT = {"wssp:Body()"};

  // @TransportGuaranteeRTOperation
  public static final String[] TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_INCOMINGSIGNATUREEXPECTEDSIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_INCOMINGENCRYPTIONEXPECTEDENCRYPTEDELEMENTOPERATIONMESSAGEPART_DEFAULT = {"wssp:Body()"};
  public static final String[] TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_OUTGOINGSIGNATURESIGNEDELEMENTOPERATIONMESSAGEPART_DEFAULT = {"wssp:Body()", "wssp:Header(*)"};
  public static final String[] TRANSPORT_GUARANTEE_RT_OPERATION_ATTRIBUTE_OUTGOINGENCRYPTIONENCRYPTEDELEMENTOPERATIONMESSAGEPART_DEFAULT = {"wssp:Body()"};
}
