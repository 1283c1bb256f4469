/*
 * Implements the provider side of WS-Addressing as a stateless singleton, keeping all per-request
 * values in named sub-contexts of the context passed to each call. parseRequestHeaders reads the
 * addressing headers of an incoming SOAP request into a request sub-context, and the getRequest*
 * methods read them back. The setResponse* methods write response values into a response
 * sub-context and also put them in the current message as replaced headers, while most
 * getResponse* methods read the headers straight from the message. initResponseMessageWithDefaults
 * fills Action, RelatesTo, To, MessageID and reference parameters of an outgoing response from the
 * request values, and does nothing when the request carried no Action. Around hibernation the
 * request values are copied as strings to the persistable context and parsed back afterwards.
 */
package com.sap.engine.services.webservices.espbase.server.additions.wsa.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Hibernation;
import com.sap.engine.interfaces.webservices.esp.Message;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.services.webservices.espbase.configuration.Variant;
import com.sap.engine.services.webservices.espbase.messaging.SOAPHeaderList;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.ProviderAddressingProtocol;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.WSAddressingException;
import com.sap.engine.services.webservices.espbase.server.runtime.ProviderContextHelperImpl;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Holds no instance fields; each method casts the passed context to ProviderContextHelper
 * (parseRequestHeaders to ProviderContextHelperImpl), so another context type fails with
 * ClassCastException.
 */
public class ProviderAddressingProtocolImpl implements ProviderAddressingProtocol, Hibernation {

  /**
   * The 2004 addressing namespace, used by every QName constant below, by the default ReplyTo
   * built in parseRequestHeaders, and for the Address and ReferenceParameters children written by
   * the EndpointReference overload of applyWSAHeader.
   */
  private static final String WSA_NS               = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  /**
   * Used only when the service is a security token service, whose 2005-namespace headers are read
   * first by understandWSA2005Headers.
   */
  private static final String WSA_2005_NS          = "http://www.w3.org/2005/08/addressing";
  /**
   * ReplyTo defaults to this address when the request has none; isAsyncCommunication reports
   * asynchronous communication only for other addresses.
   */
  private static final String ANONYMOUS_URI        = "http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous";
  /**
   * Action given to every fault response by getResponseActionString, even when a response Action
   * was preset.
   */
  private static final String FAULT_ACTION_URI        = "http://schemas.xmlsoap.org/ws/2004/08/addressing/fault";
   
  private static final Location LOC =
    Location.getLocation(ProviderAddressingProtocolImpl.class);
  
  /**
   * Request and response values live in sibling sub-contexts named by the next two constants under
   * this base sub-context, in the dynamic context and, for hibernation, in the persistable
   * context.
   */
  private static final String BASE_SUBCONTEXT_NAME     = "AddressingProtocolContext";
  private static final String REQUEST_SUBCONTEXT_NAME  = "request-context";
  private static final String RESPONSE_SUBCONTEXT_NAME = "response-context";

  /**
   * Property keys in those sub-contexts; they also serve as local names of the addressing header
   * elements.
   */
  private static final String ACTION_PROPERTY      = "Action";
  private static final String FAULTTO_PROPERTY     = "FaultTo";
  private static final String MESSAGEID_PROPERTY   = "MessageID";
  private static final String RELATESTO_PROPERTY   = "RelatesTo";
  private static final String RELATIONSHIPTYPE_PROPERTY    = "RelationshipType";
  private static final String REPLYTO_PROPERTY     = "ReplyTo";
  private static final String TO_PROPERTY          = "To";
  private static final String ADDRESS_PROPERTY     = "Address";
  private static final String REFERENCEPARAMETERS_PROPERTY     = "ReferenceParameters";
  
  /**
   * Header names in the 2004 namespace, used for the 2004 request pass and for every response
   * header.
   */
  private static final QName ACTION_QNAME         = new QName(WSA_NS, ACTION_PROPERTY);
  private static final QName TO_QNAME             = new QName(WSA_NS, TO_PROPERTY);
  private static final QName MESSAGEID_QNAME      = new QName(WSA_NS, MESSAGEID_PROPERTY);
  private static final QName RELATESTO_QNAME      = new QName(WSA_NS, RELATESTO_PROPERTY);
  private static final QName REPLYTO_QNAME        = new QName(WSA_NS, REPLYTO_PROPERTY);
  private static final QName FAULTTO_QNAME        = new QName(WSA_NS, FAULTTO_PROPERTY);

  /**
   * Shared instance; the private constructor keeps it the only one, which works because the object
   * holds no per-request state.
   */
  public static final ProviderAddressingProtocolImpl SINGLETON =
    new ProviderAddressingProtocolImpl();
  
  private ProviderAddressingProtocolImpl(){
    //enforce using of singleton
  }

