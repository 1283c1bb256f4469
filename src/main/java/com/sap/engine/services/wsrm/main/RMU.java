/*
 * Static helper hub for the reliable messaging service. initReliableMessagingUtility fills the
 * shared messaging-system handles and the web services runtime; methods that use MS_API, MS_SPI or
 * WS_RUNTIME_ENV depend on it having run first. Other methods give client and provider
 * configuration contexts an RM sub-context, decide whether RM applies to a call, and build
 * sequence IDs, message IDs and URLs. Sequence start, expiry and sync state live in the shared
 * RMDH/RMDM holders. Client configuration can be copied between contexts, recorded and later
 * replayed or removed. The two restart methods rebuild hibernated client or provider runtimes from
 * message bytes and restart them; on the client side the logical sequence id is first swapped for
 * the technical one.
 */
package com.sap.engine.services.wsrm.main;

import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.interfaces.messaging.api.APIAccess;
import com.sap.engine.interfaces.messaging.api.ConnectionFactory;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.SPIAccess;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.webservices.esp.ApplicationWebServiceContextExt;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;
import com.sap.engine.interfaces.webservices.esp.RuntimeEnvironment;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.services.webservices.espbase.WSLogTrace;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientHibernationEnvironment;
import com.sap.engine.services.webservices.espbase.client.bindings.PublicProperties;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientHibernationEnvironmentImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.StaticConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.configuration.Behaviour;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import com.sap.engine.services.webservices.espbase.messaging.SOAPHeaderList;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.messaging.impl.SOAPMessageImpl;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.WSAddressingException;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.impl.ProviderAddressingProtocolImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.Cookie;
import com.sap.engine.services.wsrm.buildin.ns200502.ReliableBuildinEndpoint200502;
import com.sap.engine.services.wsrm.common.ContextLookup;
import com.sap.engine.services.wsrm.common.Registry;
import com.sap.engine.services.wsrm.common.ReliableConfiguration;
import com.sap.engine.services.wsrm.common.ReliableMessagingConstants;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.generated.ns200502.WSRMReservedService;
import com.sap.engine.services.wsrm.generated.ns200502.types.AckRequestedType;
import com.sap.engine.services.wsrm.generated.ns200502.types.Identifier;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceType;
import com.sap.engine.services.wsrm.main.data.ReliableMessagingDataHolder;
import com.sap.engine.services.wsrm.main.data.ReliableMessagingDataManager;
import com.sap.engine.services.wsrm.main.db.PersistentSequenceData;
import com.sap.engine.services.wsrm.main.db.ReliableMessagingHandler;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.engine.services.wsrm.protocols.ns200502.ReliableMessageData;
import com.sap.engine.services.wsrm.protocols.ns200502.ReliableMessagingCustomProtocol;
import com.sap.engine.system.ThreadWrapper;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUIDGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.naming.NamingException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility class for reliable messaging. 
 */
