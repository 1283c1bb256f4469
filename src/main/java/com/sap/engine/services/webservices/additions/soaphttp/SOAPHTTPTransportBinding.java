/*
 * Binds SOAP-over-HTTP requests to the web service runtime. setTransport checks the servlet
 * request (POST, a text/xml content type, and a style parameter of document, rpc or rpc_enc),
 * takes an InternalSOAPMessage from a static pool shared by all instances and points it at the
 * request body. getMessageKeys then derives routing keys from the first body element, using either
 * a built DOM or the token reader, and getParameters deserializes arguments through DOMEngine or
 * StreamEngine. createResponseMessage or createFaultMessage reuse the same message for writing,
 * and sendResponse or sendServerError send it, after which sendMessage returns it to the pool.
 * setRuntimeContext and setMappingRegistries must be called before these steps, because the steps
 * read the per-request instance fields.
 */
package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.Fault;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.Key;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.PropertyDescriptor;
import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ConfigurationException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.engine.services.webservices.runtime.ApplicationWebServiceContextImpl;
import com.sap.engine.services.webservices.runtime.InstancesPool;
import com.sap.engine.services.webservices.tools.ReferenceByteArrayOutputStream;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPHTTPTransportBinding extends AbstractSOAPTransportBinding {

  /**
   * Local name of the SOAP Body element. It is used to detect a reader positioned on Body and,
   * with the SOAP 1.1 envelope namespace, to open Body when writing.
   */
  private static final String BODYTAG = "Body";
  
  /**
   * Name of the HTTP request parameter that selects the message style, for example ?style=rpc_enc.
   */
  private static final String STYLE = "style";

  /**
   * document wrapped style
   */
  final static String DOCUMENT = "document";
  
  /**
   * rpc wrapped style
   */
  final static String RPC = "rpc";
  
  /**
   * rpc encoded style
   */
  private static final String RPC_ENC = "rpc_enc";
  
  /**
   * "text/xml" constant
   */
  private static final String TEXT_XML = "text/xml";
  
  /**
   * Used both as a routing key name and as the name of the general-configuration property that may
   * override the wrapper element name.
   */
  final static String SOAP_REQUEST_WRAPPER = "SoapRequestWrapper";
  
  final static String SOAP_RESPONSE_WRAPPER = "SoapResponseWrapper";

  /**
   * Current transport.
   */
  private HTTPTransport transport;

  /**
   * Current message.
   */
  private InternalSOAPMessage message;

  /**
   * Virtual operation.
   */
  private OperationDefinition virtualOperation;

  /**
   * This entry is used for serialization & deserialization of parameters.
   */
  private TypeMappingRegistry typeMappingRegistry;
  
  /**
   * This entry is used for mapping xml qnames to java names.
   */
  private JavaToQNameMappingRegistry javaToSchemaRegistry;

  /**
   * Current runtime context.
   */
  private RuntimeContext runtimeContext;
  
  /**
   * Message style.
   */
  private String style;
  
  /**
   * Set by createFaultMessage so that sendResponse answers 500 instead of 200. clearState resets
   * it for the next request.
   */
  private boolean isClientFault = false;

  /**
   * Resused SOAP messages.
   */
  private static InstancesPool messages = new InstancesPool();

  /**
   * Resolves selfClass lazily inside the initializer. selfClass is declared below without an
   * initializer, so the value assigned here is not overwritten when class initialization reaches
   * that declaration.
   */
  private static final Location LOCATION = Location
  .getLocation(SOAPHTTPTransportBinding.selfClass == null ? SOAPHTTPTransportBinding.selfClass = classForName("com.sap.engine.services.webservices.additions.soaphttp.SOAPHTTPTransportBinding") : SOAPHTTPTransportBinding.selfClass);
  
  /**
   * Class objects cached lazily by the ternary expressions that use them. Each is filled through
   * classForName on first need.
   */
  static Class selfClass;
  static Class httpTransportClass;
  static Class internalSOAPMessageClass;
  
  /**
   * Set keys under which this message should be stored into the
   * runtime objects repository.
   * @exception TransportBindingException if the first body element cannot be determined.
   */
  public Key[] getMessageKeys() throws TransportBindingException {
    
    Key[] keys = null;

    // Comparison ignores case, so "TRUE" also forces DOM processing. The returned element is
    // discarded, because the call matters only for its effect on the isDOMbuilt check below.
    if ("true".equalsIgnoreCase(
        SystemProperties.getProperty("com.sap.engine.services.webservices.DOMProcessing"))) {
      // forces the DOM of the message to be built
      message.getSoapBody();
    }
    
    if (message.isDOMbuilt()) {
      Element elImpl = message.getSoapBody();
      Node first = elImpl.getFirstChild();
      // Skips text, whitespace and comment children of Body until the first element child is
      // reached.
      while ((first != null) && (first.getNodeType() != Node.ELEMENT_NODE)) {
        first = first.getNextSibling();
      }
      if (first != null) {
        // Under document style the local name is filed under SoapRequestWrapper, matching the
        // third key from getOperationKeys. Other styles use first-body-element-name. For example,
        // a document request whose Body starts with a getOrder element in namespace urn:x yields
        // first-body-element-ns=urn:x and SoapRequestWrapper=getOrder.
        keys = new Key[2];
        keys[0] = new Key("first-body-element-ns", first.getNamespaceURI());
        if (style.equals(DOCUMENT)) {
          keys[1] = new Key(SOAP_REQUEST_WRAPPER, first.getLocalName());
        }
        else {
          keys[1] = new Key("first-body-element-name", first.getLocalName());
        }
      } else {
        // A Body with no element child cannot be routed.
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                "webservices_2109");
      }
    }
    else {
      // Without a DOM, the keys are read from the streaming token reader instead.
      keys = getMessageKeysFromReader();
    }
    return keys;
  }

  /**
   * Set transport for the message.
   * @param transport transport to extract message from.
   */
  public void setTransport(Transport transport)
      throws TransportBindingException {

    // Only HTTP transports are accepted. Any other transport gets a ConfigurationException naming
    // the expected HTTPTransport class.
    if (transport instanceof HTTPTransport) {
      this.transport = (HTTPTransport) transport;

      final HttpServletRequest request = this.transport.getRequest();
      
      //verify request method
      if (!request.getMethod().equalsIgnoreCase("POST")) {
        // The HTTP code stored on the exception lets sendServerError answer with a plain 405 error
        // instead of a SOAP fault.
        ProcessException prE = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                "webservices_2168", new Object[] {"POST", request.getMethod()});
        prE.setResponseErrorCode(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
        throw prE;
      }
      
      //verify content type
      String contentType = request.getContentType();
      // The value is trimmed and checked with startsWith, so "text/xml; charset=utf-8" passes. A
      // null value or application/soap+xml is rejected with 415.
      if ((contentType == null) || (!contentType.trim().startsWith(TEXT_XML))) {
        ProcessException prE = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                "webservices_2167", new Object[] {TEXT_XML, request.getContentType()});
        prE.setResponseErrorCode(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
        throw prE;
      }

      // The style is kept for the whole request, and every later serialization and deserialization
      // choice reads it.
      style = request.getParameter(STYLE);
      // A missing parameter or any value other than the three exact lowercase styles yields a 400
      // answer.
      if ((style == null) || !(style.equals(DOCUMENT) || style.equals(RPC) || style.equals(RPC_ENC))) {
        ProcessException prE = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
            "webservices_2110", new Object[] {style});
        prE.setResponseErrorCode(HttpServletResponse.SC_BAD_REQUEST);
        throw prE;
      }

      // Failure to open the body stream is wrapped with the IOException as its cause.
      InputStream inputStream = null;
      try {
        inputStream = request.getInputStream();
      } catch (IOException ioE) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                "webservices_2111", new Object[] {"inputStream", ioE.getLocalizedMessage()},
                ioE);
      }
      // runtimeContext must already be set at this point, because getLogLocation is called on it
      // without a null check.
      Location location = runtimeContext.getLogLocation();
      if (location != null && location.beLogged(100)) {
        // Logging reads the body stream to its end, so the stream is replaced by an in-memory copy
        // of the same bytes.
        inputStream = logRequest(location, inputStream, request.getContextPath());
      }
      // A pooled message is taken only after every check has passed, so a rejected request leaves
      // the pool untouched.
      this.message = getInternalSOAPMessage();
      
      this.message.initDeserializationMode(inputStream);
    } else {
      throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
        "webservices_2112", new Object[] {
          transport, (httpTransportClass == null ? httpTransportClass = classForName("com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport") : httpTransportClass).getName()
        });
    }
  }

  /**
   * Get ref to transport.
   */
  public Transport getTransport() {
    // Returns null until setTransport has accepted an HTTP transport, and again after clearState.
    return transport;
  }

  public RawMessage getRawMessage()
    throws TransportBindingException{
    return this.message;
  }
  
  
  public void setRawMessage(RawMessage message)
  throws TransportBindingException{
    // On a failed cast the message field keeps its old value, and the exception names the required
    // class.
    try {
      this.message = (InternalSOAPMessage)message;
    } catch (ClassCastException cstE) {
      throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2112", new Object[] {
                message,
                (internalSOAPMessageClass == null ? internalSOAPMessageClass = classForName("com.sap.engine.services.webservices.additions.soaphttp.InternalSOAPMessage") : internalSOAPMessageClass).getName() }, cstE);
    }
  
  }

  public Properties getSupportedFeatures() {
    return null;
  }

  public void setMappingRegistries(JavaToQNameMappingRegistry nameMapping, TypeMappingRegistry typeMappingRegistry)
      throws ConfigurationException {
    // Both registries are required. If either is null, neither field is assigned.
    if ((nameMapping == null) || (typeMappingRegistry == null)) {
      throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
          "webservices_2113", new Object[] {nameMapping, typeMappingRegistry});
    }
    this.javaToSchemaRegistry = nameMapping;
    this.typeMappingRegistry = typeMappingRegistry;
  }

  public void setGlobalConfiguration(Config config) throws TransportBindingException {
    //Do nothing
  }

  /**
   * Must be called before setTransport, which reads the log location from this context.
   */
  public void setRuntimeContext(RuntimeContext runtimeContext) {
    this.runtimeContext = runtimeContext;
  }

  public void setVirtualOperation(OperationDefinition operation) throws TransportBindingException {
    this.virtualOperation = operation;
  }

  public Object[] getParameters(Class[] methodParameters, ClassLoader loader) throws TransportBindingException {

    
    if (LOCATION.beDebug()) {
      LOCATION.debugT("getParameters attempts to deserialize [" + methodParameters.length + "] parameters");
    }
    // Builds a list of parameter type names such as "[int] [java.lang.String] ". This happens on
    // every call, outside the beDebug guard.
    String methods = "";
    for (int i = 0; i < methodParameters.length; i++) {
      methods = methods + "[" + methodParameters[i].getName() + "] ";
    }
    LOCATION.debugT(methods);

    Object[] parameters = null;

    // Four-way choice: DOM or stream source, then literal handling (rpc and document) or encoded
    // handling. After setTransport, the else branches can only mean rpc_enc.
    if (message.isDOMbuilt()) {
      LOCATION.debugT("message is DOM-built");  
      if (style.equals(RPC) || style.equals(DOCUMENT)) {
        LOCATION.debugT("message is RPC["+RPC.equals(style)+"], document["+DOCUMENT.equals(style)+"]");
        parameters = DOMEngine.deserializeLiteral(
                message, virtualOperation, methodParameters, typeMappingRegistry, javaToSchemaRegistry, loader);
      } else {
        LOCATION.debugT("message is not RPC/DOCUMENT");  
        parameters = DOMEngine.deserializeEncoded(
                message, virtualOperation, methodParameters, typeMappingRegistry, javaToSchemaRegistry, loader);
      }
    } else {
      LOCATION.debugT("message is not DOM-built");  
      if (style.equals(RPC) || style.equals(DOCUMENT)) {   
        LOCATION.debugT("message is RPC["+RPC.equals(style)+"], document["+DOCUMENT.equals(style)+"]");
        parameters = StreamEngine.deserializeLiteral(
                message, virtualOperation, methodParameters, typeMappingRegistry, javaToSchemaRegistry, loader);
      } else {
        LOCATION.debugT("message is not RPC/DOCUMENT");  
        parameters = StreamEngine.deserializeEncoded(
                message, virtualOperation, methodParameters, typeMappingRegistry, javaToSchemaRegistry, loader);
      }
    }
    return parameters;
  }

  /**
   * Get ref to not initalized operation keys.
   * @param virtualOperation operation.
   */
  public Key[] getOperationKeys(OperationDefinition virtualOperation)
  throws TransportBindingException {
    // The input configuration must exist, because its properties are read without a null check.
    Config cfg = virtualOperation.getInputConfiguration();
    cfg.getProperty("soapAction");
    String firstElName = virtualOperation.getOperationName();
    PropertyDescriptor namespaceDescr = cfg.getProperty("namespace");
    String namespace = null;

    // The namespace is assigned inside the condition. Either a missing descriptor or a missing
    // value fails with the operation name in the message.
    if ((namespaceDescr == null) || ((namespace = namespaceDescr.getValue()) == null)) {
      throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2101", new Object[] {firstElName, "namespace", "input"});
    }
    // Example: operation getOrder with namespace urn:x and no SoapRequestWrapper property ends
    // with three keys: first-body-element-name=getOrder, first-body-element-ns=urn:x and
    // SoapRequestWrapper=getOrder.
    Key[] keys = new Key[2];
    keys[0] = new Key("first-body-element-name", firstElName); 
    keys[1] = new Key("first-body-element-ns", namespace); 
    
    String soapRequest = null;
    
    cfg = virtualOperation.getGeneralConfiguration();
    
    // The general configuration is optional. When it or its property is absent, the wrapper name
    // falls back to the operation name.
    if (cfg != null) {
      
      soapRequest = cfg.getProperty(SOAP_REQUEST_WRAPPER) != null ?
          cfg.getProperty(SOAP_REQUEST_WRAPPER).getValue() : null;
    }
    if (soapRequest == null) {
      soapRequest = firstElName;
    }
    
    // Grows the array by one slot so the wrapper key can sit after the two element keys.
    Key[] newKeys = new Key[keys.length + 1];
    System.arraycopy(keys, 0, newKeys, 0, keys.length);
    
    newKeys[keys.length] = new Key(SOAP_REQUEST_WRAPPER, soapRequest);
    
    keys = newKeys;
    
    return keys;
  }

  /**
   * Clear references to outer objects.
   */
  public void clearState() {
    // style and runtimeContext are kept. setTransport and setRuntimeContext overwrite them on the
    // next request.
    transport = null;
    message = null;
    virtualOperation = null;
    typeMappingRegistry = null;
    javaToSchemaRegistry = null;
    isClientFault = false;
  }

  public RawMessage createResponseMessage(
          Object returnObject, Class returnObjectClass,
          Object[] resultParams, Class[] resultParamsClasses)
  throws TransportBindingException {
    // Switches the message that carried the request into writing mode, so the request parameters
    // are expected to have been read already.
    XMLTokenWriter writer = message.initSerializationMode();
    try {
      writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
      // Literal serialization receives the style so it can distinguish document from rpc wrapping.
      // Only the return value is written.
      if (style.equals(RPC) || style.equals(DOCUMENT)) {
        StreamEngine.serializeLiteral(writer, returnObject, returnObjectClass,
                virtualOperation, typeMappingRegistry, javaToSchemaRegistry, style);
      } else {
        StreamEngine.serializeEncoded(writer, returnObject, returnObjectClass,
                virtualOperation, typeMappingRegistry, javaToSchemaRegistry);
      }
      writer.leave();
      writer.flush();
    } catch (IOException ioE) {
      ProcessException ex = new ProcessException(ioE);
      throw ex;
    }
    // Response headers collected by the application through the thread context are added after the
    // body has been written.
    ApplicationWebServiceContextImpl threadCtx =
        ApplicationWebServiceContextImpl.getSingleton();
      List respHeaders = threadCtx.getResponseSOAPHeaders();
      if (respHeaders.size() > 0) {
        message.getHeaders().addAll(respHeaders);
      }
    return message;
  }

  public RawMessage createFaultMessage(Throwable thr)
  throws TransportBindingException {
    OperationDefinition vOp = null;
    Fault[] faults = null;
    String operationName = null;
    // virtualOperation is null when the failure happened before an operation was chosen. In that
    // case only the generic fault below is written.
    if (virtualOperation != null) { 
      faults = (vOp = virtualOperation).getFaults();
      operationName = vOp.getOperationName();
    }    
    // Set before any writing so that sendResponse answers 500, even though the SOAP fault code
    // written is "Client".
    isClientFault = true;
    XMLTokenWriter writer = message.initSerializationMode();
    ApplicationWebServiceContextImpl threadCtx =
      ApplicationWebServiceContextImpl.getSingleton();
    List respHeaders = threadCtx.getResponseSOAPHeaders();
    if (respHeaders.size() > 0) {
      message.getHeaders().addAll(respHeaders);
    }    
    // Declared faults are matched by the exact runtime class name, ignoring case. A subclass of a
    // declared exception has a different name and so does not match.
    if ((faults != null) && (faults.length > 0)) {
      int i = 0;
      for (; i < faults.length; i++) {
        if (faults[i].getJavaClassName().equalsIgnoreCase(thr.getClass().getName())) {
          break;
        }
      }
      // i equals faults.length when no declared fault matched, and control then falls through to
      // the generic fault.
      if (i < faults.length) {
        try {
          writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
            // The style null check allows this path even if setTransport never stored a style.
            // Only rpc_enc selects encoded fault serialization.
            if ((style != null) && style.equals(RPC_ENC)) {
              StreamEngine.serializeThrowableEncoded(writer, thr, "Client", faults[i], operationName,
                                     javaToSchemaRegistry, typeMappingRegistry);
            } else {
              StreamEngine.serializeThrowableLiteral(writer, thr, "Client", faults[i], operationName,
                                javaToSchemaRegistry, typeMappingRegistry);
            }
          writer.leave();
          writer.flush();
        } catch (IOException ioE) {
          throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                  "webservices_2125", new Object[] {ioE.getLocalizedMessage()}, ioE);
        }
        return message;
      }
    }
    try {
      writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
      // Generic fault with no declared fault, operation name or registries, used when no declared
      // fault applies.
      StreamEngine.serializeThrowableLiteral(writer, thr, "Client", null, null, null, null);
      writer.leave();
      writer.flush();
    } catch (IOException ioE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2125", new Object[] {ioE.getLocalizedMessage()}, ioE);
    }
    return message;
  }

  public void sendResponse() throws TransportBindingException {
    // A fault built by createFaultMessage goes out as 500. Everything else goes out as 200.
    if (isClientFault) {
      sendMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    else {
      sendMessage(HttpServletResponse.SC_OK);
    }
  }

  public void sendServerError(Throwable thr)
  throws TransportBindingException {
    try {
      // A ProcessException carrying an HTTP code (405, 415 or 400 from setTransport) is answered
      // with that plain error and no SOAP body. A parser failure cause is answered as 400 with the
      // cause text. Neither path touches the message or the pool.
      if (thr instanceof ProcessException) {
        ProcessException prE = (ProcessException)thr;
        if (prE.getResponseErrorCode() != 0) {
          transport.getResponse().sendError(prE.getResponseErrorCode(), prE.getLocalizedMessage());
          return;
        } else if (prE.getCause() instanceof com.sap.engine.lib.xml.parser.ParserException) {
          transport.getResponse().sendError(HttpServletResponse.SC_BAD_REQUEST, prE.getCause().toString());
          return;
        }
      }
    } catch (IOException ioE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2125", new Object[] {ioE.getLocalizedMessage()}, ioE);
    }
    // message can be null when setTransport failed before taking one, or after sendMessage has
    // already released it.
    if (message == null) {
      message = getInternalSOAPMessage();
    } 
    XMLTokenWriter writer = message.initSerializationMode();
    try {
      writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
      // Writes a "Server" fault with no declared fault data. Application response headers are not
      // added on this path.
      StreamEngine.serializeThrowableLiteral(writer, thr, "Server", null, null, null, null);
      writer.leave();
    } catch (IOException ioE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2125", new Object[] {ioE.getLocalizedMessage()}, ioE);
    }
    // Server faults always use 500. sendMessage then releases the message back to the pool.
    sendMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
  }

  public String getLiteralRequestTemplate(OperationDefinition operation, TypeMappingRegistry typeMapping,
                                  JavaToQNameMappingRegistry javaToQNameMappingRegistry) throws ProcessException {
    // Shares getRequestTemplate with the encoded variant and differs only in the use value passed.
    return getRequestTemplate(operation, typeMapping, javaToQNameMappingRegistry, "literal");
  }

  public String getEncodedRequestTemplate(OperationDefinition operation, TypeMappingRegistry typeMapping,
                                  JavaToQNameMappingRegistry javaToQNameMappingRegistry) throws ProcessException {
    return getRequestTemplate(operation, typeMapping, javaToQNameMappingRegistry, "encoded");
  }

  private String getRequestTemplate(OperationDefinition operationDefinition, TypeMappingRegistry typeMapping,
                                  JavaToQNameMappingRegistry javaToQNameMappingRegistry, String use)
                                  throws ProcessException {
    // A pooled message is borrowed only as a serializer for the sample. The finally block clears
    // it and returns it to the pool even when writing fails.
    InternalSOAPMessage soapMessage = getInternalSOAPMessage();
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    XMLTokenWriter writer = soapMessage.initSerializationMode();
    try {
    	StreamEngine.buildSampleRequest(writer, operationDefinition, typeMapping, javaToQNameMappingRegistry, use);
      soapMessage.writeMessage(buffer);
    } catch (IOException ioE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2116", new Object[] {ioE.getLocalizedMessage()}, ioE);
    } finally {
      soapMessage.clearState();
      messages.rollBackInstance(soapMessage);
    }
    // Converts the bytes with the platform default charset.
    return buffer.toString();
  }

  private Key[] getMessageKeysFromReader() throws TransportBindingException {
    Key[] keys = new Key[2];

    // Advances the reader only when it sits on the start of Body. Otherwise it must already be on
    // the first body element.
    XMLTokenReader reader = message.getReader();
    // state 1: reader is positioned at an element start
    if ((reader.getState() == 1)
       && reader.getLocalNameCharArray().equals(BODYTAG)) {
      try {
        reader.moveToNextElementStart();
      } catch (ParserException pE) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2114", new Object[] {pE.getLocalizedMessage()}, pE);
      }
    }
    // Anything other than an element start at this point means the first body element cannot be
    // found.
    if (reader.getState() == 1) {
      String localName = reader.getLocalName();
      String uri = reader.getURI();
      keys[0] = new Key("first-body-element-ns", uri);
      // Uses the same key naming rule as the DOM branch of getMessageKeys, so either path matches
      // the keys from getOperationKeys.
      if (style.equals(DOCUMENT)) {
        keys[1] = new Key(SOAP_REQUEST_WRAPPER, localName);
      }
      else {
        keys[1] = new Key("first-body-element-name", localName);
      }
      // The message receives the reader positioned on the first body element before the keys are
      // returned.
      message.setBodyWrapperData(reader);
      return keys;
    } else {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2115");
    }
  }

  /**
   * Append SOAPAction value if available.
   */
  private Key[] appendSAIfAvailable(Key[] keys, String soapActionValue) { 
    // An absent value, an empty string and the literal two-quote value "" all leave the keys
    // unchanged.
    if ((soapActionValue != null)
       && (soapActionValue.length() > 0) && (!soapActionValue.equals("\"\""))) {
      // Strips one pair of surrounding quotes. For example, "urn:act" in quotes becomes the key
      // soapAction=urn:act.
      if ((soapActionValue.charAt(0) == '"') && (soapActionValue.charAt(soapActionValue.length() - 1) == '"')) {
        soapActionValue = soapActionValue.substring(1, soapActionValue.length() - 1);
      }
      // Only the first two input keys are copied, so the input array is expected to hold exactly
      // two.
      Key[] temp = new Key[3];
      temp[0] = keys[0];
      temp[1] = keys[1];
      temp[2] = new Key("soapAction", soapActionValue);
      return temp;
    } else {
      return keys;
    }
  }

  /**
   * Send message to the client.
   * @param responseCode the response code to be sent to client.
   * @throws TransportBindingException if message is not send.
   */
  private void sendMessage(int responseCode)
  throws TransportBindingException {
    try {
      // When logging at level 100, the message is serialized once into a buffer that is both
      // logged and sent, instead of being written twice.
      Location location = runtimeContext.getLogLocation();
      ByteArrayOutputStream buf = null;
      if (location != null && location.beLogged(100)) {
        buf = logResponse(location, message);
      }
      OutputStream output = null;
      HttpServletResponse response = transport.getResponse();
      // Status and content type are set before the output stream is opened, so they are in place
      // before any body bytes are written.
      response.setStatus(responseCode);
      response.setContentType("text/xml; charset=UTF-8");
      output = response.getOutputStream();
      if (buf != null) {
        buf.writeTo(output);
      } else {
        message.writeMessage(output);
      }
    } catch (IOException ioE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
              "webservices_2116", new Object[] {ioE.getLocalizedMessage()}, ioE);
    } finally {
      // The message is returned to the pool even when writing fails. Clearing the field makes a
      // later sendServerError take a fresh message.
      message.clearState();
      messages.rollBackInstance(message);
      message = null;
    }
  }

  private InputStream logRequest(Location location, InputStream inputStream, String httpContext)
  throws ProcessException {
    ReferenceByteArrayOutputStream messBuf = new ReferenceByteArrayOutputStream();
    try {
      // Copies the body in 128-byte chunks, holding the whole request in memory.
      byte[] rBuf = new byte[128];
      int read;
      while ((read = inputStream.read(rBuf)) != -1) {
        messBuf.write(rBuf, 0, read);
      }
    } catch (IOException ioE) {
      ProcessException prE = new ProcessException(ioE);
      throw prE;
    }
    StringBuffer sb = new StringBuffer();
    sb.append("Requested context: [").append(httpContext).append("] message: \r\n");
    // Converts the logged copy with the platform default charset. The bytes handed on are not
    // changed.
    sb.append(messBuf.toString());
    location.logT(100, sb.toString());
    // The new stream is limited to size() so that only the bytes actually written are read back
    // from the buffer's content array.
    return new ByteArrayInputStream(messBuf.getContentReference(), 0, messBuf.size());
  }

  private InternalSOAPMessage getInternalSOAPMessage() {
    // The pool yields null when empty, and then a new message is created. That message joins the
    // pool when it is later rolled back.
    InternalSOAPMessage message =
            (InternalSOAPMessage)messages.getInstance();
    if (message == null) {
      return new InternalSOAPMessage();
    } else {
      return message;
    }
  }

  private ByteArrayOutputStream logResponse(
      Location location, InternalSOAPMessage message)
      throws ProcessException {
    ReferenceByteArrayOutputStream messBuf = new ReferenceByteArrayOutputStream();
    try {
      // Serializes the complete response into memory. sendMessage then writes these same bytes to
      // the client.
      message.writeMessage(messBuf);
    } catch (IOException ioE) {
      ProcessException prE = new ProcessException(ioE);
      throw prE;
    }
    // Logs the request's context path so that request and response log entries can be paired.
    String httpContext = transport.getRequest().getContextPath();
    StringBuffer sb = new StringBuffer();
    sb.append("Response context: [").append(httpContext).append("] message: \r\n");
    sb.append(messBuf.toString());
    location.logT(100, sb.toString());
    return messBuf;
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be used
   * inside static field initializers and inline expressions.
   */
  static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException cnfE) {
        throw new NoClassDefFoundError(cnfE.getMessage());
      }
  }
}