  /**
   * Reads the Action copied by parseRequestHeaders; null when the request had no Action header,
   * which isWSADisabled treats as addressing being off.
   */
  public String getRequestAction(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (String) reqCtx.getProperty(ACTION_PROPERTY);
  }

  /**
   * Null when the request message was missing or not SOAP, because parseRequestHeaders stores
   * FaultTo only after that check.
   */
  public EndpointReference getRequestFaultTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (EndpointReference) reqCtx.getProperty(FAULTTO_PROPERTY);
  }

  public String getRequestMessageID(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (String) reqCtx.getProperty(MESSAGEID_PROPERTY);
  }

  public String getRequestRelatesTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (String) reqCtx.getProperty(RELATESTO_PROPERTY);
  }

  /**
   * Set only when the request RelatesTo element carries a RelationshipType attribute.
   */
  public String getRequestRelationshipType(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (String) reqCtx.getProperty(RELATIONSHIPTYPE_PROPERTY);
  }

  /**
   * Not null once parseRequestHeaders has run, since it seeds an anonymous ReplyTo before looking
   * at the message.
   */
  public EndpointReference getRequestReplyTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (EndpointReference) reqCtx.getProperty(REPLYTO_PROPERTY);
  }

  public String getRequestTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
    return (String) reqCtx.getProperty(TO_PROPERTY);
  }

  /**
   * Unlike the request getters, response values come from the headers of the current message, not
   * from the response sub-context; null when the header is absent.
   */
  public String getResponseAction(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    return getWSAHeaderValueFromMessage(pCtx, ACTION_QNAME);
  }

  public String getResponseMessageID(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    return getWSAHeaderValueFromMessage(pCtx, MESSAGEID_QNAME);
  }

  /**
   * Creates and stores an empty set on first use, so setResponseReferenceParameter and
   * initResponseMessageWithDefaults add to the same set; the returned view is read-only but shows
   * those later additions.
   */
  public Set getResponseReferenceParameters(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    Set s = (Set) respCtx.getProperty(REFERENCEPARAMETERS_PROPERTY);
    if (s == null) {
      s = new HashSet();
      respCtx.setProperty(REFERENCEPARAMETERS_PROPERTY, s);
    }
    return Collections.unmodifiableSet(s);
  }

  public String getResponseRelatesTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    return getWSAHeaderValueFromMessage(pCtx, RELATESTO_QNAME);
  }

  public String getResponseRelationshipType(ConfigurationContext ctx)
      throws WSAddressingException {
    // Relationship types of responses are not supported for reading or writing; both methods throw
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  public String getResponseTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    return getWSAHeaderValueFromMessage(pCtx, TO_QNAME);
  }

  
  /**
   * Records the element in the response reference-parameter set and also adds it as a header of
   * the current message; a RuntimeProcessException from getMessage is rethrown wrapped in
   * WSAddressingException.
   */
  public void setResponseReferenceParameter(Element refElement, ConfigurationContext ctx) throws WSAddressingException {
  	ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
  	ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    Set s = (Set) respCtx.getProperty(REFERENCEPARAMETERS_PROPERTY);
    if (s == null) {
      s = new HashSet();
      respCtx.setProperty(REFERENCEPARAMETERS_PROPERTY, s);
    }
    s.add(refElement);
    try {
      SOAPMessage soapMsg = (SOAPMessage)pCtx.getMessage();
      soapMsg.getSOAPHeaders().addHeader(refElement);
    } catch (RuntimeProcessException e) {
      throw new WSAddressingException(e);
    }
  }

  /**
   * Each setResponse* writes the value twice: into the response sub-context and into the message,
   * where presetWSAHeaderValueInMessage removes the header of that name before adding the new one.
   */
  public void setResponseAction(String action, ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    respCtx.setProperty(ACTION_PROPERTY, action);
    presetWSAHeaderValueInMessage(pCtx, ACTION_QNAME, action);
  }

  /**
   * The stored MessageID is what initResponseMessageWithDefaults later writes to the response,
   * since it never generates one itself.
   */
  public void setResponseMessageID(String msgID, ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    respCtx.setProperty(MESSAGEID_PROPERTY, msgID);
    presetWSAHeaderValueInMessage(pCtx, MESSAGEID_QNAME, msgID);
  }

  public void setResponseRelatesTo(String relatesTo, ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    respCtx.setProperty(RELATESTO_PROPERTY, relatesTo);
    presetWSAHeaderValueInMessage(pCtx, RELATESTO_QNAME, relatesTo);
  }

  public void setResponseRelationshipType(String relationshipType, ConfigurationContext ctx) throws WSAddressingException {
    throw new UnsupportedOperationException();
  }

  public void setResponseTo(String to, ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    respCtx.setProperty(TO_PROPERTY, to);
    presetWSAHeaderValueInMessage(pCtx, TO_QNAME, to);
  }

  /**
   * Parsed from the ReplyTo header of the current message by getWSAHeaderEPRValue; null when there
   * is no such header.
   */
  public EndpointReference getResponseReplyTo(ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    return getWSAHeaderEPRValueFromMessage(pCtx, REPLYTO_QNAME);
  }

  /**
   * The EndpointReference is turned into an Address and ReferenceParameters structure by the
   * EndpointReference overload of applyWSAHeader.
   */
  public void setResponseReplyTo(EndpointReference replyTo, ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    respCtx.setProperty(REPLYTO_PROPERTY, replyTo);
    presetWSAHeaderValueInMessage(pCtx, REPLYTO_QNAME, replyTo);
  }
  
  public EndpointReference getResponseFaultTo(ConfigurationContext ctx) throws WSAddressingException {
  	ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
  	return getWSAHeaderEPRValueFromMessage(pCtx, FAULTTO_QNAME);
  }
  
  public void setResponseFaultTo(EndpointReference faultTo, ConfigurationContext ctx) throws WSAddressingException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
  	ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
  	respCtx.setProperty(FAULTTO_PROPERTY, faultTo);
  	presetWSAHeaderValueInMessage(pCtx, FAULTTO_QNAME, faultTo);
  }
  
  public String getProtocolName() {
    return "AddressingProtocol";
  }

  /**
   * Returns 1 for request, fault and response without touching the context; the header handling
   * lives in parseRequestHeaders and initResponseMessageWithDefaults.
   */
  public int handleRequest(ConfigurationContext context) throws ProtocolException, MessageException {
    return 1;
  }

  public int handleFault(ConfigurationContext context) throws ProtocolException {
    return 1;
  }

  public int handleResponse(ConfigurationContext context) throws ProtocolException {
    return 1;
  }

  /**
   * Restores the request values saved by beforeHibernation: each persisted string is copied into
   * the dynamic request sub-context, with ReplyTo and FaultTo rebuilt as EndpointReference objects
   * by valueOf. parseRequestHeaders skips parsing after a restart, so this copy is then the only
   * source of request values.
   */
  public void afterHibernation(ConfigurationContext ctx) throws ProtocolException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext pReqCtx = getPersistableRequestContext(pCtx);
    ConfigurationContext dReqCtx = getDynamicRequestContext(pCtx);
    try {
      Iterator itr = pReqCtx.properties();
      while (itr.hasNext()) {
        String pName = (String) itr.next();
        Object pValue = pReqCtx.getProperty(pName);
        if (REPLYTO_PROPERTY.equals(pName) || FAULTTO_PROPERTY.equals(pName)) {
          pValue = EndpointReference.valueOf((String)pValue); 
        }
        dReqCtx.setProperty(pName, pValue);
      }
    } catch (Exception e) {
      // Any failure, including a parse error from valueOf or a non-string persisted value,
      // surfaces as WSAddressingException.
      throw new WSAddressingException(e);
    }
  }

  /**
   * Saves every dynamic request property in the persistable request sub-context in its toString()
   * form, so EndpointReference values become strings that afterHibernation must parse back.
   */
  public void beforeHibernation(ConfigurationContext ctx) throws ProtocolException {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    ConfigurationContext dReqCtx = getDynamicRequestContext(pCtx);
    ConfigurationContext pReqCtx = getPersistableRequestContext(pCtx);
    Iterator itr = dReqCtx.properties();
    while (itr.hasNext()) {
      String pName = (String) itr.next();
      Object pValue = dReqCtx.getProperty(pName);
      // Values stored by parseRequestHeaders are header text, attribute text or EndpointReference
      // objects, none of them null.
      pReqCtx.setProperty(pName, pValue.toString());
    }
  }

  public void finishHibernation(ConfigurationContext ctx) throws ProtocolException {
  }

  public void finishMessageDeserialization(ConfigurationContext ctx) throws ProtocolException {
  }

  //understands the WS-Addressing 2005 request headers
  private void understandWSA2005Headers(SOAPHeaderList shList, 
        ConfigurationContext reqCtx, ProviderContextHelperImpl ctx) throws WSAddressingException {
    
    //Action
    understandHeader(shList, new QName(WSA_2005_NS, ACTION_PROPERTY), ACTION_PROPERTY, reqCtx, ctx, true, null);
    
    //To 
    understandHeader(shList, new QName(WSA_2005_NS, TO_PROPERTY), TO_PROPERTY, reqCtx, ctx, true, null);

    //RelatesTo
    Element relatesTo = understandHeader(shList, new QName(WSA_2005_NS, RELATESTO_PROPERTY), RELATESTO_PROPERTY, reqCtx, ctx, true, null);
    // RelationshipType is kept apart from the RelatesTo text, taken from the attribute of the 2005
    // RelatesTo element.
    if (relatesTo != null && relatesTo.hasAttribute(RELATIONSHIPTYPE_PROPERTY)) {
      reqCtx.setProperty(RELATIONSHIPTYPE_PROPERTY, relatesTo.getAttribute(RELATIONSHIPTYPE_PROPERTY));
    }
    
    //MessageID
    Element msgID = understandHeader(shList, new QName(WSA_2005_NS, MESSAGEID_PROPERTY), MESSAGEID_PROPERTY, reqCtx, ctx, true, null);
    
    //ReplyTo
    Element replyTo = understandHeader(shList, new QName(WSA_2005_NS, REPLYTO_PROPERTY), REPLYTO_PROPERTY, reqCtx, ctx, false, ANONYMOUS_URI);
    
    //FaultTo
    String defaultFaultToAddress = getRequestReplyTo(ctx).getAddress();
    // FaultTo defaults to the address just stored for ReplyTo, which is the 2005 ReplyTo address
    // or ANONYMOUS_URI; ReplyTo's reference parameters are not carried over, because a missing
    // header yields an empty set.
    Element faultTo = understandHeader(shList, new QName(WSA_2005_NS, FAULTTO_PROPERTY), FAULTTO_PROPERTY, reqCtx, ctx, false, defaultFaultToAddress);

    checkWSAHeadersValidity(replyTo,faultTo,msgID);
  }
  
  /**
   * Looks up one header and stores it in the request sub-context, as text when stringProperty is
   * true or otherwise as an EndpointReference built with the given default address, then marks the
   * QName understood even when the header is absent. Example: a missing ReplyTo with address
   * ANONYMOUS_URI stores EndpointReference(ANONYMOUS_URI, empty set). For string properties a
   * missing header leaves any earlier value in place, which is how the 2004 pass keeps values from
   * the 2005 pass.
   */
  private Element understandHeader(SOAPHeaderList shList, QName headerQName, String propertyName, 
                                   ConfigurationContext reqCtx, ProviderContextHelperImpl ctx, 
                                   boolean stringProperty, String address) throws WSAddressingException {
    Element headerElement = shList.getHeader(headerQName);
    if (stringProperty) {
      setStringProperty(reqCtx, propertyName, headerElement);  
    } else {
      setEndpointReferenceProperty(reqCtx, propertyName, headerElement, address, headerQName.getNamespaceURI());
    }
    ctx.markSOAPHeaderAsUnderstood(headerQName);
    return headerElement;
  }
  
  /**
   * Identifies a WS-Trust security token service by comparing the port type of the interface
   * mapping with the SecurityTokenService QName; only such services get the 2005-namespace pass.
   */
  private boolean isSTSWebService(ProviderContextHelperImpl ctx) {
    QName portType = ctx.getStaticContext().getInterfaceMapping().getPortType();
    return new QName("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "SecurityTokenService").equals(portType);
  }
  
  private void checkWSAHeadersValidity(Element replyTo, Element faultTo, Element msgID) {
  }
  
  
  /**
   * Fills the request sub-context from the incoming SOAP headers, then requires ReplyTo and
   * FaultTo to be both anonymous or both not. Run it once per request before the getRequest*
   * methods, isAsyncCommunication or initResponseMessageWithDefaults.
   */
  public void parseRequestHeaders(ConfigurationContext ctx) throws WSAddressingException {
    final String METHOD = "parseRequestHeaders()";
    LOC.debugT(METHOD + " entered...");
    
    ProviderContextHelperImpl pCtx = (ProviderContextHelperImpl) ctx;
    // After a restart the request values come from afterHibernation instead, and the
    // ReplyTo/FaultTo validation is skipped as well.
    if (pCtx.isRestartedAfterHibernation()) {
      return;
    }
    try{
      ConfigurationContext reqCtx = getDynamicRequestContext(pCtx);
      
      //the default value for reply to is the anonymous address
      setEndpointReferenceProperty(reqCtx, REPLYTO_PROPERTY, null, ANONYMOUS_URI, WSA_NS);
            
      Message msg = pCtx.getMessage();
      if (LOC.beDebug()) {
        LOC.debugT(METHOD + " message: " + msg);
      }
      // For a missing or non-SOAP message only the anonymous ReplyTo is stored; FaultTo stays
      // unset and the validation after the try block is not reached.
      if (msg == null || !(msg instanceof SOAPMessage)) {
        return;
      }
      SOAPMessage soapMsg = (SOAPMessage) msg;
      SOAPHeaderList shList = soapMsg.getSOAPHeaders();
      
      // Security token services get the 2005 namespace headers first. The 2004 pass below runs
      // afterwards on the same properties; string properties are only replaced when the 2004
      // header is present, and ReplyTo/FaultTo only when a 2004 ReplyTo or FaultTo is present.
      boolean isSTSWebService = isSTSWebService(pCtx);
      if (isSTSWebService) {
        understandWSA2005Headers(shList, reqCtx, pCtx);
      }
      
      // The 2004 string headers are always read; for a security token service an absent 2004
      // header keeps the value set by the 2005 pass.
      understandHeader(shList, ACTION_QNAME, ACTION_PROPERTY, reqCtx, pCtx, true, null);
      understandHeader(shList, TO_QNAME, TO_PROPERTY, reqCtx, pCtx, true, null);
      Element msgID = understandHeader(shList, MESSAGEID_QNAME, MESSAGEID_PROPERTY, reqCtx, pCtx, true, null);
      Element relatesTo = understandHeader(shList, RELATESTO_QNAME, RELATESTO_PROPERTY, reqCtx, pCtx, true, null);
      Element replyTo = null;
      Element faultTo = null;
      // setEndpointReferenceProperty writes a value even when the header is missing, so running it
      // unconditionally for a security token service would replace the 2005 ReplyTo and FaultTo
      // with defaults.
      if (!isSTSWebService || shList.getHeader(REPLYTO_QNAME) != null || shList.getHeader(FAULTTO_QNAME) != null) {
        replyTo = understandHeader(shList, REPLYTO_QNAME, REPLYTO_PROPERTY, reqCtx, pCtx, false, ANONYMOUS_URI);
        // A request with only a non-anonymous ReplyTo address A gets FaultTo address A as well, so
        // it passes validateRequestReplyToAndFaultTo.
        String defaultFaultToAddress = getRequestReplyTo(pCtx).getAddress();
        faultTo = understandHeader(shList, FAULTTO_QNAME, FAULTTO_PROPERTY, reqCtx, pCtx, false, defaultFaultToAddress);
      }
      
      // Runs after the 2005 pass, so a RelationshipType on the 2004 RelatesTo replaces one taken
      // from the 2005 header.
      if (relatesTo != null && relatesTo.hasAttribute(RELATIONSHIPTYPE_PROPERTY)) {
        reqCtx.setProperty(RELATIONSHIPTYPE_PROPERTY, relatesTo.getAttribute(RELATIONSHIPTYPE_PROPERTY));
      }
      
      checkWSAHeadersValidity(replyTo,faultTo,msgID);
    } catch (Exception e) {
      // WSAddressingException passes through unchanged; any other exception, including runtime
      // errors from malformed headers, is wrapped once.
      if (e instanceof WSAddressingException) {
        throw (WSAddressingException) e;
      }
      throw new WSAddressingException(e);
    }
    // Runs outside the try block, so its WSAddressingException is thrown directly.
    validateRequestReplyToAndFaultTo(pCtx);      
  }
  
  /**
   * Any ReplyTo address other than ANONYMOUS_URI counts as asynchronous; relies on ReplyTo having
   * been stored by parseRequestHeaders or afterHibernation.
   */
  public boolean isAsyncCommunication(ConfigurationContext ctx) throws WSAddressingException {
    String replyAddress = getRequestReplyTo(ctx).getAddress();
    return !ANONYMOUS_URI.equals(replyAddress);
  }
  

  /**
   * Writes default addressing headers to an outgoing response: Action, RelatesTo from the request
   * MessageID, To from FaultTo for faults or ReplyTo otherwise, a MessageID only when
   * setResponseMessageID stored one, and the reference parameters of that destination
   * EndpointReference. Returns at once when the request had no Action.
   */
  public void initResponseMessageWithDefaults(SOAPMessage msg, boolean isFaultMsg, 
                                              ConfigurationContext ctx) throws Exception {
    final String METHOD = "initResponseMessageWithDefaults()";
    LOC.debugT(METHOD + ": entered");
    
    if (isWSADisabled(ctx)) {
      LOC.debugT(METHOD + ": WSA is not enabled - leave.");
      return;
    }
    
    LOC.debugT(METHOD + ": WSA is enabled - continue setting wsa headers.");
    
    ConfigurationContext respCtx = getDynamicResponseContext((ProviderContextHelper) ctx);
    
    //a) action
    String action = getResponseActionString(ctx, isFaultMsg);
    LOC.debugT(METHOD + ": action: '" + action + "'");
    // Storing the Action makes a later getResponseActionString call for a non-fault message return
    // it instead of deriving it again.
    respCtx.setProperty(ACTION_PROPERTY, action);
    applyWSAHeader(msg, ACTION_QNAME, action);
    
    //b) RelatesTo, if available
    String reqMsgID = getRequestMessageID(ctx);
    // A request without MessageID leaves the response without RelatesTo.
    if (reqMsgID != null) {
      LOC.debugT(METHOD + ": RelatesTo: '" + reqMsgID + "'");
      respCtx.setProperty(RELATESTO_PROPERTY, reqMsgID);
      applyWSAHeader(msg, RELATESTO_QNAME, reqMsgID);
    }
    
    //c) destination
    EndpointReference epr;
    // Faults go to FaultTo, which parseRequestHeaders defaults to the ReplyTo address; normal
    // responses go to ReplyTo.
    if (isFaultMsg) {
      epr = getRequestFaultTo(ctx);
    } else {
      epr = getRequestReplyTo(ctx);
    }
    if (epr != null) {
      respCtx.setProperty(TO_PROPERTY, epr.getAddress());
      LOC.debugT(METHOD + ": To: '" + epr.getAddress() + "'");
      applyWSAHeader(msg, TO_QNAME, epr.getAddress());
    }
    
    //d) MessageID
    String msgID = (String) respCtx.getProperty(MESSAGEID_PROPERTY);
    if (msgID != null) {
      applyWSAHeader(msg, MESSAGEID_QNAME, msgID);
      LOC.debugT(METHOD + ": MessageID: '" + msgID + "'");
    }
    
    //e) reference parameters set
    Set refPSet = (Set) respCtx.getProperty(REFERENCEPARAMETERS_PROPERTY);
    // Creates the set on first use so this method and getResponseReferenceParameters share one
    // stored set.
    if (refPSet == null) {
      refPSet = new HashSet();
      respCtx.setProperty(REFERENCEPARAMETERS_PROPERTY, refPSet);
    }
    //f) reference parameters
    Set refParams = epr.getRefParameters(); //we take it from EPR
    // Reference parameters of the destination become top-level headers of the response, each also
    // recorded in the response set.
    if (!refParams.isEmpty()) {
      Document msgHDoc = msg.getSOAPHeaders().getInternalDocument();
      for (Iterator itr = refParams.iterator();itr.hasNext();) {
        Element curH = (Element) itr.next();
        // A DOM node owned by another document cannot be added to the header document directly, so
        // a deep copy is imported, and the copy is what gets added and recorded.
        if (curH.getOwnerDocument() != msgHDoc) {
          //we have to import element in message
          Element newEl = (Element) msgHDoc.importNode(curH, true);
          curH = newEl;
        }
        msg.getSOAPHeaders().addHeader(curH);
        refPSet.add(curH);
      }
    } //end of adding ref parameters
  }

  /**
   * Addressing counts as off exactly when the request sub-context has no Action, so a request
   * without an Action header gets no default response headers.
   */
  public boolean isWSADisabled(ConfigurationContext ctx) throws WSAddressingException {
    String action = getRequestAction(ctx);
    if (action == null) {
      return true;
    } else {
      return false;
    }
  }
  
  
  /**
   * Resolves the request sub-context by name under the base sub-context of the dynamic context;
   * the response and persistable accessors use the same two-level naming.
   */
  private ConfigurationContext getDynamicRequestContext(ProviderContextHelper ctx) {
    ConfigurationContext bC = ctx.getDynamicContext().createSubContext(BASE_SUBCONTEXT_NAME);
    return bC.createSubContext(REQUEST_SUBCONTEXT_NAME);
  }
   
  private ConfigurationContext getDynamicResponseContext(ProviderContextHelper ctx) {
    ConfigurationContext bC = ctx.getDynamicContext().createSubContext(BASE_SUBCONTEXT_NAME);
    return bC.createSubContext(RESPONSE_SUBCONTEXT_NAME);
  }
  

  /**
   * A missing header leaves the property untouched rather than clearing it, which lets the later
   * 2004 pass keep an earlier 2005 value.
   */
  private void setStringProperty(ConfigurationContext ctx, String propName, Element header) throws WSAddressingException{
    final String METHOD = "setStringProperty() ";
    if (header != null) {
      ctx.setProperty(propName, getWSAHeaderSimpleValue(header)); 
    }
  }
  
  /**
   * Always stores an EndpointReference, even with no header. With a header, the address is the
   * text of the first Address child in the given namespace, and reference parameters are collected
   * only when exactly one ReferenceParameters child exists; none or several give an empty set.
   */
  private void setEndpointReferenceProperty(ConfigurationContext ctx, String propName, Element header, String defAddress, String wsaNamespace) {
    final String METHOD = "setEndpointReferenceProperty() ";
    String addressValue = defAddress; //default value
    HashSet refSet = new HashSet();

    if (header != null) {
      // The search uses the header's own namespace, so a 2005 ReplyTo is read from 2005 Address
      // and ReferenceParameters children.
      List address = DOM.getChildElementsByTagNameNS(header, wsaNamespace, ADDRESS_PROPERTY);
      if (address.size() != 0) {
      }
      Element addressEl = (Element) address.get(0);
      addressValue = addressEl.getFirstChild().getNodeValue();

      List refParams = DOM.getChildElementsByTagNameNS(header, wsaNamespace, REFERENCEPARAMETERS_PROPERTY);
      if (refParams.size() == 1) {
        Element refParamsEl = (Element) refParams.get(0);
        NodeList children = refParamsEl.getChildNodes();
        // Every child element of ReferenceParameters is collected; whitespace text nodes between
        // elements are skipped.
        for (int i=0; i<children.getLength();i++) {
          if (children.item(i) instanceof Element) {
            refSet.add(children.item(i)); //collect the references
          }
        }
      }
    }
    EndpointReference epRef = new EndpointReference(addressValue, refSet);      
    ctx.setProperty(propName, epRef); 
  }
  
  /**
   * Accepts ReplyTo and FaultTo both anonymous (synchronous) or both non-anonymous (asynchronous);
   * a mix, such as an anonymous ReplyTo with a non-anonymous FaultTo, throws with both addresses
   * as message arguments. Both properties must be set, which parseRequestHeaders ensures on the
   * path that calls this.
   */
  private void validateRequestReplyToAndFaultTo(ConfigurationContext ctx) throws WSAddressingException {
    EndpointReference replyTo = getRequestReplyTo(ctx);
    EndpointReference faultTo = getRequestFaultTo(ctx);
    if (ANONYMOUS_URI.equals(replyTo.getAddress()) && ANONYMOUS_URI.equals(faultTo.getAddress())) {
      return; //this is synchrounous communication
    }
    else {
      if (! (ANONYMOUS_URI.equals(replyTo.getAddress()) || ANONYMOUS_URI.equals(faultTo.getAddress()))) {
        return; //this is asynchronous communication
      }
    }
    throw new WSAddressingException("webservices_2000",new Object[]{replyTo.getAddress(),faultTo.getAddress()});
  }
  
  /**
   * Creates a header element in the header list's own document, with the QName's namespace and
   * local name and the value as its only text child, and adds it without removing existing headers
   * of that name.
   */
  private Element applyWSAHeader(SOAPMessage msg, QName wsaHName, String headerValue) {
    Document doc = msg.getSOAPHeaders().getInternalDocument();
    Element wsaHEl = doc.createElementNS(wsaHName.getNamespaceURI(), wsaHName.getLocalPart());
    Text data = doc.createTextNode(headerValue);
    wsaHEl.appendChild(data);
    msg.getSOAPHeaders().addHeader(wsaHEl);
    return wsaHEl;
  }
  
  /**
   * Fault messages always use FAULT_ACTION_URI; otherwise a preset response Action wins, else the
   * Action is derived from the design-time interface namespace and name and the WSDL operation
   * name.
   */
  private String getResponseActionString(ConfigurationContext ctx, boolean isFaultMsg) throws Exception {
    ProviderContextHelper pCtx = (ProviderContextHelper) ctx;
    if (isFaultMsg) {
      return FAULT_ACTION_URI;
    }
    ConfigurationContext respCtx = getDynamicResponseContext(pCtx);
    String action = (String) respCtx.getProperty(ACTION_PROPERTY);
    if (action != null) {
      return action;
    }
    
    Variant v      = pCtx.getStaticContext().getDTConfiguration();
    String ptNS    = v.getInterfaceData().getNamespace();
    String ptName  = v.getInterfaceData().getName();
    String wsdlOpName = pCtx.getOperation().getWSDLOperationName();
    // Avoids a double slash: namespaces urn:a/ and urn:a both give urn:a/Svc/GetResponse for
    // interface Svc and operation Get.
    if (ptNS.charAt(ptNS.length()-1) == '/') {
      return ptNS+ptName+"/"+wsdlOpName+"Response";
    } else {
      return ptNS+"/"+ptName+"/"+wsdlOpName+"Response";
    }
  }
  
  /**
   * Returns null for no header, the empty string for an empty element, and otherwise the text of
   * all children joined, e.g. text nodes "urn:" and "x" give "urn:x"; any non-Text child, such as
   * a nested element, throws. CDATA sections count as Text in DOM.
   */
  private String getWSAHeaderSimpleValue(Element wsaHeader) throws WSAddressingException {
    if (wsaHeader == null) {
      return null;
    }
    NodeList nl = wsaHeader.getChildNodes();
    int size = nl.getLength();
    if (size == 0) {
      return "";
    }
    if (size == 1) {
      Node node1 = wsaHeader.getFirstChild();
      if (node1 instanceof Text) {
        Text txtNode = (Text) node1;
        return txtNode.getNodeValue();
      } else {
        throw new WSAddressingException("Invalid WSA header structure: child node is not a Text node");
      }
    }
    // 2 or more child nodes
    StringBuilder nodeText = new StringBuilder(32);
    for (int i=0; i<nl.getLength(); i++) {
      Node n = nl.item(i);
      if (!(n instanceof Text)) {
        throw new WSAddressingException("Invalid WSA header structure: it can have ony one child node");
      }
      nodeText.append( ((Text)n).getNodeValue() );
    }
    return nodeText.toString();
  }
  
  /**
   * Reads a header directly from the current message, which must be a SOAPMessage; a
   * RuntimeProcessException from getMessage is wrapped.
   */
  private String getWSAHeaderValueFromMessage(ProviderContextHelper ctx, QName hQName) throws WSAddressingException {
    try {
      SOAPMessage msg = (SOAPMessage) ctx.getMessage();
      return getWSAHeaderSimpleValue(msg.getSOAPHeaders().getHeader(hQName));
    } catch (RuntimeProcessException rE) {
      throw new WSAddressingException(rE);
    }
  }
  
  /**
   * Removes the named header before adding the new one so the message carries the latest value set
   * through the setResponse* methods.
   */
  private void presetWSAHeaderValueInMessage(ProviderContextHelper ctx, QName hQName, String hValue) throws WSAddressingException {
    try {
      SOAPMessage msg = (SOAPMessage) ctx.getMessage();
      msg.getSOAPHeaders().removeHeader(hQName);
      applyWSAHeader(msg, hQName, hValue);
    } catch (RuntimeProcessException rE) {
      throw new WSAddressingException(rE);
    }
  }
  
  /**
   * Same two-level naming as the dynamic request sub-context, but in the persistable context read
   * and written by the hibernation callbacks.
   */
  private ConfigurationContext getPersistableRequestContext(ProviderContextHelper pCtx) throws WSAddressingException {
    ConfigurationContext bC = pCtx.getPersistableContext().createSubContext(BASE_SUBCONTEXT_NAME);
    return bC.createSubContext(REQUEST_SUBCONTEXT_NAME);
  }

  /**
   * Used for the response ReplyTo and FaultTo read back from the message; null when the header is
   * absent. The address is the text of the first Address child, and every child node of a single
   * ReferenceParameters element is collected, text nodes included.
   */
  private EndpointReference getWSAHeaderEPRValue(Element wsaHeader, String wsaNamespace) {
    if (wsaHeader == null) {
      return null;
    }
    String addressValue = ANONYMOUS_URI;
    HashSet refSet = new HashSet();

    if (wsaHeader != null) {
      List address = DOM.getChildElementsByTagNameNS(wsaHeader, wsaNamespace, ADDRESS_PROPERTY);
      if (address.size() != 1) {
      }
      Element addressEl = (Element) address.get(0);
      addressValue = addressEl.getFirstChild().getNodeValue();

      List refParams = DOM.getChildElementsByTagNameNS(wsaHeader, wsaNamespace, REFERENCEPARAMETERS_PROPERTY);
      if (refParams.size() == 1) {
        Element refParamsEl = (Element) refParams.get(0);
        NodeList children = refParamsEl.getChildNodes();
        for (int i=0; i<children.getLength();i++) {
          refSet.add(children.item(i)); //collect the references
        }
      }
    }
    return new EndpointReference(addressValue, refSet);      
  }
  
  private EndpointReference getWSAHeaderEPRValueFromMessage(ProviderContextHelper ctx, QName hQName) throws WSAddressingException {
    try {
      SOAPMessage msg = (SOAPMessage) ctx.getMessage();
      return getWSAHeaderEPRValue(msg.getSOAPHeaders().getHeader(hQName), hQName.getNamespaceURI());
    } catch (RuntimeProcessException rE) {
      throw new WSAddressingException(rE);
    }
  }
  
  /**
   * EndpointReference variant of the remove-then-add step, used by setResponseReplyTo and
   * setResponseFaultTo.
   */
  private void presetWSAHeaderValueInMessage(ProviderContextHelper ctx, QName hQName, EndpointReference epr) throws WSAddressingException {
    try {
      SOAPMessage msg = (SOAPMessage) ctx.getMessage();
      msg.getSOAPHeaders().removeHeader(hQName);
      applyWSAHeader(msg, hQName, epr);
    } catch (RuntimeProcessException rE) {
      throw new WSAddressingException(rE);
    }
  }
  
  /**
   * Serializes an EndpointReference as a header with an Address child and, when the reference has
   * parameters, one ReferenceParameters child holding them; Address and ReferenceParameters use
   * the 2004 namespace whatever the header's namespace.
   */
  private Element applyWSAHeader(SOAPMessage msg, QName wsaHName, EndpointReference epr) {
    Document doc = msg.getSOAPHeaders().getInternalDocument();
    Element wsaHEl = doc.createElementNS(wsaHName.getNamespaceURI(), wsaHName.getLocalPart());
    Element address = doc.createElementNS(WSA_NS, ADDRESS_PROPERTY);
    address.appendChild(doc.createTextNode(epr.getAddress()));
    wsaHEl.appendChild(address);
    
    Set rpSet = epr.getRefParameters();
    if (rpSet != null && rpSet.size() > 0) {
      Element refParams = doc.createElementNS(WSA_NS, REFERENCEPARAMETERS_PROPERTY);
      Iterator iter = rpSet.iterator();
      while (iter.hasNext()) {
        // appendChild moves each parameter node out of any current parent into this element.
        refParams.appendChild((Element)iter.next());
      }
      wsaHEl.appendChild(refParams);
    }
    
    msg.getSOAPHeaders().addHeader(wsaHEl);
    return wsaHEl;
  }
}
