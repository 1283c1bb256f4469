/*
 * Implements the server side of the 2005/02 WS-ReliableMessaging protocol as a provider protocol
 * with request, response and fault hooks. handleRequest reads the WS-RM SOAP headers and sends
 * CreateSequence or TerminateSequence bodies to the built-in endpoint path. For other requests it
 * checks the sequence and hands the message to the messaging system through
 * processInboundReliableMessage, either as a synchronous request or as a serialized or hibernated
 * message for asynchronous delivery. The phases share state only through properties on the RM
 * configuration context, such as flag:AcknowledgementResponse, flag:StandaloneAckResponse,
 * flag:EmptyBodyProtocolMessage, flag:BuildinEndpointMode, FaultCode and FaultSequenceId.
 * handleResponse and handleFault later read these to add WS-Addressing headers, sequence
 * acknowledgements, an empty body or a SequenceFault header.
 */
package com.sap.engine.services.wsrm.protocols.ns200502;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.PayloadImpl;
import com.sap.engine.interfaces.messaging.spi.transport.HTTPHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;
import com.sap.engine.interfaces.webservices.esp.ProtocolExtensions;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.esp.RuntimeEnvironment;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.espbase.WSLogTrace;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.ProviderAddressingProtocol;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.WSAddressingException;
import com.sap.engine.services.webservices.jaxm.soap.SOAPFactoryImpl;
import com.sap.engine.services.wsrm.common.Registry;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.generated.ns200502.types.AckRequestedType;
import com.sap.engine.services.wsrm.generated.ns200502.types.Identifier;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceFaultType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceType;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.db.MessageMonitoringHandler;
import com.sap.engine.services.wsrm.main.db.ReliableMessagingHandler;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.engine.system.ThreadWrapper;
import com.sap.jdsr.shared.DsrRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;

/**
 * Keeps no instance fields; all state for one exchange lives in the RM context obtained from
 * RMU.getContext, so one instance can serve many requests.
 */
public class ServerReliableProtocolImpl extends ReliableMessagingCustomProtocol implements ProviderProtocol {

  public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/ns200502/ServerReliableProtocolImpl.java#1 $";
  /**
   * Trace keyed by VERSION_ID, used only for the debug messages written by this class.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  public ServerReliableProtocolImpl() {
  }

  /**
   * The same name is used as the messaging-system connection and channel name in
   * processInboundReliableMessage.
   */
  public String getProtocolName() {
    return "WS-RM";
  }