public final class RMU {
  /**
   * Besides identifying this class, this string keys the TRACE instance and is passed as the trace
   * signature when sendCreateSequence reports a failure.
   */
  public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/RMU.java#1 $";
  /**
   * Shared tracer for every method here; each method passes its own SIGNATURE string to it, and
   * sendCreateSequence passes VERSION_ID.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  //	Document (XML parser)
  public static Document DOCUMENT = null;
  //	Backend Messaging System API
  public static APIAccess MS_API = null;
  //	Backend Messaging System SPI
  public static SPIAccess MS_SPI = null;
  //	Backend Messaging System Connection Factory
  public static ConnectionFactory MS_CF = null;
  //	Webservices application context
  public static ApplicationWebServiceContextExt WS_APPLICATION_CTX = null;
  //	Webservices runtime environment
  public static RuntimeEnvironment WS_RUNTIME_ENV = null;
  //	JAX-RPC marshaling utility for SAP RM Protocol 2005/02 
  public static XMLMarshaller MARSHALLER_200502 = new XMLMarshaller();
  //	Managed Buildin endpoint for Reliable Messaging
  public static ReliableBuildinEndpoint200502 BUILDIN_200502 = new ReliableBuildinEndpoint200502();
  //	Global GUID generator
  public static IGUIDGenerator GUID_GEN = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
  //	Global data holder
  public static ReliableMessagingDataHolder RMDH = ReliableMessagingDataHolder.getInstance();
  //	Global data manager
  public static ReliableMessagingDataManager RMDM = ReliableMessagingDataManager.getInstance();
  //	Global configuration holder
  public static ReliableConfiguration CONFIG = ReliableConfiguration.getInstance();
  //	Empty Transport body
  public static TransportBody EMPTY_TRANSPORT_BODY = new TransportBody(new byte[1]);

  //	Authentication - Username
  private static final QName AUTH_USER = PublicProperties.C_SEC_USERNAME;
  //	Authentication - Password
  private static final QName AUTH_PASS = PublicProperties.C_SEC_PASSWORD;
  //	Authentication - Method - old name
  private static final QName AUTH_METHOD_OLD = PublicProperties.C_SEC_METHOD;

  //	Proxy host
  private static final QName PROXY_HOST = PublicProperties.C_PROXY_HOST;
  //	Proxy port
  private static final QName PROXY_PORT = PublicProperties.C_PROXY_PORT;

  //	Basic authentication - Username
  private static final QName AUTH_BASIC_USER = PublicProperties.AUTHENTICATION_METHOD_BASIC_USER_QNAME;
  //	Basic authentication - Password
  private static final QName AUTH_BASIC_PASS = PublicProperties.AUTHENTICATION_METHOD_BASIC_PASS_QNAME;
  //	Authentication - Method - new name
  private static final QName AUTH_METHOD_NEW = PublicProperties.AUTHENTICATION_METHOD_QNAME;

  //	Reserved client proxy for WSRM 2005/02
  private static WSRMReservedService PRX_200502 = null;

  //	Synchronization object used to make synchronization by Acknowledgment ID
  public static final Object SYNC_OBJ_ACKS = new Object();
  //	Synchronization object used when loading inbound sequence data
  public static final Object INBOUND_SEQUENCE_DATA_SYNCHRONIZER = new Object();
  
  //	Flag which is set once the server's start is complete
  public static boolean isServerRunning = false;

  //	Provides access to reliable messaging common document
  public static Document getDocument() throws ReliableMessagingException {
    // Built on the first call and then shared by all callers as one empty DOM document.
    if (DOCUMENT == null) {
      try {
        DOCUMENT = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      } catch (ParserConfigurationException ex) {
        // On parser setup failure DOCUMENT stays null, so a later call tries again.
        throw new ReliableMessagingException("Creating new document failed", ex);
      }
    }
    return DOCUMENT;
  }

  //	Pre-initializes needed components 
  public static void initReliableMessagingUtility() throws IOException, TypeMappingException,
      ReliableMessagingException {
    //Get Provider instance and find the stream containing the type registry
    ReliableMessagingProvider provider = ReliableMessagingProvider.getInstance();
    // The type registry is read through the provider's library class loader rather than RMU's own
    // loader.
    String typePath = "com/sap/engine/services/wsrm/generated/ns200502/types/frm/types.xml";
    InputStream typeSystem = provider.getLibraryClassLoader().getResourceAsStream(typePath);
    // If the registry is missing, nothing is initialised: the marshaller and all looked-up handles
    // keep their prior values.
    if (typeSystem == null) {
      throw new IOException("Unable to open type mapping registry: " + typePath);
    }
    // The stream supplies the 2005/02 type definitions; RMU's class loader is used to resolve the
    // mapped classes.
    MARSHALLER_200502.init(typeSystem, RMU.class.getClassLoader());
    typeSystem.close();
    try {
      // The lookups run in this order. A NamingException stops the rest, leaving the later handles
      // as they were, and is rethrown wrapped in ReliableMessagingException.
      WS_APPLICATION_CTX = (ApplicationWebServiceContextExt) ContextLookup.getInstance().lookup("wsContext/ApplicationWebServiceContext");
      WS_RUNTIME_ENV = (RuntimeEnvironment) ContextLookup.getInstance().lookup("/wsContext/RuntimeProcessor");
      MS_API = (APIAccess) ContextLookup.getInstance().lookup("com.sap.engine.interfaces.messaging.api");
      MS_SPI = (SPIAccess) ContextLookup.getInstance().lookup("com.sap.engine.interfaces.messaging.spi");
      MS_CF = (ConnectionFactory) ContextLookup.getInstance().lookup("MessagingConnectionFactory");
    } catch (NamingException ex) {
      throw new ReliableMessagingException("Initializing reliable messaging utility failed", ex);
    }
  }

  //	Return Sub Context of the given context to be used exclusively for RM purposes 
  public static ConfigurationContext getContext(ConfigurationContext ctx) {
    // Only client and provider contexts get an RM sub-context; any other context type yields null.
    // The flags this class stores through the result (flag:StandaloneRequest, flag:rmEnabled,
    // flag:HandleResponseProcedure) are read back through later calls to this method.
    ConfigurationContext result = null;
    if (ctx instanceof ClientConfigurationContext) {
      // The sub-context hangs off the dynamic context, under the same key that removeContext
      // removes.
      result = ((ClientConfigurationContext) ctx).getDynamicContext().createSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/");
    } else if (ctx instanceof ProviderContextHelper) {
      result = ((ProviderContextHelper) ctx).getDynamicContext().createSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/");
    }
    return result;
  }

  //	Removes RM Sub Context from the given context 
  public static ConfigurationContext removeContext(ConfigurationContext ctx) {
    // Returns what removeSubContext returns for the RM key, or null when the context is neither a
    // client nor a provider context.
    ConfigurationContext result = null;
    if (ctx instanceof ClientConfigurationContext) {
      result = ((ClientConfigurationContext) ctx).getDynamicContext().removeSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/");
    } else if (ctx instanceof ProviderContextHelper) {
      result = ((ProviderContextHelper) ctx).getDynamicContext().removeSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/");
    }
    return result;
  }

  //	Return persistable Sub Context of the given context to be used exclusively for RM purposes 
  public static ConfigurationContext getPeristContext(ConfigurationContext ctx) {
    // Same key as getContext, but created under the persistable context instead of the dynamic
    // one.
    ConfigurationContext result = null;
    if (ctx instanceof ClientConfigurationContext) {
      result = ((ClientConfigurationContext) ctx).getPersistableContext().createSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/");
    } else if (ctx instanceof ProviderContextHelper) {
      result = ((ProviderContextHelper) ctx).getPersistableContext().createSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/");
    }
    return result;
  }

  //	Return persistable Sub Context of the given context used for RM hibernation data 
  public static ConfigurationContext getReliableHibernateContext(ConfigurationContext ctx) {
    // Uses a separate hibernate key under the persistable context. restartClientRuntime reads
    // fd:LogicalSequenceId and fd:LastMessage from this sub-context.
    ConfigurationContext result = null;
    if (ctx instanceof ClientConfigurationContext) {
      result = ((ClientConfigurationContext) ctx).getPersistableContext().createSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/hibernate/");
    } else if (ctx instanceof ProviderContextHelper) {
      result = ((ProviderContextHelper) ctx).getPersistableContext().createSubContext(
          "http://www.sap.com/710/soap/features/reliableMessaging/hibernate/");
    }
    return result;
  }

  //	Return backend messaging system API
  public static APIAccess getMessagingSystemAPI() {
    // Null until initReliableMessagingUtility has completed its lookups.
    return MS_API;
  }

  //	Return stored SPI
  public static SPIAccess getMessagingSystemSPI() {
    // Null until initReliableMessagingUtility has completed its lookups.
    return MS_SPI;
  }

  //	Checks whether reliable messaging is enabled for the given context
  public static boolean isEnabled(ConfigurationContext context) throws ReliableMessagingException {
    // Checks run in order and stop at the first positive one: "enabled", then "enableWSRM" in the
    // NW05 feature namespace, then provider control operations, then RM headers in a standalone
    // message, then the flag:rmEnabled marker.
    String enabled = CONFIG.getConfigValue(context, "enabled");
    // The comparison ignores case under the English locale, so "TRUE" or "True" enable RM; null or
    // any other text counts as false.
    boolean result = (enabled != null && enabled.toLowerCase(Locale.ENGLISH).equals("true"));
    if (result == false) {
      enabled = CONFIG.getConfigValue(context, "enableWSRM",
          "http://www.sap.com/NW05/soap/features/wsrm/");
      result = (enabled != null && enabled.toLowerCase(Locale.ENGLISH).equals("true"));
    }
    try {
      // checkForOperation must return true before the operation name is checked. It returns false
      // when callback processing is configured or the request is already marked standalone.
      if (result == false && context instanceof ProviderContextHelper && checkForOperation((ProviderContextHelper) context)) {
        String operationName = ((ProviderContextHelper) context).getOperation().getWSDLOperationName();
        // These three protocol operations turn RM on even when no configuration enables it.
        if (operationName.equals("CreateSequence")
            || operationName.equals("TerminateSequence")
            || operationName.equals("CreateSequenceResponse")) {
          result = true;
        }
      }
    } catch (RuntimeProcessException ex) {
      throw new ReliableMessagingException("Checking whether WSRM is enabled failed", ex);
    }
    if (result == false) {
      result = checkForReliableHeaders(context);
    }
    if (result == false) {
      // restartServiceRuntime sets this marker on restored provider contexts, so a restored
      // request counts as RM-enabled without any configuration.
      result = (getContext(context).getProperty("flag:rmEnabled") != null);
    }
    return result;
  }

  //	Checks whether protocol (2005/02)-specific messages are standalone <ACKREQUESTED|LASTMESSAGE> or don't have this property
  public static boolean isProtocolSpecificStandaloneMessage(ProviderContextHelper ctxHelper) throws ReliableMessagingException {
    boolean result = false;
    // A positive answer is cached as flag:StandaloneRequest, and later calls return true without
    // asking addressing again. Negative answers are not cached, so the action is read again on
    // each call.
    ConfigurationContext rmCtx = getContext(ctxHelper);
    if (rmCtx.getProperty("flag:StandaloneRequest") == null) {
      // The cast expects the registered "AddressingProtocol" to be this implementation class; a
      // WSAddressingException from reading the action is wrapped.
      ProviderAddressingProtocolImpl addrProtocol = (ProviderAddressingProtocolImpl)ctxHelper.getProtocol("AddressingProtocol");
      String requestAction;
      try {
        requestAction = addrProtocol.getRequestAction(ctxHelper);
      } catch (WSAddressingException e) {
        throw new ReliableMessagingException(e);
      }
      // Only the 2005/02 AckRequested and LastMessage actions count; for example, a CreateSequence
      // action leaves the result false.
      if ("http://schemas.xmlsoap.org/ws/2005/02/rm/AckRequested".equals(requestAction)
          || "http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage".equals(requestAction)) {
        result = true;
        rmCtx.setProperty("flag:StandaloneRequest", "");
      } else {
        result = false;
      }
    } else {
      result = true;
    }
    return result;
  }

  //	Returns the endpoint URL of the given context
  public static String getEndpointURL(ConfigurationContext ctx) throws ReliableMessagingException {
    // The anonymous URI is returned only for contexts that are neither client nor provider
    // contexts.
    String result = getAnonymousURI(ctx);
    if (ctx instanceof ClientConfigurationContext) {
      result = PublicProperties.getEndpointURL((ClientConfigurationContext) ctx);
    } else if (ctx instanceof ProviderContextHelper) {
      ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;
      String urlHttpAlias = ctxHelper.getStaticContext().getEndpointRequestURI();
      ReliableMessagingProvider provider = ReliableMessagingProvider.getInstance();
      result = "http://";
      result += provider.getLocalHost();
      if (ReliableMessagingProvider.getInstance().getLocalHttpPort() != 80) {
        result += ":" + String.valueOf(provider.getLocalHttpPort());
      }
      // A slash is added only when the alias lacks a leading one, so the result never has a
      // doubled or missing separator.
      if (!urlHttpAlias.startsWith("/")) {
        result += "/";
      }
      result += urlHttpAlias;
    }
    return result;
  }

  //	Returns reliable messaging callback URL; anonymous URI unless the transport pattern is asynchronous
  public static String getCallbackURL(ConfigurationContext context) throws ReliableMessagingException {
    String result = getAnonymousURI(context);
    String tPattern = CONFIG.getConfigValue(context, "TransportPattern");
    if (tPattern != null && tPattern.toLowerCase(Locale.ENGLISH).startsWith("async")) {
      ReliableMessagingProvider provider = ReliableMessagingProvider.getInstance();
      result = "http://";
      result += provider.getLocalHost();
      if (ReliableMessagingProvider.getInstance().getLocalHttpPort() != 80) {
        result += ":" + String.valueOf(provider.getLocalHttpPort());
      }
      result += "/WSRMCallback/Default";
    }
    return result;
  }

  //	Returns anonymous WSA URI
  public static String getAnonymousURI(ConfigurationContext configurationContext) throws ReliableMessagingException {
    // The argument is ignored; every call returns the WS-Addressing 2004/08 anonymous role URI.
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous";
  }
  
  //	Creates a new sequence ID based on the global GUID generator
  public static String createSequenceID() {
    // Each call draws a fresh GUID; the prefix separates sequence IDs from message IDs, which
    // createMessageID builds with a urn:uuid: prefix.
    return "http://sap.com/guid/" + GUID_GEN.createGUID().toString();
  }
  
  //	Creates a message ID based on the global GUID generator
  public static String createMessageID() {
    return "urn:uuid:" + GUID_GEN.createGUID().toString();
  }

  //	Creates an internal message ID (upper case, without dashes) based on the global GUID generator
  public static String createInternalMessageID() {
    // Dashes are removed and letters upper-cased, so a 36-character dashed GUID text becomes 32
    // characters, the form convertGUIDtoURN expects.
    return GUID_GEN.createGUID().toString().replace("-","").toUpperCase(Locale.ENGLISH);
  }

  //	Converts a GUID without dashes to URN format
  public static String convertGUIDtoURN(String messageID) {
    // "urn:uuid:" is 9 characters, so offsets 17, 22, 27 and 32 place dashes after 8, 12, 16 and
    // 20 GUID characters, where each offset already counts the earlier dashes. This gives the
    // 8-4-4-4-12 layout. Input much shorter than 32 characters makes an offset exceed the length,
    // and StringBuilder.insert then throws.
    return new StringBuilder("urn:uuid:" + messageID).insert(17, "-").insert(22, "-").insert(27, "-").insert(32, "-").toString();
  }
  
  //	Strips the URN/UUID prefixes and dashes from the message ID
  public static String trimMessageID(String messageID) {
    // The longer prefix is removed first; removing "uuid:" first would leave "urn:" behind. Every
    // dash and every occurrence is removed, not only a leading prefix, and letter case is kept.
    return messageID.replace("urn:uuid:","").replace("uuid:","").replace("-","");
  }
  
  //	Records the current time as start time of the sequence
  public static long startSequenceID(String sequenceID) {
    // Any earlier start time for the same ID is overwritten; isSequenceExpired measures the
    // lifetime from this value.
    long result = System.currentTimeMillis();
    RMDH.seqStart.put(sequenceID, Long.valueOf(result));
    return result;
  }

  //	Records the given start time of the sequence
  public static void startSequenceID(String sequenceID, long startTime) {
    // This overload takes a known time; syncInboundSequenceData uses it to restore a persisted
    // start time.
    RMDH.seqStart.put(sequenceID, new Long(startTime));
  }

  //	Checks whether the sequence is already started
  public static boolean isSequenceStarted(String sequenceID) {
    return RMDH.seqStart.containsKey(sequenceID);
  }
  
  //	Checks whether the sequence is expired
  public static boolean isSequenceExpired(String sequenceID) {
    // A sequence counts as expired when either its start time or its expiration is unknown.
    boolean result = true;
    Long started = RMDH.seqStart.get(sequenceID);
    Long expiration = RMDH.seqExpires.get(sequenceID);
    if (started != null && expiration != null) {
      // A positive expiration is a lifetime in milliseconds added to the start. For example, start
      // 1000 and expiration 500 count as expired once the clock passes 1500. Zero or a negative
      // value means the sequence never expires.
      if (expiration.longValue() > 0) {
        result = (System.currentTimeMillis() > (started.longValue() + expiration.longValue()));
      } else if (expiration.longValue() <= 0) {
        result = false;
      }
    }
    return result;
  }
  
  //	Terminates the sequence identified by the given sequence ID in the given direction
  public static void terminateSequence(String sequenceID, MessageDirection direction) throws MessagingException {
    final String SIGNATURE = "terminateSequence(String, MessageDirection)";
    TRACE.debugT(SIGNATURE, "Terminating MS Sequence ID: "+sequenceID+"; MessageDirection: "+direction);
    // The messaging system terminates the sequence first; if that throws MessagingException, the
    // in-memory caches are kept.
    MS_API.getMessageAccess().terminateSequence(sequenceID, direction);
    // Only the caches for the given direction are cleared.
    RMDH.clearSequenceCaches(sequenceID, direction);
  }

  //	Checks whether sequence is terminated both on Inbound and Outbound MessageDirections
  public static boolean isSequenceTerminated(String sequenceID) throws ReliableMessagingException {
    // Both directions must be terminated. If the inbound direction is not, the outbound status is
    // never queried.
    return isSequenceTerminated(sequenceID, MessageDirection.INBOUND) && isSequenceTerminated(sequenceID, MessageDirection.OUTBOUND);
  }

  //	Checks whether sequence is terminated based on MessageDirection 
  public static boolean isSequenceTerminated(String sequenceID, MessageDirection direction) throws ReliableMessagingException {
    SequenceStatus conStatus = SequenceStatus.NONE;
    try {
      conStatus = MS_API.getMessageAccess().getSequenceStatus(sequenceID, direction);
    } catch (MessagingException ex) {
      throw new ReliableMessagingException("Checking whether sequence is terminated failed", ex);
    }
    // A null status is treated like TERMINATED. The NONE start value matters only if the call
    // returns it.
    return (conStatus == null || conStatus == SequenceStatus.TERMINATED);
  }

  //	Constructs namespace-dependent SOAP Stub version 
  public static String getSoapStubVersion(String soapVersionNS) {
    // Null or any unrecognised namespace gives "soap11"; only the SOAP 1.2 envelope namespace
    // gives "soap12".
    String result = "soap11";
    if (soapVersionNS != null) {
      if (soapVersionNS.equals("http://schemas.xmlsoap.org/soap/envelope/")) {
        result = "soap11";
      } else if (soapVersionNS.equals("http://www.w3.org/2003/05/soap-envelope")) {
        result = "soap12";
      }
    }
    return result;
  }

  //	Constructs SOAP Stub version from the persistable context or, if missing, from the interface data
  public static String getSoapStubVersion(ClientConfigurationContext ctx) {
    // The persisted SOAPVersion wins, and an empty value counts as missing. The interface data is
    // the fallback; one of the two must supply a value for the lower-casing to work.
    String result = (String) ctx.getPersistableContext().getProperty("SOAPVersion");
    if (result == null || result.equals("")) {
      result = ctx.getStaticContext().getInterfaceData().getProperty("SoapVersion");
    }
    return result.toLowerCase(Locale.ENGLISH);
  }

  //	Returns the MEP of the current client operation
  public static String getOperationMEP(ClientConfigurationContext clientCtx) {
    // The request-response default applies only when the context has no operation name. Otherwise
    // the mapping's OperationMep property is returned as is, and may be null.
    String result = "mep_req_resp";
    String operationName = clientCtx.getOperationName();
    if (operationName != null) {
      // The client side looks the operation up by its Java name; the provider overload below uses
      // the WSDL name.
      OperationMapping oMapping = clientCtx.getStaticContext().getInterfaceData().getOperationByJavaName(operationName);
      result = oMapping.getProperty("OperationMep");
    }
    return result;
  }

  //	Returns the MEP of the current provider operation
  public static String getOperationMEP(ProviderContextHelper ctxHelper) throws RuntimeProcessException {
    String result = "mep_req_resp";
    String operationName = ctxHelper.getOperation().getWSDLOperationName();
    if (operationName != null) {
      // The mapping comes from the interface mapping of the provider's static context, keyed by
      // WSDL operation name.
      OperationMapping oMapping = ctxHelper.getStaticContext().getInterfaceMapping().getOperationByWSDLName(operationName);
      result = oMapping.getProperty("OperationMep");
    }
    return result;
  }

  //	Checks whether a standalone provider message carries reliable messaging headers
  private static boolean checkForReliableHeaders(ConfigurationContext context) throws ReliableMessagingException {
    boolean result = false;
    // Only provider requests that are standalone AckRequested/LastMessage messages are examined.
    // The call to isProtocolSpecificStandaloneMessage may also set flag:StandaloneRequest.
    if (context instanceof ProviderContextHelper && isProtocolSpecificStandaloneMessage((ProviderContextHelper)context)) {
      ProviderContextHelper ctxHelper = (ProviderContextHelper) context;
      try {
        SOAPMessage msg = (SOAPMessage) ctxHelper.getMessage();
        Element[] headers = msg.getSOAPHeaders().getHeaders();
        // The RM namespace comes from the "RMprotocol" configuration value; if it is missing or
        // empty, no header can match and the result stays false.
        String rmVersionNS = CONFIG.getConfigValue(context, "RMprotocol");
        if (headers != null && rmVersionNS != null && rmVersionNS.equals("") == false) {
          for (int i = 0; i < headers.length; i++) {
            // A header matches on namespace plus one of three local names; the loop stops at the
            // first match, and null headers or names are skipped.
            if ((headers[i] != null) 
              && (headers[i].getNamespaceURI() != null) && headers[i].getNamespaceURI().equals(rmVersionNS) 
              && (headers[i].getLocalName() != null) 
              && ((headers[i].getLocalName().equals("Sequence")) 
              || (headers[i].getLocalName().equals("SequenceAcknowledgement")) 
              || (headers[i].getLocalName().equals("AckRequested")))
            ) {
              result = true;
              break;
            }
          }
        }
      } catch (RuntimeProcessException ex) {
        throw new ReliableMessagingException("Checking for reliable headers failed", ex);
      }
    }
    return result;
  }

  //	Decides whether for the current operation standalone processing must be done
  public static boolean checkForOperation(ProviderContextHelper ctxHelper) throws ReliableMessagingException {
    // 1. If callback processing is configured, return immediately.
    String callbackProcessing = CONFIG.getConfigValue(ctxHelper.getStaticContext().getRTConfiguration(), "CallbackProcessing");
    // Any non-null value turns standalone processing off, whatever the value.
    if (callbackProcessing != null) {
      return false;
    }

    // 2. Return immediately if the request is already marked as standalone
    ConfigurationContext rmCtx = getContext(ctxHelper);
    Object flagStandaloneReq = rmCtx.getProperty("flag:StandaloneRequest");
    if (flagStandaloneReq != null) {
      return false;
    }
    
    // 3. Check for the handle response procedure flag
    Object flagHandleResp =  rmCtx.getProperty("flag:HandleResponseProcedure");
    // When the handle-response flag is set, the method returns true even for standalone control
    // messages, and the standalone test is skipped.
    boolean isFlagHandleResp = flagHandleResp != null;

    // 4. Otherwise the operation applies unless this is a protocol-specific standalone control message
    return (isFlagHandleResp || !isProtocolSpecificStandaloneMessage(ctxHelper));
  }

  //  Parses milliseconds from XML Schema representation for duration. 
  public static Long parseSchemaDuration(String duration) throws ProtocolException {
    DatatypeFactory fact;
    try {
      fact = DatatypeFactory.newInstance();
      // Per the javax.xml.datatype contract, invalid lexical text throws IllegalArgumentException
      // and null throws NullPointerException. Neither is wrapped here.
      Duration parsedDuration = fact.newDuration(duration);
      if (parsedDuration == null) {
        throw new ReliableMessagingException("Unable to parse (xs:duration) value " + duration);
      }
      // Milliseconds are computed from the current date, so month and year lengths vary. For
      // example, "PT30S" gives 30000 and "P1D" gives 86400000.
      return new Long(parsedDuration.getTimeInMillis(Calendar.getInstance()));
    } catch (DatatypeConfigurationException e) {
      throw new ReliableMessagingException("Could not get instance of Datatype Factory", e);
    }
  }

  //  Converts long to Schema Duration.
  public static Duration newDuration(long timeInMillisec) throws ReliableMessagingException {
    DatatypeFactory fact;
    Duration parsedDuration = null;
    try {
      fact = DatatypeFactory.newInstance();
      // The sign of the input carries over to the duration. For example, 90000 gives a positive
      // duration of one minute thirty seconds.
      parsedDuration = fact.newDuration(timeInMillisec);
      if (parsedDuration == null) {
        throw new ReliableMessagingException("Unable to parse long value " + timeInMillisec);
      }
    } catch (DatatypeConfigurationException e) {
      throw new ReliableMessagingException("Could not get instance of Datatype Factory", e);
    }
    return parsedDuration;
  }
  
  //	copy the dynamic context
  public static void copyDynamicProperties(ClientConfigurationContext ctxSource, ClientConfigurationContext ctxTarget) {
    // Does nothing when either context is null. A property absent in the source leaves the
    // target's value untouched.
    if (ctxSource != null && ctxTarget != null) {
      ConfigurationContext pCtxSource = ctxSource.getDynamicContext();
      ConfigurationContext pCtxTarget = ctxTarget.getDynamicContext();
      Object propValue;

      // Copy Session cookies
      if ((propValue = pCtxSource.getProperty("SessionCoockie")) != null && propValue instanceof ArrayList) {
        pCtxTarget.setProperty("SessionCoockie", deepCloneArrayList((ArrayList<Cookie>)propValue));
      }

      // Copy HTTP Headers
      if ((propValue = pCtxSource.getProperty("httpRequestHeaders")) != null && propValue instanceof Hashtable) {
        // Header names and value arrays are copied into new objects for the same reason.
        pCtxTarget.setProperty("httpRequestHeaders", deepCloneHashtable((Hashtable<String, String[]>)propValue));
      }

      // Copy transportguarantee data
      String property = new QName("http://www.sap.com/webas/630/soap/features/authentication", "TransportGuaranteeFeature").toString();
      if ((propValue = pCtxSource.getProperty(property)) != null) {
        // The transport guarantee and authentication values are passed as they are, without the
        // cloning used for cookies and headers.
        pCtxTarget.setProperty(property, propValue);
      }

      // Copy authentication data
      property = new QName("http://www.sap.com/webas/630/soap/features/authentication", "AuthenticationFeature").toString();
      if ((propValue = pCtxSource.getProperty(property)) != null) {
        pCtxTarget.setProperty(property, propValue);
      }
    }
  }

  //  Performs deep copy of a cookie list
  private static ArrayList<Cookie> deepCloneArrayList(ArrayList<Cookie> list) {
    ArrayList<Cookie> result = new ArrayList<Cookie>();
    if (list != null && list.isEmpty() == false) {
      for (Cookie cookie : list) {
        result.add((Cookie) cookie.clone());
      }
    }
    return result;
  }

  //  Performs deep hashtable copy
  private static Hashtable<String, String[]> deepCloneHashtable(Hashtable<String, String[]> table) {
    Hashtable<String, String[]> result = new Hashtable<String, String[]>();
    if (table != null && table.isEmpty() == false) {
      Enumeration<String> keys = table.keys();
      String key = null;
      String[] value = null;
      while (keys.hasMoreElements()) {
        key = keys.nextElement();
        value = table.get(key);
        result.put(new String(key), deepCloneStringArray(value));
      }
    }
    return result;
  }

  //  Performs deep string array copy
  private static String[] deepCloneStringArray(String[] array) {
    String[] result = null;
    if (array != null) {
      result = new String[array.length];
      if (array.length > 0) {
        for (int i = 0; i < array.length; i++) {
          result[i] = new String(array[i]);
        }
      }
    }
    return result;
  }

  //	copy the persists context
  public static void copyPersistentProperties(ClientConfigurationContext ctxSource, ClientConfigurationContext ctxTarget) {
    // Copies credentials and proxy settings under both the old and the new property names, as
    // strings. Properties missing in the source are not removed from the target.
    if (ctxSource != null && ctxTarget != null) {
      ConfigurationContext pCtxSource = ctxSource.getPersistableContext();
      ConfigurationContext pCtxTarget = ctxTarget.getPersistableContext();
      Object propValue;

      //	Authentication
      if ((propValue = pCtxSource.getProperty(AUTH_USER.toString())) != null) {
        pCtxTarget.setProperty(AUTH_USER.toString(), propValue.toString());
      }
      if ((propValue = pCtxSource.getProperty(AUTH_PASS.toString())) != null) {
        pCtxTarget.setProperty(AUTH_PASS.toString(), propValue.toString());
      }
      if ((propValue = pCtxSource.getProperty(AUTH_METHOD_OLD.toString())) != null) {
        pCtxTarget.setProperty(AUTH_METHOD_OLD.toString(), propValue.toString());
      }

      //	Proxy
      if ((propValue = pCtxSource.getProperty(PROXY_HOST.toString())) != null) {
        pCtxTarget.setProperty(PROXY_HOST.toString(), propValue.toString());
      }
      if ((propValue = pCtxSource.getProperty(PROXY_PORT.toString())) != null) {
        pCtxTarget.setProperty(PROXY_PORT.toString(), propValue.toString());
      }

      //	Basic authentication
      if ((propValue = pCtxSource.getProperty(AUTH_BASIC_USER.toString())) != null) {
        pCtxTarget.setProperty(AUTH_BASIC_USER.toString(), propValue.toString());
      }
      if ((propValue = pCtxSource.getProperty(AUTH_BASIC_PASS.toString())) != null) {
        pCtxTarget.setProperty(AUTH_BASIC_PASS.toString(), propValue.toString());
      }
      if ((propValue = pCtxSource.getProperty(AUTH_METHOD_NEW.toString())) != null) {
        pCtxTarget.setProperty(AUTH_METHOD_NEW.toString(), propValue.toString());
      }
    }
  }
  
  //	Copy configuration
  public static void copyConfiguration(ClientConfigurationContext ctxSource, ClientConfigurationContext ctxTarget) {
    // Additional properties for the DT configuration
    ConfigurationContext ctxAddPropsDT = ctxTarget.getPersistableContext().createSubContext("AdditionalPropertiesDT");
    // Additional properties for the RT configuration
    ConfigurationContext ctxAddPropsRT = ctxTarget.getPersistableContext().createSubContext("AdditionalPropertiesRT");
    // Properties actually added to the target's DT and RT configuration are also recorded in the
    // AdditionalPropertiesDT/RT sub-contexts. applyAdditionalProperties replays these records, and
    // clearConfiguration removes them.
    copyPropertyList(ctxAddPropsDT, ctxSource.getStaticContext().getDTConfig(), ctxTarget.getStaticContext().getDTConfig());
    copyPropertyList(ctxAddPropsRT, ctxSource.getStaticContext().getRTConfig(), ctxTarget.getStaticContext().getRTConfig());
  }
  
  //	Provides deep cloning of static context data of the ClientConfigurationContext
  public static void cloneStaticContextData(ClientConfigurationContext clientCtx) throws ReliableMessagingException {
    // Each configuration is round-tripped through Java serialization to get an independent copy.
    // Non-serializable content surfaces as an IOException and is wrapped.
    try {
      //	Deep Clone of InterfaceData
      InterfaceData iData = clientCtx.getStaticContext().getDTConfig();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      // The cast to StaticConfigurationContextImpl is needed because the setters used here are
      // declared on that class.
      oos.writeObject(iData);
      ((StaticConfigurationContextImpl) clientCtx.getStaticContext()).setDTConfig(
        (InterfaceData) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject());
      // Deep Clone of BindingData
      BindingData bData = clientCtx.getStaticContext().getRTConfig();
      bos = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(bos);
      // The binding data goes through the same round trip as the interface data, using a fresh
      // stream pair.
      oos.writeObject(bData);
      ((StaticConfigurationContextImpl) clientCtx.getStaticContext()).setRTConfig(
        (BindingData) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject());
    } catch (IOException ex) {
      throw new ReliableMessagingException("Cloning static context data failed", ex);
    } catch (ClassNotFoundException ex) {
      throw new ReliableMessagingException("Cloning static context data failed", ex);
    }
  }

  //	Clears the configuration data bindings
  public static void clearConfiguration(ClientConfigurationContext clientCtx) {
    if (clientCtx != null) {
      // Every property in the transport guarantee, authentication and transport binding namespaces
      // is dropped, including any that existed before copyConfiguration. The records of added
      // properties are removed next.
      clientCtx.getStaticContext().getDTConfig().setPropertyList(clonePropertyListsFiltered(clientCtx.getStaticContext().getDTConfig().getPropertyList()));
      clientCtx.getStaticContext().getRTConfig().setPropertyList(clonePropertyListsFiltered(clientCtx.getStaticContext().getRTConfig().getPropertyList()));
      clientCtx.getPersistableContext().removeSubContext("AdditionalPropertiesDT");
      clientCtx.getPersistableContext().removeSubContext("AdditionalPropertiesRT");
    }
  }

  //	Copies transport guarantee, authentication and transport binding properties to the target and records the added ones in the given context
  private static void copyPropertyList(ConfigurationContext pCtx, Behaviour bSource, Behaviour bTarget) {
    // The method works on a clone of the target lists and installs it only at the end. Nothing
    // changes when the target has no list, and every addition goes into the first list.
    PropertyListType[] update = clonePropertyLists(bTarget.getPropertyList());
    PropertyListType[] sourcePropLists = bSource.getPropertyList();
    // Each namespace gets its own record sub-context, holding only the properties that were really
    // added or changed.
    ConfigurationContext ctxTG = pCtx.createSubContext("http://www.sap.com/webas/630/soap/features/transportguarantee/");
    ConfigurationContext ctxAuth = pCtx.createSubContext("http://www.sap.com/webas/630/soap/features/authentication/");
    ConfigurationContext ctxTB = pCtx.createSubContext("http://www.sap.com/webas/710/soap/features/transportbinding/");
    if (update.length > 0) {
      for (int i = 0; i < sourcePropLists.length; i++) {
        PropertyType[] tempProps = sourcePropLists[i].getPropertiesByNS("http://www.sap.com/webas/630/soap/features/transportguarantee/");
        for (int j = 0; j < tempProps.length; j++) {
          // addUniqueProperty returns false when the same value is already present, so unchanged
          // properties are not recorded. For example, an identical source and target value leaves
          // no record.
          if (addUniqueProperty(update[0], tempProps[j].getNamespace(), tempProps[j].getName(), tempProps[j].get_value())) {
            ctxTG.setProperty(tempProps[j].getName(), tempProps[j].get_value());
          }
        }
        tempProps = sourcePropLists[i].getPropertiesByNS("http://www.sap.com/webas/630/soap/features/authentication/");
        for (int j = 0; j < tempProps.length; j++) {
          if (addUniqueProperty(update[0], tempProps[j].getNamespace(), tempProps[j].getName(), tempProps[j].get_value())) {
            ctxAuth.setProperty(tempProps[j].getName(), tempProps[j].get_value());
          }
        }
        tempProps = sourcePropLists[i].getPropertiesByNS("http://www.sap.com/webas/710/soap/features/transportbinding/");
        for (int j = 0; j < tempProps.length; j++) {
          if (addUniqueProperty(update[0], tempProps[j].getNamespace(), tempProps[j].getName(), tempProps[j].get_value())) {
            ctxTB.setProperty(tempProps[j].getName(), tempProps[j].get_value());
          }
        }
      }
      // The target's property list is replaced only inside the non-empty branch.
      bTarget.setPropertyList(update);
    }
  }

  //	Adds unique property to a property list, overwrites if a property with the same name exists.
  private static boolean addUniqueProperty(PropertyListType propertyListType, String namespace, String name, String value) {
    // Returns true when the property was added or its value changed, and false only when an equal
    // value already exists.
    boolean result = true;
    String propValue = propertyListType.getPropertyValue(namespace, name);
    if (propValue == null) {
      propertyListType.addProperty(namespace, name, value);
    } else if (propValue.equals(value) == false) {
      // Transport guarantee properties whose name ends in ".MessagePart" get another addProperty
      // call for the new value instead of an overwrite; every other differing value is
      // overwritten.
      if (namespace.equals("http://www.sap.com/webas/630/soap/features/transportguarantee/") && name.endsWith(".MessagePart") == true) {
        propertyListType.addProperty(namespace, name, value);
      } else {
        propertyListType.overwritePropertyValue(namespace, name, value);
      }
    } else {
      result = false;
    }
    return result;
  }
  
  //	Applies additional properties to the configuration
  public static void applyAdditionalProperties(ClientConfigurationContext clientCtx) {
    // getSubContext is used rather than createSubContext, so a missing record yields null and
    // copyAdditionalProperties does nothing.
    copyAdditionalProperties(clientCtx.getPersistableContext().getSubContext("AdditionalPropertiesDT"), clientCtx.getStaticContext().getDTConfig());
    copyAdditionalProperties(clientCtx.getPersistableContext().getSubContext("AdditionalPropertiesRT"), clientCtx.getStaticContext().getRTConfig());
  }

  //  Copies additional properties to binding configuration
  private static void copyAdditionalProperties(ConfigurationContext ctxProps, Behaviour bConfig) {
    if (ctxProps != null) {
      // The replay also edits a clone and puts all properties into its first list. It installs the
      // clone only when the configuration has at least one list.
      PropertyListType[] propListTypes = clonePropertyLists(bConfig.getPropertyList());
      if (propListTypes.length > 0) {
        ConfigurationContext ctxTGProps = ctxProps.getSubContext("http://www.sap.com/webas/630/soap/features/transportguarantee/");
        if (ctxTGProps != null) {
          // Property names are replayed with their recorded values cast to String, going through
          // addUniqueProperty so matching values stay unchanged.
          for (Iterator iter = ctxTGProps.properties(); iter.hasNext();) {
            String propName = (String) iter.next();
            addUniqueProperty(propListTypes[0], "http://www.sap.com/webas/630/soap/features/transportguarantee/", propName, (String) ctxTGProps.getProperty(propName));
          }
        }
        ConfigurationContext ctxAuthProps = ctxProps.getSubContext("http://www.sap.com/webas/630/soap/features/authentication/");
        if (ctxAuthProps != null) {
          for (Iterator iter = ctxAuthProps.properties(); iter.hasNext();) {
            String propName = (String) iter.next();
            addUniqueProperty(propListTypes[0], "http://www.sap.com/webas/630/soap/features/authentication/", propName, (String) ctxAuthProps.getProperty(propName));
          }
        }
        ConfigurationContext ctxTBProps = ctxProps.getSubContext("http://www.sap.com/webas/710/soap/features/transportbinding/");
        if (ctxTBProps != null) {
          for (Iterator iter = ctxTBProps.properties(); iter.hasNext();) {
            String propName = (String) iter.next();
            addUniqueProperty(propListTypes[0], "http://www.sap.com/webas/710/soap/features/transportbinding/", propName, (String) ctxTBProps.getProperty(propName));
          }
        }
        bConfig.setPropertyList(propListTypes);
      }
    }
  }
  
  //	clone a property list
  private static PropertyListType[] clonePropertyLists(PropertyListType[] sourcePropertyLists) {
    // Each property is rebuilt from name, namespace and value into new objects. The number of
    // lists stays the same, and only the property arrays are carried over.
    PropertyListType[] destinationPropertiyLists = new PropertyListType[sourcePropertyLists.length];
    for (int i = 0; i < sourcePropertyLists.length; i++) {
      PropertyType[] sourceProperties = sourcePropertyLists[i].getProperty();
      PropertyType[] destinationProperties = new PropertyType[sourceProperties.length];
      for (int j = 0; j < sourceProperties.length; j++) {
        destinationProperties[j] = new PropertyType();
        destinationProperties[j].setName(sourceProperties[j].getName());
        destinationProperties[j].setNamespace(sourceProperties[j].getNamespace());
        destinationProperties[j].set_value(sourceProperties[j].get_value());
      }
      destinationPropertiyLists[i] = new PropertyListType();
      destinationPropertiyLists[i].setProperty(destinationProperties);
    }
    return destinationPropertiyLists;
  }

  //	clone property lists without transport guarantee, authentication and transport binding properties
  @SuppressWarnings({"rawtypes", "unchecked"})
  private static PropertyListType[] clonePropertyListsFiltered(PropertyListType[] sourcePropertyLists) {
    ArrayList destinationPropertiyLists = new ArrayList();
    for (int i = 0; i < sourcePropertyLists.length; i++) {
      PropertyType[] sourceProperties = sourcePropertyLists[i].getProperty();
      ArrayList destinationProperties = new ArrayList();
      for (int j = 0; j < sourceProperties.length; j++) {
        // A property is kept only when its namespace is none of the three copied ones; the
        // namespace must be non-null for these comparisons.
        if (sourceProperties[j].getNamespace().equals("http://www.sap.com/webas/630/soap/features/transportguarantee/") == false &&
            sourceProperties[j].getNamespace().equals("http://www.sap.com/webas/630/soap/features/authentication/") == false &&
            sourceProperties[j].getNamespace().equals("http://www.sap.com/webas/710/soap/features/transportbinding/") == false) {
          PropertyType tempPropType = new PropertyType();
          tempPropType.setName(sourceProperties[j].getName());
          tempPropType.setNamespace(sourceProperties[j].getNamespace());
          tempPropType.set_value(sourceProperties[j].get_value());
          destinationProperties.add(tempPropType);
        }
      }
      // A list the filter leaves empty is dropped. For example, a list holding only authentication
      // properties disappears, so the result can have fewer lists than the source, or none.
      if (destinationProperties.size() > 0) {
        PropertyListType tempPropListType = new PropertyListType();
        tempPropListType.setProperty((PropertyType[])destinationProperties.toArray(new PropertyType[destinationProperties.size()]));
        destinationPropertiyLists.add(tempPropListType);
      }
    }
    return (PropertyListType[])destinationPropertiyLists.toArray(new PropertyListType[destinationPropertiyLists.size()]);
  }
  
  //	Restores a hibernated client runtime and restarts it - Consumer side
  public static boolean restartClientRuntime(byte[] messageContent,ReliableMessagingMessage message) throws ReliableMessagingException {
    final String SIGNATURE = "restartWebservicesRuntime(byte[])";
    // Debug output for this restore uses the location of the hibernation environment class.
    final Location WSLOC = Location.getLocation(ClientHibernationEnvironment.class);
    boolean result;
    boolean subtaskPushed = false;
    try {
      WSLogTrace.attachNewCallEntry("Restart from hibernation");
      WSLogTrace.setDirection(CallEntry.Direction.OUTBOUND);
      // The call status starts as ERROR and becomes SUCCESS only after the restart.
      // FailureStep/LastExecutedStep move from 0, set during restore, to 1 before the restart, and
      // FailureStep is cleared on success.
      WSLogTrace.setCallStatus(CallEntry.Status.ERROR);
      WSLogTrace.setConnectivityType("WS");
      WSLogTrace.setSemantics("rm-restore");
      WSLogTrace.setHeader("ProcessingSteps", "restoreFromMS;callBackend");
      WSLogTrace.setHeader("FailureStep", "0");
      WSLogTrace.setHeader("LastExecutedStep", "0");
      ClientHibernationEnvironment hEnv = new ClientHibernationEnvironmentImpl();
      // Rebuilds the client context from the hibernated bytes; a failure here is caught below as
      // HibernationEnvironmentException.
      ConfigurationContext context = hEnv.restore(new ByteArrayInputStream(messageContent));
      ClientConfigurationContext clientCtx = (ClientConfigurationContext) context;
      // The subtask flag makes sure finally pops only a subtask that is still pushed.
      ThreadWrapper.pushSubtask("rm-restore at " + clientCtx.getStaticContext().getRTConfig().getUrl(), 3);
      subtaskPushed = true;
      WSLogTrace.setHeader("ApplicationComponent", clientCtx.getServiceContext().getApplicationName());
      // Persisted business interface ID and QName are preferred for tracing, with the runtime
      // configuration as fallback.
      String interfaceInternalId = (String) clientCtx.getPersistableContext().getProperty("BusinessInterfaceInternalId");
      if (interfaceInternalId != null) {
        WSLogTrace.setInterfaceInternalName(interfaceInternalId);
      } else {
        WSLogTrace.setInterfaceInternalName(clientCtx.getStaticContext().getRTConfig().getInterfaceId());
      }
      String interfaceQName = (String) clientCtx.getPersistableContext().getProperty("BusinessInterfaceQName");
      if (interfaceQName != null) {
        WSLogTrace.setInterfaceQName(QName.valueOf(interfaceQName));
      } else {
        WSLogTrace.setInterfaceQName(new QName(clientCtx.getStaticContext().getDTConfig().getNamespace(), clientCtx.getStaticContext().getDTConfig().getName()));
      }
      // Passport tracing is enabled only when the effective trace level for the current user is
      // not NONE.
      CallEntry.TraceLevel traceLevel = WSLogTrace.calculateEffectiveTraceLevelForCurrentUser("WS", CallEntry.Direction.OUTBOUND, WSLogTrace.getInterfaceQName());
      if (!traceLevel.equals(CallEntry.TraceLevel.NONE)) {
        WSLogTrace.enablePassportTraceFlag(WSLogTrace.WEBSERVICES_LOCATIONS);
      }
      // The start trace ID is recorded only when debug tracing is on for this location.
      if (WSLOC.beDebug()) {
        LogRecord startLogRec=WSLOC.debugT("Start of WS processing after restore on Consumer side");
        WSLogTrace.setStartTraceID(startLogRec.getId().toString());
      }
      
      //	Map the logical sequence id to the technical one, creating a new sequence if there is no mapping
      ConfigurationContext rmHibernateCtx = getReliableHibernateContext(clientCtx);
      String logSequenceId = (String) rmHibernateCtx.getProperty("fd:LogicalSequenceId");
      String wsrmSequenceId = null;
      WSLogTrace.setHeader("LogicalSequenceId", logSequenceId);
      // The mapping is resolved only when both a logical ID and a message exist; otherwise the
      // technical ID stays null.
      if (logSequenceId != null && message != null) {
        wsrmSequenceId = RMDM.getTechnicalSequenceID(logSequenceId);
        // A missing mapping and "N/A" are handled alike. A new sequence is created and its mapping
        // stored, so later messages of the same logical sequence reuse it.
        if (wsrmSequenceId == null || wsrmSequenceId.equals("N/A")) {
          TRACE.debugT(SIGNATURE, "There's no mapping between logical sequence id [" + logSequenceId + "] and corresponding technical sequence id. Sending create sequence");
          wsrmSequenceId = sendCreateSequence(clientCtx, logSequenceId);
          RMDM.updateSequenceMapping(logSequenceId, wsrmSequenceId);
        }
      }
      WSLogTrace.setHeader("TechnicalSequenceId", wsrmSequenceId);
      //	For the last message the static configuration data is deep cloned and the additional properties are applied
      Object lastMessage = rmHibernateCtx.getProperty("fd:LastMessage");
      // Only the exact string "true" triggers the deep clone and the replay of additional
      // properties.
      if (lastMessage != null && lastMessage.equals("true")) {
        // retrieved deep cloned data is set to the newly established client
        cloneStaticContextData(clientCtx);
        // after the deep cloning additional properties are added
        applyAdditionalProperties(clientCtx);
      }
      
      // 	Replace Logical Sequence ID, real must be sent instead of logical sequence id
      replaceLogicalSequenceId((SOAPMessage) clientCtx.getMessage(), wsrmSequenceId);
      // 	Replace Session Cookies
      Object cookies = RMDH.sessionCookies.get(logSequenceId);
      // Session cookies held in RMDH for this logical sequence replace the restored cookie
      // property.
      if (cookies != null) {
        clientCtx.getDynamicContext().setProperty("SessionCoockie", cookies);
      }
      WSLogTrace.setHeader("FailureStep", "1");
      WSLogTrace.setHeader("LastExecutedStep", "1");
      // The subtask is popped and the flag reset before the restart, so the restarted runtime does
      // not run inside it and finally does not pop it twice.
      ThreadWrapper.popSubtask();
      subtaskPushed = false;
      // Restart follows every preparation step above; the result is true whenever this call
      // returns normally.
      hEnv.restart(context);
      WSLogTrace.setHeader("FailureStep", null);
      WSLogTrace.setCallStatus(CallEntry.Status.SUCCESS);
      result = true;
    } catch (HibernationEnvironmentException ex) {
      // Only hibernation failures are caught and wrapped here. A ReliableMessagingException from
      // the helpers propagates unchanged, and both paths leave the ERROR status and go through
      // finally.
      WSLogTrace.setCallStatus(CallEntry.Status.ERROR);
      LogRecord errorLogRec = TRACE.catching(SIGNATURE, ex);
      if (errorLogRec != null) {
        WSLogTrace.setEndTraceID(errorLogRec.getId().toString());
      }
      throw new ReliableMessagingException(ex);
    } finally {
      if (subtaskPushed) {
        ThreadWrapper.popSubtask();
      }
      if (WSLOC.beDebug()) {
        LogRecord lastRecord=WSLOC.debugT("End WS processing after restore on Consumer Side");
        WSLogTrace.setEndTraceID(lastRecord.getId().toString());
      }
      // The call entry attached at the start is released on every exit path.
      WSLogTrace.releaseCallEntry();
    }
    return result;
  }

  //	Restores a hibernated service runtime and restarts it - Service Provider Side
  public static boolean restartServiceRuntime(byte[] messageContent) throws ReliableMessagingException {
    final String SIGNATURE = "restartServiceRuntime(byte[])";
    final Location WSLOC = Location.getLocation("com.sap.engine.services.webservices");
    boolean result;
    try {
      WSLogTrace.attachNewCallEntry("Restart from hibernation");
      WSLogTrace.setDirection(CallEntry.Direction.INBOUND);
      WSLogTrace.setCallStatus(CallEntry.Status.ERROR);
      WSLogTrace.setSemantics("rm-restore");
      WSLogTrace.setConnectivityType("WS");
      WSLogTrace.setHeader("ProcessingSteps", "restoreFromMS;callEndpoint");
      WSLogTrace.setHeader("FailureStep", "0");
      WSLogTrace.setHeader("LastExecutedStep", "0");
      // Empty or null payloads are rejected after the call entry is attached; finally still
      // releases it.
      if (messageContent == null || messageContent.length < 1) {
        throw new ReliableMessagingException("No message data payload");
      }
      // Depends on WS_RUNTIME_ENV, which initReliableMessagingUtility must have set.
      ConfigurationContext context = WS_RUNTIME_ENV.restore(new ByteArrayInputStream(messageContent));
      // 	Marks the restored context as reliable messaging enabled
      getContext(context).setProperty("flag:rmEnabled", "");
      // The flag:rmEnabled marker is set just before this restart, so isEnabled accepts the
      // restored request even when RM is not configured.
      WS_RUNTIME_ENV.restart(context);
      WSLogTrace.setCallStatus(CallEntry.Status.SUCCESS);
      result = true;
    } catch (HibernationEnvironmentException ex) {
      WSLogTrace.setCallStatus(CallEntry.Status.ERROR);
      TRACE.catching(SIGNATURE, ex);
      throw new ReliableMessagingException(ex);
    } finally {
      if (WSLOC.beDebug()) {
        LogRecord endLogRec=WSLOC.debugT("End of WS processing after restore on Provider side");
        WSLogTrace.setEndTraceID(endLogRec.getId().toString());
      }
      WSLogTrace.releaseCallEntry();
    }
    return result;
  }

  //	Sends a create sequence request for the given logical sequence and returns the new sequence id
  private static String sendCreateSequence(ClientConfigurationContext clientCtx, String logSequenceId) throws ReliableMessagingException {
    String sequenceId = null;
    try {
      String callbackURL = getCallbackURL(clientCtx);
      String endpointURL = getEndpointURL(clientCtx);
      SOAPMessage msg = (SOAPMessage) clientCtx.getMessage();
      String rmVersionNS = CONFIG.getConfigValue(clientCtx, "RMprotocol");
      ConfigurationContext rmCtx = getContext(clientCtx);
      // The logical ID is put into the RM context only for the duration of the create-sequence
      // call, and removed after it on the normal path.
      rmCtx.setProperty("fd:LogicalSequenceId", logSequenceId);
      // A create-sequence request is sent only for the 2005/02 protocol or when no protocol is
      // configured; any other namespace returns null.
      if (rmVersionNS == null || rmVersionNS.equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
        sequenceId = ReliableMessagingCustomProtocol.sendCreateSequence(endpointURL, callbackURL, getSoapStubVersion(msg.getSOAPVersionNS()), clientCtx);
      }
      rmCtx.removeProperty("fd:LogicalSequenceId");
    } catch (ReliableMessagingException rmEx) {
      // The error is traced and then rethrown unchanged.
      TRACE.errorT(VERSION_ID, "Create sequence failed. Aborting message");
      throw rmEx;
    } catch (ProtocolException protocolEx) {
      // A protocol failure becomes a client fault with code wsrm:CreateSequenceError in the SOAP
      // 1.1 namespace and an English message.
      throw new ReliableMessagingException("wsrm:CreateSequenceError",
          "http://schemas.xmlsoap.org/soap/envelope/", "Failed when sending create sequence request", "en",
          "Client", protocolEx);
    }
    return sequenceId;
  }

  // 	Sends the given message content one way to the endpoint
  public static void sendOnewayMessage(String endpoint, byte[] messageContent, String action, String soapNS) throws ReliableMessagingException {
    final String SIGNATURE = "resendReliableResponseMessage(String, byte[], String, String)";
    try {
      // The payload is copied into a buffer of exactly its length, which becomes the preset body
      // of a new SOAP message.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(messageContent.length);
      buffer.write(messageContent);
      buffer.flush();
      buffer.close();
      SOAPMessageImpl sMsg = new SOAPMessageImpl();
      sMsg.initWriteMode(soapNS);
      sMsg.presetBodyBuffer(buffer);
      WS_RUNTIME_ENV.sendMessageOneWay(endpoint, sMsg, action);
    } catch (Exception ex) {
      throw new ReliableMessagingException("Sending one way message failed", ex);
    }
  }

  // 	Replaces the sequence identifier in the Sequence and AckRequested headers with the technical sequence id
  private static void replaceLogicalSequenceId(SOAPMessage msg, String wsrmSequenceId) throws ReliableMessagingException {
    // The header array is fetched once before the loop, which then removes and adds headers.
    Element[] headers = msg.getSOAPHeaders().getHeaders();
    ReliableMessageData messageData = new ReliableMessageData();
    try {
      for (int i = 0; i < headers.length; i++) {
        Element element = headers[i];
        if (element.getNamespaceURI() != null
            && element.getNamespaceURI().equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
          String localName = element.getLocalName();
          // The class registered for the header's local name in the 2005/02 namespace is what the
          // unmarshaller builds.
          Class classType = Registry.lookupClassType(localName, "http://schemas.xmlsoap.org/ws/2005/02/rm");
          if (localName.equals("Sequence")) {
            // Unmarshal, replace the identifier, remove the old header by QName, then marshal into
            // a new header and add it. Other fields of the sequence header, such as its message
            // number, pass through unchanged.
            messageData.sequence = (SequenceType) MARSHALLER_200502.unmarshal(classType, element);
            Identifier identifier = new Identifier();
            // URI.create throws IllegalArgumentException when the technical ID is not a valid URI.
            identifier.set_value(URI.create(wsrmSequenceId));
            messageData.sequence.setIdentifier(identifier);
            msg.getSOAPHeaders().removeHeader(new QName(element.getNamespaceURI(), element.getLocalName()));
            Element newSequence = ReliableMessagingCustomProtocol.createReliableMessagingHeader("Sequence");
            // Only the new Sequence header is marked mustUnderstand="1" in the message's SOAP
            // namespace; the rebuilt AckRequested header is not.
            newSequence.setAttributeNS(msg.getSOAPVersionNS(), "SOAP-ENV:mustUnderstand", "1");
            MARSHALLER_200502.marshal(messageData.sequence, newSequence);
            msg.getSOAPHeaders().addHeader(newSequence);
          } else if (localName.equals("AckRequested")) {
            messageData.ackRequested = (AckRequestedType) MARSHALLER_200502.unmarshal(classType, element);
            Identifier identifier = new Identifier();
            identifier.set_value(URI.create(wsrmSequenceId));
            messageData.ackRequested.setIdentifier(identifier);
            msg.getSOAPHeaders().removeHeader(new QName(element.getNamespaceURI(), element.getLocalName()));
            Element newAckRequested = ReliableMessagingCustomProtocol.createReliableMessagingHeader("AckRequested");
            MARSHALLER_200502.marshal(messageData.ackRequested, newAckRequested);
            msg.getSOAPHeaders().addHeader(newAckRequested);
          }
        }
      }
    } catch (UnmarshalException unmarshalEx) {
      throw new ReliableMessagingException("Replacing logical sequence ID failed", unmarshalEx);
    } catch (MarshalException marshalEx) {
      throw new ReliableMessagingException("Replacing logical sequence ID failed", marshalEx);
    }
  }
  
  //    Returns a reserved client proxy for the reliable messaging
  public static WSRMReservedService getReservedClientProxy200502() throws ReliableMessagingException {
    // The proxy is looked up once and cached; a failed lookup leaves it null, so the next call
    // tries again.
    if (PRX_200502 == null) {
      try {
        PRX_200502 = (WSRMReservedService) ContextLookup.getInstance().lookup(
            "/wsclients/proxies/sap.com/tc~esi~esp~wsrm~app/WSRMReservedProxy200502");
      } catch (NamingException ex) {
        throw new ReliableMessagingException("Obtaining reserved client proxy 2005-02 failed", ex);
      }
    }
    return PRX_200502;
  }
  
  //	Checks with cluster monitor whether the current participant is running. 
  //	Once the server is running the state is kept and no longer checked
  public static boolean isServerRunning() {
    // Only a true result is cached. While the participant state differs from 3, the cluster
    // monitor is asked again on every call.
    if (isServerRunning == false) {
      ApplicationClusterContext appClusterCtx = ReliableMessagingProvider.getInstance().getServiceContext().getClusterContext();
      isServerRunning = (appClusterCtx.getClusterMonitor().getCurrentParticipant().getState() == 3);
    }
    return isServerRunning;
  }

  //    Checks whether the operation reliability (WSRM) is supported or not 
  public static void checkSupport(ClientConfigurationContext clientCtx) throws ReliableMessagingException {
    // With no operation name the MEP defaults to request-response and the call is rejected. A null
    // MEP passes.
    String opMEP = getOperationMEP(clientCtx);
    // Request-response operations are rejected except on the reserved RM service itself.
    if (clientCtx.getServiceContext().getServiceName().equals(ReliableMessagingConstants.QNAME_WSRM200502_RESERVED_SERVICE) == false &&
        opMEP != null && opMEP.equals("mep_req_resp") == true) {
      throw new ReliableMessagingException("WS-ReliableMessaging is not supported for operations with request-response MEP");
    }
  }

  //	Loads persisted inbound sequence data into memory
  private static void syncInboundSequenceData(PersistentSequenceData seqData) {
    // The start time goes through the startSequenceID overload so isSequenceExpired sees the
    // persisted start.
    startSequenceID(seqData.seqID, seqData.startTime);
    RMDM.setExpiration(seqData.seqID, seqData.expireTime);
    RMDM.updateLastMessageNumberInbound(seqData.seqID, seqData.lastMsgNum);
    // The persisted acksTo value is wrapped in a new EndpointReference before being stored.
    RMDM.setAcksTo(seqData.seqID, new EndpointReference(seqData.acksTo));
  }

  //	Resynchronizes data into the memory from the persistence storage
  public static void syncSequenceData(String sequenceID) throws ReliableMessagingException {
    // The check and the load run under one lock, so two threads cannot both load the same sequence
    // from storage.
    synchronized (INBOUND_SEQUENCE_DATA_SYNCHRONIZER) {
      if (isSequenceSynced(sequenceID) == false) {
        PersistentSequenceData seqData = ReliableMessagingHandler.selectSequenceData(sequenceID, "Inbound");
        // The sequence is marked synced only when stored data exists; otherwise the next call
        // queries storage again.
        if (seqData != null) {
          syncInboundSequenceData(seqData);
          setSequenceAsSynced(sequenceID);
        }
      } else if (RMDM.getLastMessageNumberInbound(sequenceID).longValue() == 0) {
        Object lastMsgNum = ReliableMessagingHandler.selectSequenceLastMessage(sequenceID, "Inbound");
        if (lastMsgNum != null) {
          RMDM.updateLastMessageNumberInbound(sequenceID, (Long) lastMsgNum);
        } else {
          RMDH.clearSequenceCaches(sequenceID, MessageDirection.INBOUND);
        }
      }
    }
  }
  
  //	Marks the current sequence as synchronized with persistent storage
  public static void setSequenceAsSynced(String sequenceID) {
    // A sequence stays marked as synced until something removes it from dbSequenceSync.
    RMDH.dbSequenceSync.add(sequenceID);
  }

  //	Check whether the sequence's data is synchronized with persistent storage
  public static boolean isSequenceSynced(String sequenceID) {
    return RMDH.dbSequenceSync.contains(sequenceID);
  }

  //	Serializes the SOAP headers wrapped in a message-headers element
  public static void serializeSOAPHeaders(SOAPHeaderList headerList, OutputStream out) throws ReliableMessagingException {
    Element[] list = headerList.getHeaders();
    // An empty header list writes nothing to the stream.
    if (list.length > 0) {
      // The wrapper belongs to the first header's document. Under DOM rules appendChild moves each
      // header out of its current parent, and every header must come from that same document.
      Element holder = list[0].getOwnerDocument().createElement("message-headers");
      for (int i = 0; i < list.length; i++) {
        holder.appendChild(list[i]);
      }
      try {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // The identity transform writes only the wrapper element and its children, with no XML
        // declaration; the stream is left open.
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.transform(new DOMSource(holder), new StreamResult(out));
      } catch (TransformerException tEx) {
        throw new ReliableMessagingException("Serializing SOAP Headers failed", tEx);
      }
    }
  }
}
