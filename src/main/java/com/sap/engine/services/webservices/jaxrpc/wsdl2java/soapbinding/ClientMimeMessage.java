package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractMessage;

/**
 * The message of the SOAP over HTTP binding as its protocols get it: the SOAP envelope it
 * carries (no attachments are sent).
 */
public class ClientMimeMessage implements AbstractMessage {

  private final ClientSOAPMessage soapMessage;

  public ClientMimeMessage(ClientSOAPMessage soapMessage) {
    this.soapMessage = soapMessage;
  }

  public ClientSOAPMessage getSOAPMessage() {
    return soapMessage;
  }
}
