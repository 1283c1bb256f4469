package com.sap.engine.interfaces.webservices.uddi4j;

import java.util.Hashtable;

/**
 * Sends a UDDI request through the server's own SOAP transport. The parameters name the
 * request element and the target URL; the answer is the response element.
 */
public interface SAPTransportInterface {

  Object send(Hashtable params) throws Exception;
}