  /**
   * Returns the result of checkReliableProtocolBody (1) for CreateSequence or TerminateSequence
   * bodies. Otherwise it returns the code from processInboundReliableMessage (1 for sync, 3 for
   * async), possibly changed to 2 for an acknowledgement carried on the response, or to 3 with
   * HTTP 202 for standalone or callback processing. Every checked failure is rethrown as
   * ReliableMessagingException with the cause kept.
   */
  public int handleRequest(ConfigurationContext ctx) throws ProtocolException, MessageException {
    String SIGNATURE = "handleRequest(ConfigurationContext)";

    ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;

    //
    //    CHECK FOR TRACE
    //
    WSLogTrace.setSemantics("rm-store");
    // Defaults for a normal stored message; checkReliableProtocolBody replaces semantics and steps
    // for CreateSequence and TerminateSequence, and the async store path later sets FailureStep
    // and LastExecutedStep to 1.
    WSLogTrace.setHeader("ProcessingSteps", "createRequest;storeInMS");
    WSLogTrace.setHeader("FailureStep", "0");
    WSLogTrace.setHeader("LastExecutedStep", "0");

    // The RM sub-context holds the flags that handleResponse and handleFault of the same exchange
    // read back.
    ConfigurationContext rmCtx = RMU.getContext(ctxHelper);
    ProviderAddressingProtocol wsa = (ProviderAddressingProtocol) ctxHelper.getProtocol("AddressingProtocol");

    // Every handler needs the addressing protocol for message IDs, To, ReplyTo and Action, so each
    // one repeats this check before doing anything else.
    if (wsa == null) {
      throw new ReliableMessagingException("WS-Addressing context data or protocol handler not found");
    }

    //
    //    RETRIEVE WS-RM DATA FROM THE SOAP HEADERS OF THE INCOMING REQUEST
    //
    try {
      SOAPMessage msg = (SOAPMessage) ctxHelper.getMessage();
      Element headers[] = msg.getSOAPHeaders().getHeaders();
      ReliableMessageData messageData = new ReliableMessageData();
      Element element;
      String localName;
      Class classType;
      // Only header elements in the WS-RM 2005/02 namespace are looked at; elements with a null
      // namespace or another namespace are skipped, and other local names in that namespace are
      // looked up but ignored. A repeated header overwrites the earlier value.
      for (int i = 0; i < headers.length; i++) {
        element = headers[i];
        if (element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
          localName = element.getLocalName();
          classType = Registry.lookupClassType(localName, "http://schemas.xmlsoap.org/ws/2005/02/rm");
  
          if (localName.equals("Sequence")) {
            // Only the Sequence header is marked as understood here; AckRequested and
            // SequenceFault are unmarshalled without marking.
            ctxHelper.markSOAPHeaderAsUnderstood(new QName(element.getNamespaceURI(), element.getLocalName()));
            messageData.sequence = (SequenceType) RMU.MARSHALLER_200502.unmarshal(classType, element);
          } else if (localName.equals("AckRequested")) {
            messageData.ackRequested = (AckRequestedType) RMU.MARSHALLER_200502.unmarshal(classType, element);
          } else if (localName.equals("SequenceFault")) {
            messageData.sequenceFault = (SequenceFaultType) RMU.MARSHALLER_200502.unmarshal(classType, element);
          }
        }
      }
  
      String ackSequence = null;
      boolean ackResponseMsg = false;
      int result;
  
      //
      //    AckRequested SOAP header is present in the incoming SOAP request
      //
      if (messageData.ackRequested != null) {
        // The AckRequested identifier becomes the sequence to acknowledge; later steps may replace
        // it with the Sequence header's own ID for a last message or an empty-body
        // acknowledgement.
        ackSequence = messageData.ackRequested.getIdentifier().get_value().toString();
      }
  
      //
      //    CHECK FOR A CREATE/TERMINATE SEQUENCE PROTOCOL BODY
      //
      if ((result = checkReliableProtocolBody(ctxHelper, msg.getBodyReader())) > 0) {
        if (ackSequence != null) {
          EndpointReference acksTo = RMU.RMDM.getAcksTo(ackSequence);
          // A real AcksTo endpoint gets the acknowledgement as a separate message. When AcksTo is
          // unknown or the WS-Addressing anonymous address, the ID is parked in the context so
          // handleResponse adds the acknowledgement to this HTTP response.
          if (acksTo != null && !acksTo.getAddress().equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous")) {
            sendAcknowledgement(acksTo, ackSequence, MessageDirection.INBOUND, RMU.getSoapStubVersion(msg.getSOAPVersionNS()), null);
          } else {
            rmCtx.setProperty("flag:AcknowledgementResponse", ackSequence);
          }
        }
        return result;
      }
  
      //
      //    SequenceFault SOAP header is present in the incoming SOAP request
      //
      if (messageData.sequenceFault != null) {
        // A SequenceFault header ends the inbound sequence when a Sequence header names it, and
        // then always fails the request, so the message is never delivered.
        if (messageData.sequence != null) {
          RMU.MS_API.getMessageAccess().terminateSequence(messageData.sequence.getIdentifier().get_value().toString(),
              MessageDirection.INBOUND);
        }
  
        throw new ReliableMessagingException("Server", "http://schemas.xmlsoap.org/soap/envelope/",
            "SequenceFault SOAP message. Reliable sequence has been terminated due to unrecoverable error.", "en", "Server");
      }
  
      //
      //    VERIFY WS-RM CONFIGURATION CALLBACK MODE AND STANDALONE MESSAGES
      //
      boolean callback = RMU.CONFIG.getConfigValue(ctxHelper, "CallbackProcessing") != null;
      boolean standalone = RMU.isProtocolSpecificStandaloneMessage(ctxHelper);
  
      //
      //    SEQUENCE TYPE SOAP HEADER IS PRESENT IN THE INCOMING SOAP REQUEST
      //
      if (messageData.sequence != null) {
        //
        //    RUN A CHECK THAT THE SEQUENCE IS KNOWN
        //
        String sequenceID = messageData.sequence.getIdentifier().get_value().toString();
        // Sequence data is synced first so isSequenceStarted sees the current state. For an
        // unknown ID, FaultCode and FaultSequenceId are stored so handleFault can add a
        // wsrm:UnknownSequence SequenceFault header, which happens only for SOAP 1.1.
        RMU.syncSequenceData(sequenceID);
        if (!RMU.isSequenceStarted(sequenceID)) {
          rmCtx.setProperty("FaultCode", "wsrm:UnknownSequence");
          rmCtx.setProperty("FaultSequenceId", sequenceID);
          throw new ReliableMessagingException("Client",
              "http://schemas.xmlsoap.org/soap/envelope/",
              "The value of wsrm:Identifier is not a known Sequence identifier.", "en", "Server");
        }
        // Stored for the response phase of the same exchange.
        rmCtx.setProperty("fd:SequenceId", sequenceID);
        WSLogTrace.setHeader("ReqMessageID", wsa.getRequestMessageID(ctx));
        WSLogTrace.setHeader("TechnicalSequenceID", sequenceID);

        //
        //    CHECK FOR LAST MESSAGE AND MESSAGE NUMBER ATTRIBUTE FROM THE SOAP REQUEST
        //
        boolean lastMessage = messageData.sequence.getLastMessage() != null;
        
        // Message number 1 skips both checks. For example, number 5 is validated against the
        // sequence state and checked against the number limit before processing.
        long messageNumber = messageData.sequence.getMessageNumber().longValue();
        if (messageNumber > 1) {
          validateReliableMessagingSequence(rmCtx, sequenceID, callback);
          checkMessageNumberExceeding(rmCtx, sequenceID, messageNumber);
        }

        if (lastMessage) {
          // The in-memory and database records of the last message number are updated under one
          // shared lock, so other threads on the same inbound sequence see both change together.
          synchronized (RMU.INBOUND_SEQUENCE_DATA_SYNCHRONIZER) {
            RMU.RMDM.updateLastMessageNumberInbound(sequenceID, messageNumber);
            ReliableMessagingHandler.updateSequenceLastMessage(sequenceID, "Inbound", messageNumber);
          }
          // A last message forces a final acknowledgement for its sequence even when no
          // AckRequested header was sent.
          ackSequence = sequenceID;

          rmCtx.setProperty("fd:LastMessage", "true");
        }

        //
        //    REQUEST THAT ORIGINALLY CONTAINS SEQUENCE TYPE SOAP HEADER IS SENT TO THE MESSAGING SYSTEM
        //

        TRACE.debugT(SIGNATURE, "Processing inbound WS-RM message");

        // processInboundReliableMessage returns 1 after a synchronous request and 3 after an
        // asynchronous store with HTTP 202 already set.
        result = processInboundReliableMessage(ctx, sequenceID, msg.getSOAPVersionNS(), messageNumber, lastMessage, standalone, callback);

        //
        //    REQUEST CONTAINS EMPTY BODY BUT SEQUENCE TYPE HEADER AND HTTP 202 RESPONSE IS SENT
        //
        EndpointReference acksTo= RMU.RMDM.getAcksTo(sequenceID);
        // An async store with no separate AcksTo endpoint must carry its acknowledgement on this
        // HTTP response. The code therefore switches to 2 and sets the flags that make
        // handleResponse write an empty body with a SequenceAcknowledgement.
        if (result == 3 && (acksTo == null || acksTo.getAddress().equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous"))) {
          // result = 2 - rollback and return SOAP response
          rmCtx.setProperty("flag:StandaloneAckResponse", "");
          rmCtx.setProperty("flag:EmptyBodyProtocolMessage", "");
          ackSequence = sequenceID;
          result = 2;
        }
      }

      //
      //    SEQUENCE ACKNOWLEDGEMENT SOAP HEADER SHOULD BE SENT TO THE CLIENT
      //
      if (ackSequence != null) {
        // Same dispatch rule as for protocol bodies: a non-anonymous AcksTo gets a separate
        // message, and any other case is answered inside the response with HTTP 200.
        EndpointReference acksTo = RMU.RMDM.getAcksTo(ackSequence);
        if (acksTo != null && !acksTo.getAddress().equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous")) {
          sendAcknowledgement(acksTo, ackSequence, MessageDirection.INBOUND,
              RMU.getSoapStubVersion(msg.getSOAPVersionNS()), null);
        } else {
          // if sequence acknowledgement to the client is requested, the response should be sent with 200 status code
          ackResponseMsg = true;

          //
          //    HTTP 200 REPOSNSE INTIALIZATION
          //
          rmCtx.setProperty("flag:AcknowledgementResponse", ackSequence);
        }
      }

      //
      //    EMPTY BODY HAS BEEN SENT AS A RESPONSE AS A SUCCESSFUL CASE
      //
      if (standalone) {
        // For a standalone message, a pending response acknowledgement gives result 2 with the
        // empty-body flags; without one, the reply is HTTP 202 with result 3.
        if (ackResponseMsg) {
          rmCtx.setProperty("flag:StandaloneAckResponse", "");
          rmCtx.setProperty("flag:EmptyBodyProtocolMessage", "");
          result = 2;
        } else {
          ((HTTPTransport) (Object) ctxHelper.getTransport()).getResponse().setStatus(202);
          result = 3;
        }
      }

      //
      //    HTTP 202 RESPONSE IS SENT - ASYNCHRONOUS PROCESSING
      //
      if (callback) {
        ((HTTPTransport) (Object) ctxHelper.getTransport()).getResponse().setStatus(202);
        // Callback mode always ends with HTTP 202 and result 3, overriding any code chosen above,
        // though flags already set on the context stay in place.
        result = 3;
      } else if(messageData.sequence == null && messageData.seqAck == null && messageData.ackRequested == null
              && messageData.sequenceFault == null) {
        // Outside callback mode, a request in which none of the WS-RM header fields of messageData
        // is set is rejected as not being a WS-RM message.
        throw new ReliableMessagingException("Server",
            "http://schemas.xmlsoap.org/soap/envelope/",
            "Invalid WS-RM message. There are no WS-RM headers within SOAP message.", "en", "Server");
      }

      return result;
    } catch (WSAddressingException ex) {
      // Each checked failure is wrapped the same way so callers see only
      // ReliableMessagingException, with the original exception as cause.
      throw new ReliableMessagingException("Request handling failed", ex);
    } catch (MessagingException ex) {
      throw new ReliableMessagingException("Request handling failed", ex);
    } catch (ParserException ex) {
      throw new ReliableMessagingException("Request handling failed", ex);
    } catch (RuntimeProcessException ex) {
      throw new ReliableMessagingException("Request handling failed", ex);
    } catch (UnmarshalException ex) {
      throw new ReliableMessagingException("Request handling failed", ex);
    }
  }

  /**
   * Always returns 1 unless it throws. It consumes the flags set by handleRequest and removes the
   * acknowledgement flags once used, so each acknowledgement is applied only once.
   */
  public int handleResponse(ConfigurationContext ctx) throws ProtocolException {
    String SIGNATURE = "handleResponse(ConfigurationContext)";
    int result = 1;
    ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;
    ConfigurationContext rmCtx = RMU.getContext(ctxHelper);
    //
    //    PROPERTY DENOTES HANDLE RESPONSE PROCEDURE
    //
    rmCtx.setProperty("flag:HandleResponseProcedure", "");
    SOAPMessage msg;
    try {
      msg = (SOAPMessage) ctxHelper.getMessage();
    } catch (RuntimeProcessException ex) {
      throw new ReliableMessagingException("Response handling failed", ex);
    }
    ProviderAddressingProtocol wsa = (ProviderAddressingProtocol) ctxHelper.getProtocol("AddressingProtocol");

    if (wsa == null) {
      throw new ReliableMessagingException("WS-Addressing context data or protocol handler not found");
    }

    try {

      // Built-in endpoint mode is set for CreateSequence and TerminateSequence, which skip the new
      // response message ID and the empty-body writing done here.
      if (rmCtx.getProperty("flag:BuildinEndpointMode") == null) {
        // Every normal response gets a fresh message ID, which is also logged as RespMessageID.
        String messageId = RMU.createMessageID();

        WSLogTrace.setHeader("RespMessageID", messageId);
        
        //
        //    WS-ADDRESSING SOAP HEADERS INITILIZATION FOR A PROTOCOL MESSAGE
        //
        wsa.setResponseMessageID(messageId, ctxHelper);

        // The message is switched to write mode before anything is written. A security protocol
        // that supports ProtocolExtensions then gets its beforeSerialization hook, and finally an
        // empty Body element is written in the request's SOAP namespace.
        if (rmCtx.getProperty("flag:EmptyBodyProtocolMessage") != null) {
          String soapVersionNS = msg.getSOAPVersionNS();

          msg.initWriteMode(soapVersionNS);

          ProviderProtocol pProt = ctxHelper.getProtocol("SecurityProtocol");
          if (pProt instanceof ProtocolExtensions) {
            ((ProtocolExtensions)pProt).beforeSerialization(ctxHelper);
          }

          try {
            msg.getBodyWriter().enter(soapVersionNS, "Body");
            msg.getBodyWriter().leave();
          } catch (IOException ex) {
            throw new ReliableMessagingException("Failed to write message body", ex);
          }
        }

        String sequenceID = (String) rmCtx.getProperty("fd:SequenceId");
      }

      //
      //    PROPERTY WS-RM ACK RESPONSE SHOULD BE SENT
      //
      String ackResponse = (String) rmCtx.getProperty("flag:AcknowledgementResponse");
      // The ID parked by handleRequest selects the sequence to acknowledge. The response action
      // becomes SequenceAcknowledgement, and a non-anonymous AcksTo address is also set as the
      // response To.
      if (ackResponse != null) {
        //
        //    WS-ADDRESSING RESPONSE ACTION SHOULD BE SET TO APPLICATION/RM/SEQUENCE ACKNOWLEDGEMENT
        //
        wsa.setResponseAction("http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceAcknowledgement", ctxHelper);

        //
        //    ACKSTO EPR WILL BE SET AS RESPONSE TO
        //
        EndpointReference acksTo = RMU.RMDM.getAcksTo(ackResponse);
        if (acksTo != null && !"http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous".equals(acksTo.getAddress())) {
          wsa.setResponseTo(acksTo.getAddress(), ctxHelper);
        }

        applySequenceAcknowledgement(msg, ackResponse, MessageDirection.INBOUND, false);
        rmCtx.removeProperty("flag:AcknowledgementResponse");
      }

      //
      //    HTTP STATUS CODES FOR STAND ALONE MESSAGE (HTTP 200 INSTEAD OF HTTP 202)
      //
      if (rmCtx.getProperty("flag:StandaloneAckResponse") != null) {
        wsa.setResponseAction("http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceAcknowledgement", ctxHelper);
        ctxHelper.setMessageSemantic(2);
        rmCtx.removeProperty("flag:StandaloneAckResponse");
        result = 1;
      }

    } catch (WSAddressingException ex) {
      throw new ReliableMessagingException("Response handling failed", ex);
    }

    return result;
  }

  /**
   * Always returns 1 unless it throws. It gives the fault a new message ID and the WS-Addressing
   * fault action. A SequenceFault header is added only when handleRequest stored a FaultCode and
   * the request used the SOAP 1.1 envelope namespace.
   */
  public int handleFault(ConfigurationContext ctx) throws ProtocolException {

    String SIGNATURE = "handleFault(ConfigurationContext)";
    ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;
    ConfigurationContext rmCtx = RMU.getContext(ctxHelper);
    ProviderAddressingProtocol wsa = (ProviderAddressingProtocol) ctxHelper.getProtocol("AddressingProtocol");

    if (wsa == null) {
      throw new ReliableMessagingException("WS-Addressing context data or protocol handler not found");
    }

    try {
      String messageId = RMU.createMessageID();
      WSLogTrace.setHeader("RespMessageID", messageId);
      wsa.setResponseMessageID(messageId, ctxHelper);
      wsa.setResponseAction("http://schemas.xmlsoap.org/ws/2004/08/addressing/fault", ctxHelper);

      // The SOAP version is read only when an RM context exists; without one, only the addressing
      // headers are set.
      if (rmCtx != null) {
        Object faultCode = rmCtx.getProperty("FaultCode");
        String soapVersionNS = null;
        try {
          SOAPMessage msg = (SOAPMessage) ctxHelper.getMessage();
          soapVersionNS = msg.getSOAPVersionNS();
        } catch (RuntimeProcessException ex) {
          throw new ReliableMessagingException("Failed to obtain message from context", ex);
        }
        if (faultCode != null && soapVersionNS != null && soapVersionNS.equals("http://schemas.xmlsoap.org/soap/envelope/")) {
          applySequenceFault(ctxHelper, rmCtx, faultCode.toString());
        }
      }
    } catch (WSAddressingException ex) {
      throw new ReliableMessagingException("Fault handling failed", ex);
    }

    return 1;
  }

  /**
   * Returns 0 or 1. It moves the reader past the SOAP Body start tag when the reader is on it,
   * then returns 1 only when the first body element is CreateSequence or TerminateSequence in the
   * WS-RM namespace. In that case it also sets built-in endpoint mode and the matching log-trace
   * semantics.
   */
  private int checkReliableProtocolBody(ProviderContextHelper ctxHelper, XMLTokenReader bodyReader) throws
      ProtocolException, ReliableMessagingException, ParserException {
    int result = 0;
    ConfigurationContext rmCtx = RMU.getContext(ctxHelper);

    SOAPMessage msg = null;
    try {
      msg = (SOAPMessage) ctxHelper.getMessage();
    } catch (RuntimeProcessException ex) {
      throw new ReliableMessagingException("Checking reliable body failed", ex);
    }

    // state 1 is the start of an element
    if (bodyReader.getState() == 1
        && bodyReader.getLocalName().equals("Body")) {
      // The Body tag is skipped only when its namespace matches the message's SOAP version;
      // otherwise the check below sees the Body element itself and returns 0.
      if (bodyReader.getURI().equals(msg.getSOAPVersionNS())) {
        bodyReader.moveToNextElementStart();
      }
    }

    //
    //    CREATE SEQUENCE BUILD-IN ENDPOINT
    //
    ProviderAddressingProtocol wsa = (ProviderAddressingProtocol) ctxHelper.getProtocol("AddressingProtocol");
    if (wsa == null) {
      throw new ReliableMessagingException("WS-Addressing context data or protocol handler not found");
    }
    // Any first element that is not a start tag, or not in the WS-RM namespace, leaves the result
    // at 0.
    if (bodyReader.getState() == 1
        && bodyReader.getURI().equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
      if (bodyReader.getLocalName().equals("CreateSequence")) {
        rmCtx.setProperty("flag:BuildinEndpointMode", "true");
        WSLogTrace.setDirection(CallEntry.Direction.INBOUND);
        WSLogTrace.setSemantics("tech-rm-cs");
        WSLogTrace.setHeader("ProcessingSteps", "parseRequest;invokeEndpoint;createResponse;sendResponse");
        WSLogTrace.setHeader("FailureStep", "0");
        WSLogTrace.setHeader("LastExecutedStep", "0");
        result = 1;
        //    TERMINATE SEQUENCE BUILD-IN ENDPOINT
      } else if (bodyReader.getLocalName().equals("TerminateSequence")) {
        rmCtx.setProperty("flag:BuildinEndpointMode", "true");
        WSLogTrace.setDirection(CallEntry.Direction.INBOUND);
        WSLogTrace.setSemantics("tech-rm-ts");
        WSLogTrace.setHeader("ProcessingSteps", "parseRequest;invokeEndpoint");
        WSLogTrace.setHeader("FailureStep", "0");
        WSLogTrace.setHeader("LastExecutedStep", "0");
        result = 1;
      }
    }

    return result;
  }

  /**
   * Adds a SequenceFault header carrying the given fault code in the WS-RM namespace, and an
   * Identifier child when FaultSequenceId was stored. For wsrm:CreateSequenceRefused it returns
   * without adding any header, even though the header element has already been created.
   */
  private void applySequenceFault(ProviderContextHelper ctxHelper, ConfigurationContext rmCtx,
      String faultCode) throws ProtocolException {

    SOAPMessage msg = null;
    try {
      msg = (SOAPMessage) ctxHelper.getMessage();
      Element element = createReliableMessagingHeader("SequenceFault");

      SequenceFaultType seqFault = new SequenceFaultType();
      if (!faultCode.equals("wsrm:CreateSequenceRefused")) {
        seqFault.setFaultCode(new QName("http://schemas.xmlsoap.org/ws/2005/02/rm", faultCode));
      } else {
        return;
      }
  
      Object sequenceID = null;
      if ((sequenceID = rmCtx.getProperty("FaultSequenceId")) != null) {
        Identifier id = new Identifier();
        // URI.create throws IllegalArgumentException, which is not caught here, when the stored
        // sequence ID is not a valid URI.
        id.set_value(URI.create(sequenceID.toString()));
        SOAPElement[] any = new SOAPElement[1];
        any[0] = new SOAPFactoryImpl().createElement("Identifier", "wsrm", "http://schemas.xmlsoap.org/ws/2005/02/rm");
        RMU.MARSHALLER_200502.marshal(id, any[0]);
        seqFault.set_any(any);
      }
  
      RMU.MARSHALLER_200502.marshal(seqFault, element);
      msg.getSOAPHeaders().addHeader(element);
    } catch (MarshalException ex) {
      throw new ReliableMessagingException("Applying sequence fault failed", ex);
    } catch (SOAPException ex) {
      throw new ReliableMessagingException("Applying sequence fault failed", ex);
    } catch (RuntimeProcessException ex) {
      throw new ReliableMessagingException("Applying sequence fault failed", ex);
    }
  }

  /**
   * Builds the messaging-system headers for one inbound sequence message and then either makes a
   * synchronous request (returns 1) or stores the serialized message asynchronously with HTTP 202
   * (returns 3). After either path it records the message as delivered and saves the link between
   * the two message IDs.
   */
  private int processInboundReliableMessage(ConfigurationContext ctx, String sequenceID, String soapVersionNS,
                                            long messageNumber, boolean lastMessage, boolean standalone, boolean callback) throws ProtocolException{
    String SIGNATURE = "processInboundReliableMessage(ConfigurationContext, String, String, long, boolean, boolean, boolean)";
    ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;
    ProviderAddressingProtocol wsa = (ProviderAddressingProtocol) ctxHelper.getProtocol("AddressingProtocol");
    if (wsa == null) {
      throw new ReliableMessagingException("WS-Addressing context data or protocol handler not found.");
    }
    try {
      ServerConnection serverConnection = RMU.MS_CF.createServerConnection("WS-RM");
      TransportHeaders msgDataHeaders = new HTTPHeaders("POST", new HashMap());
  
      String wsaMessageID = wsa.getRequestMessageID(ctxHelper);
  
      //
      //    MESSAGE ID IS FORMED BY SEQUENCE ID PLUS MESSAGE NUMBER SEPARATED BY "/"
      //    IF WS-ADDRESSING MESSAGE ID HEADER IS NOT PRESENT IT SHOULD BE GENERATED HERE
      //
      String messageID = sequenceID + "/" + String.valueOf(messageNumber);
      // A missing wsa:MessageID is replaced by a generated internal ID; a present one is passed
      // through RMU.trimMessageID before use.
      if(wsaMessageID == null) {
        wsaMessageID = RMU.createInternalMessageID();
      } else {
        wsaMessageID = RMU.trimMessageID(wsaMessageID);
      }
      msgDataHeaders.setHeader("ms:MessageId", messageID);
      msgDataHeaders.setHeader("ms:WSAMessageId", wsaMessageID);
      msgDataHeaders.setHeader("ms:SequenceId", sequenceID);
      msgDataHeaders.setHeader("ms:SequenceNumber", new Long(messageNumber));
      msgDataHeaders.setHeader("ms:LastMessage", lastMessage ? "true" : "false");
  
      //
      //    MESSAGE SUPPRESSION TIME IS FORMED BY SEQUENCE EXPIRATION TIME + A FURTHER THREE DAYS
      //
      Long expDuration = RMU.RMDM.getExpiration(sequenceID);
      Long seqStarted = RMU.RMDM.getSequenceStartTime(sequenceID);
      long persistUntil = -1;
      // Example: a sequence started at time T with expiration 600000 ms gives T + 600000 +
      // 259200000, the last term being three days in milliseconds. A missing or non-positive
      // expiration or a missing start time falls back to now plus three days, as does a negative
      // sum.
      if (expDuration != null && expDuration.longValue() > 0 && seqStarted != null) {
        persistUntil = seqStarted.longValue() + expDuration.longValue() + 259200000L;
      }
      if (persistUntil < 0) {
        persistUntil = System.currentTimeMillis() + 259200000L;
      }
      msgDataHeaders.setHeader("ms:PersistUntil", new Long(persistUntil));
      String da;
  
      //
      //    EXACTLY ONCE SET ONLY FOR SINGLE-MESSAGE SEQUENCES
      //
      if (messageNumber == 1 && lastMessage) {
        da = "ExactlyOnce";
      } else {
        da = "ExactlyOnceInOrder";
      }
      msgDataHeaders.setHeader("ms:DeliverySemantics", da);
      String wsaTo = wsa.getRequestTo(ctxHelper);
      // wsa:To becomes the endpoint URL, so its absence fails the whole message.
      if (wsaTo == null) {
        throw new ReliableMessagingException("Missing WS-Addressing information from the SOAP request (wsa:To)");
      }
      msgDataHeaders.setHeader("ms:EndpointUrl", wsaTo);
  
      String ackInterval = RMU.CONFIG.getConfigValue(ctxHelper, "AckInterval");
      String retryInterval = RMU.CONFIG.getConfigValue(ctxHelper, "RetransmissionInterval");
      String retryCount = RMU.CONFIG.getConfigValue(ctxHelper, "RetryCount");
  
      // Config values are parsed with new Long, so a non-numeric setting throws
      // NumberFormatException instead of being skipped.
      if (ackInterval != null) {
        msgDataHeaders.setHeader("ms:AcknowledgementInterval", new Long(ackInterval));
      }
      
      if (retryInterval != null) {
        TRACE.debugT(SIGNATURE, "retry interval:       " + String.valueOf(retryInterval));
        msgDataHeaders.setHeader("ms:RetryInterval", new Long(retryInterval));
      }
      if (retryCount != null) {
        TRACE.debugT(SIGNATURE, "retry count:       " + retryCount);
  
        msgDataHeaders.setHeader("ms:RetryCount", new Long(retryCount));
      }
  
      EndpointReference acksTo = RMU.RMDM.getAcksTo(sequenceID);
      if (acksTo != null && acksTo.getAddress() != null) {
        msgDataHeaders.setHeader("ms:AcknowledgementEndpoint", acksTo.getAddress());
      }
  
      EndpointReference replyToEPR = wsa.getRequestReplyTo(ctxHelper);
      // A missing ReplyTo is treated as the anonymous address, which favours synchronous mode
      // below.
      String replyTo = replyToEPR != null ? replyToEPR.getAddress() : "http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous";
      String tPattern = RMU.CONFIG.getConfigValue(ctxHelper, "TransportPattern");
  
      // Callback forces sync here. Otherwise a TransportPattern value starting with "sync" in any
      // case gives sync, while other values give async. With no pattern, an anonymous ReplyTo on a
      // non-one-way operation gives sync: request-response with anonymous ReplyTo is sync, and
      // one-way is async.
      boolean syncMode = callback;
      if (!syncMode) {
        if (tPattern != null) {
          syncMode = tPattern.toLowerCase(Locale.ENGLISH).startsWith("sync");
        } else {
          syncMode = replyTo.equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous") &&
                               !RMU.getOperationMEP(ctxHelper).equals("mep_one_way");
        }
      }
  
      if (standalone) {
        msgDataHeaders.setHeader("ms:StandaloneMessage", "true");
      }
  
      msgDataHeaders.setHeader("ms:SoapVersionNS", soapVersionNS);
  
      String rmVersionNS = RMU.CONFIG.getConfigValue(ctxHelper, "RMprotocol");
      if (rmVersionNS != null) {
        msgDataHeaders.setHeader("ms:ReliableMessagingVersionNS", rmVersionNS);
      }
  
      applyApplicationData(ctxHelper, msgDataHeaders);
      String serviceName = ctxHelper.getStaticContext().getWebServiceName();

      //
      //    SO CALLED MESSAGING QUANTITY STRUCTURE THAT SHOULD CONTAIN MESSAGE HEADERS INFORMATION
      //    IN ASCII FORMAT
      //

      msgDataHeaders.setHeader("ms:ServiceFrom",
          serviceName.length() > 60 ? serviceName.substring(0, 60) : serviceName);
      msgDataHeaders.setHeader("ms:ServiceTo",
          serviceName.length() > 60 ? serviceName.substring(0, 60) : serviceName);
      
      String action = wsa.getRequestAction(ctxHelper);
      // The action is cut to 120 characters in the same way.
      msgDataHeaders.setHeader("ms:Action",
          action.length() > 120 ? action.substring(0, 120) : action);

      TRACE.debugT(SIGNATURE, "Receiving message through the messaging system (Sequence ID: " + sequenceID +
                   "; Message Number: " + messageNumber + "; Mode: " + (syncMode ? "sync" : "async") + ")");
      TRACE.debugT(SIGNATURE, "Message details: To=" + wsaTo +
                   "; LastMessage=" + lastMessage + "; ReplyTo=" + replyTo + "; AckEndpoint=" + (acksTo != null ? acksTo.getAddress() : "N/A"));
  
      int result;
      // In sync mode no message content is stored. The headers go with an empty transport body and
      // an "N/A" password credential, and the caller gets result 1.
      if (syncMode) {
        msgDataHeaders.setHeader("ms:MessageTypeDescription", "Sync WS-RM message");
        serverConnection.request("WS-RM",
            createTransportPackage(msgDataHeaders, RMU.EMPTY_TRANSPORT_BODY),
            convertEndpointURLToEndpointForMS(ctxHelper.getTransport().getEntryPointID()),
            RMU.MS_SPI.getCredentialAccess().createPasswordCredential("N/A", "N/A"));
        result = 1;
      } else {
        ((HTTPTransport) (Object) ctxHelper.getTransport()).getResponse().setStatus(202);
        msgDataHeaders.setHeader("ms:MessageTypeDescription", "Async WS-RM message");
  
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (standalone) {
          TRACE.debugT(SIGNATURE, "Standalone technical message encountered. Only SOAP Headers will be serialized");
          RMU.serializeSOAPHeaders(((SOAPMessage) ctxHelper.getMessage()).getSOAPHeaders(), out);
        } else {
          TRACE.debugT(SIGNATURE, "Hibernating WS server runtime.");
          RuntimeEnvironment runtime = ctxHelper.getEnvironment();
          runtime.hibernate(ctx, out);
        }
        byte[] serializedMsg = out.toByteArray();

        //
        //    SO CALLED MESSAGING QUANTITY STRUCTURE THAT SHOULD CONTAIN MESSAGE SERIALIZATION
        //    IN BINARY FORMAT
        //
        
        // disabling tracing for the net passport provider
        Payload payload = new PayloadImpl();
        payload.setContent(serializedMsg);

        // When tracing is active, the passport trace flag is switched off only around fetching the
        // passport and then re-enabled for the web services locations.
        if(!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)){
          WSLogTrace.disablePassportTraceFlag();
        }
        byte[] passport = DsrRegistry.getDsrPassportProvider().getDSRPassport().getNetPassport();
        if(!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)){
          WSLogTrace.enablePassportTraceFlag(WSLogTrace.WEBSERVICES_LOCATIONS);
        }
        // The passport travels as a second payload next to the message bytes, named
        // ms:SessionPassport, with the byte-array class name as its content type.
        Payload passLoad = new PayloadImpl();
        passLoad.setContent(passport);
        passLoad.setName("ms:SessionPassport");
        passLoad.setContentType(passport.getClass().toString());

        // Marks the storeInMS step only for the default rm-store semantics set by handleRequest.
        if ("rm-store".equals(WSLogTrace.getSemantics())) {
          WSLogTrace.setHeader("FailureStep", "1");
          WSLogTrace.setHeader("LastExecutedStep", "1");
        }

        // The current subtask is replaced by storeInMS for the duration of the store. It is popped
        // again once the store completes.
        ThreadWrapper.popSubtask();
        ThreadWrapper.pushSubtask("storeInMS", 3);
        // The finally block pops the storeInMS subtask even when receive throws, keeping the
        // thread's subtask stack balanced.
        try {
          serverConnection.receive("WS-RM",
              createTransportPackage(msgDataHeaders, createTransportBody(payload, passLoad)),
              convertEndpointURLToEndpointForMS(ctxHelper.getTransport().getEntryPointID()), null, true);
        } finally {
          ThreadWrapper.popSubtask();
        }
        result = 3;
        
        // Clearing FailureStep after a successful store shows that no step failed.
        WSLogTrace.setHeader("FailureStep", null);
      }
      // Runs after both sync and async paths but only when no exception was thrown, so a failed
      // hand-over records no delivered message number.
      RMU.RMDM.setDeliveredMessage(sequenceID, MessageDirection.INBOUND, messageNumber);
      MessageMonitoringHandler.insertMessageIDs(messageID, wsaMessageID);
      return result;
    } catch (WSAddressingException ex) {
      throw new ReliableMessagingException("Processing inbound reliable message failed", ex);
    } catch (HibernationEnvironmentException ex) {
      throw new ReliableMessagingException("Processing inbound reliable message failed", ex);
    } catch (MessagingException ex) {
      throw new ReliableMessagingException("Processing inbound reliable message failed", ex);
    } catch (RuntimeProcessException ex) {
      throw new ReliableMessagingException("Processing inbound reliable message failed", ex);
    }
  }

  /**
   * Pairs the prepared headers with a body for the messaging-system calls above.
   */
  private TransportPackage createTransportPackage(TransportHeaders msgDataHeaders, TransportBody transportBody) {
    return new TransportPackage(msgDataHeaders, transportBody);
  }

  private TransportBody createTransportBody(Payload payload, Payload passLoad) throws MessageFormatException {
    // Both payloads are rendered into a single transport body, message bytes first and passport
    // second, in the order passed.
    return new TransportBody(ReliableMessagingMessage.renderTransportBody(payload, passLoad));
  }

}
