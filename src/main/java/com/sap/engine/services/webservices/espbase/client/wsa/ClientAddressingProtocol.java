package com.sap.engine.services.webservices.espbase.client.wsa;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.messaging.SOAPHeaderList;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;

/**
 * The consumer side of WS-Addressing. Components set the addressing values of the next request
 * (MessageID, To, Action, ReplyTo) in the call's persistable context, so that they survive a
 * hibernation of the call; when the request is sent the protocol writes them as WS-Addressing
 * headers of the SOAP message. Values are kept as strings (a ReplyTo in its string form).
 */
public class ClientAddressingProtocol implements ConsumerProtocol {

  public static final String PROTOCOL_NAME = "AddressingProtocol";

  private static final String WSA_NS = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  private static final String WSA_PREFIX = "wsa";

  private static final String BASE_SUBCONTEXT_NAME = "AddressingProtocolContext";
  private static final String REQUEST_SUBCONTEXT_NAME = "request-context";

  private static final String ACTION_PROPERTY = "Action";
  private static final String MESSAGEID_PROPERTY = "MessageID";
  private static final String REPLYTO_PROPERTY = "ReplyTo";
  private static final String TO_PROPERTY = "To";
  private static final String ADDRESS_PROPERTY = "Address";

  /** The handler status that lets the call go on to the next protocol. */
  private static final int CONTINUE = 1;

  public static void setRequestMessageID(String messageID, ClientConfigurationContext ctx) {
    getRequestContext(ctx).setProperty(MESSAGEID_PROPERTY, messageID);
  }

  public static void setRequestTo(String to, ClientConfigurationContext ctx) {
    getRequestContext(ctx).setProperty(TO_PROPERTY, to);
  }

  public static void setRequestAction(String action, ClientConfigurationContext ctx) {
    getRequestContext(ctx).setProperty(ACTION_PROPERTY, action);
  }

  public static void setRequestReplyTo(EndpointReference replyTo, ClientConfigurationContext ctx) {
    getRequestContext(ctx).setProperty(REPLYTO_PROPERTY, replyTo == null ? null : replyTo.toString());
  }

  private static ConfigurationContext getRequestContext(ClientConfigurationContext ctx) {
    return ctx.getPersistableContext().createSubContext(BASE_SUBCONTEXT_NAME).createSubContext(REQUEST_SUBCONTEXT_NAME);
  }

  public String getProtocolName() {
    return PROTOCOL_NAME;
  }

  /**
   * Writes the addressing values set for the request as headers of its SOAP message. A value that
   * was not set gives no header; a ReplyTo that does not parse gives no header either.
   */
  public int handleRequest(ConfigurationContext context) throws ProtocolException, MessageException {
    ClientConfigurationContext ctx = (ClientConfigurationContext) context;
    ConfigurationContext base = ctx.getPersistableContext().getSubContext(BASE_SUBCONTEXT_NAME);
    ConfigurationContext reqCtx = (base == null) ? null : base.getSubContext(REQUEST_SUBCONTEXT_NAME);
    if (reqCtx == null || !(ctx.getMessage() instanceof SOAPMessage)) {
      return CONTINUE;
    }
    SOAPHeaderList headers = ((SOAPMessage) ctx.getMessage()).getSOAPHeaders();
    Document doc = headers.getInternalDocument();
    addStringHeader(headers, doc, MESSAGEID_PROPERTY, (String) reqCtx.getProperty(MESSAGEID_PROPERTY));
    addStringHeader(headers, doc, TO_PROPERTY, (String) reqCtx.getProperty(TO_PROPERTY));
    addStringHeader(headers, doc, ACTION_PROPERTY, (String) reqCtx.getProperty(ACTION_PROPERTY));
    String replyTo = (String) reqCtx.getProperty(REPLYTO_PROPERTY);
    if (replyTo != null) {
      try {
        String address = EndpointReference.valueOf(replyTo).getAddress();
        Element replyToElement = doc.createElementNS(WSA_NS, WSA_PREFIX + ":" + REPLYTO_PROPERTY);
        Element addressElement = doc.createElementNS(WSA_NS, WSA_PREFIX + ":" + ADDRESS_PROPERTY);
        addressElement.appendChild(doc.createTextNode(address));
        replyToElement.appendChild(addressElement);
        headers.addHeader(replyToElement);
      } catch (Exception e) {
        // not an endpoint reference: no ReplyTo header
      }
    }
    return CONTINUE;
  }

  public int handleResponse(ConfigurationContext context) throws ProtocolException {
    return CONTINUE;
  }

  public int handleFault(ConfigurationContext context) throws ProtocolException {
    return CONTINUE;
  }

  private static void addStringHeader(SOAPHeaderList headers, Document doc, String name, String value) {
    if (value == null) {
      return;
    }
    Element header = doc.createElementNS(WSA_NS, WSA_PREFIX + ":" + name);
    header.appendChild(doc.createTextNode(value));
    headers.addHeader(header);
  }

}
