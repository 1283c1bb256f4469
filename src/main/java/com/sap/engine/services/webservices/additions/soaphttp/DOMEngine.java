/*
 * Converts between the DOM trees of SOAP messages and Java objects for service operations, in
 * either encoded or literal use. The public entry points only fix the use value and delegate to
 * deserialize, serialize or serializeThrowable. These resolve an encoding style from the operation
 * configuration (null for literal), turn it into a TypeMapping and a set of Java-to-QName
 * mappings, and then look up a serializer or deserializer by Java class plus QName. Serialization
 * and deserialization contexts come from two static pools; deserialize and serialize clear their
 * context and hand it back after a successful run. Failures surface as ProcessException, some of
 * them tagged with the SOAP fault code Client.
 */
package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.Fault;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappings;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.ParameterNode;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.runtime.InstancesPool;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Processing DOM-based SOAP
 */
public final class DOMEngine {
  
  /**
   * Fault code passed in by callers; serializeThrowable treats any code other than Client, this
   * one included, as an internal error when choosing the detail namespace.
   */
  static final String SERVER_ERROR_CODE = "Server";
  
  /**
   * Set on ProcessExceptions caused by request content, such as extra body elements, missing
   * required parameters or unmarshal failures; in serializeThrowable it selects the client error
   * namespace for the detail.
   */
  static final String CLIENT_ERROR_CODE = "Client";
    
  /**
   * Only this use value makes getEncodingStyle read the encodingStyle property, and only this use
   * accepts extra multi-ref body children.
   */
  private static final String ENCODED_USE = "encoded";
  
  /**
   * Literal use yields a null encoding style, which selects the default type mapping and the
   * literal Java-to-QName mappings.
   */
  private static final String LITERAL_USE = "literal";
  
  /**
   * Appended to the operation name for the response wrapper; with the prefix below, operation
   * getQuote gives rpl:getQuoteResponse.
   */
  private static final String RESPOINSE_WRAPPER_SUFFIX = "Response";
  
  private static final String RESPONSE_ELEMENT_PREFIX = "rpl";
  
  /**
   * Detail namespace for faults that have no Fault definition and a fault code other than Client.
   */
  private static final String SERVER_ERROR_NAMESPACE = "http://sap-j2ee-engine/error";
  
  /**
   * Detail namespace for Client faults that have no Fault definition.
   */
  private static final String CLIENT_ERROR_NAMESPACE = "http://sap-j2ee-engine/client-runtime-error";
  
  /**
   * Lazily filled cache of this class's Class object, set the first time the LOCATION initializer
   * runs classForName.
   */
  static Class domEngineClass;
  /**
   * Logger for this class; deserialize casts it to LogController and checks beDebug before
   * building the costly per-parameter debug strings.
   */
  private static final Location LOCATION = Location.getLocation(domEngineClass == null ? domEngineClass = classForName("com.sap.engine.services.webservices.additions.soaphttp.DOMEngine") : domEngineClass);

  /**
   * Input configuration property; when its value is exactly "true", the body wrapper itself goes
   * to the single input parameter's deserializer instead of being searched for a child.
   */
  private static final String OMIT_PART_WRAPPER = "omit-part-wrapper";
  
  /**
   * Static pool shared by every deserialize call; getSOAPDeserializationContext draws from it and
   * deserialize returns instances after clearing them.
   */
  private static InstancesPool deserializationContextPool = new InstancesPool();
  
  /**
   * Static pool of serialization contexts, drawn from by getSOAPSerializationContext; serialize
   * clears and returns its instance when it finishes.
   */
  private static InstancesPool serializationContextPool = new InstancesPool();

  /**
   * Lazily cached Class of java.lang.Void; fillResponseElement writes no content when the value
   * class equals it.
   */
  static Class voidClass;
  
  /////////////////////////////////////////////////////////////////
  ////////////////public entry points//////////////////////////////
  /////////////////////////////////////////////////////////////////
  
  /**
   * Used to deserialize parameters of an encoded style request
   */
  public static final Object[] deserializeEncoded(InternalSOAPMessage soapMessage, OperationDefinition operation, Class[] mParams, TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQnameMappingRegistry, ClassLoader appLoader) throws ProcessException {
    // Encoded use also collects every id-bearing extra body element as multi-ref content for the
    // deserialization context.
    return deserialize(soapMessage, operation, mParams, typeMappingRegistry, javaToQnameMappingRegistry, ENCODED_USE, appLoader);
  }
  
  /**
   * Used to deserialize parameters of literal style request
   */
  public static final Object[] deserializeLiteral(InternalSOAPMessage soapMessage, OperationDefinition operation, Class[] mParams, TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQnameMappingRegistry, ClassLoader appLoader) throws ProcessException {
    // Literal use rejects any second element child of the body and searches the SOAP headers for
    // each parameter before the body.
    return deserialize(soapMessage, operation, mParams, typeMappingRegistry, javaToQnameMappingRegistry, LITERAL_USE, appLoader);
  }
  
  /**
   * Used to serialize encoded style responses
   * 
   * <p> The serializer is looked up by the type QName mapped to the declared java class name
   * together with the value class (the class of the return object if it is not null).
   * 
   * @param body the SOAP body element to which the response is appended
   * @param returnObject the object which should be serialized
   * @param objectClass the value class of the object which should be serialized
   * @param operation the service operation which this object should correspond to
   * @param typeMappingRegistry the type mapping registry to get mapping between types and serializers
   * @param javaToQNameRegistry the java qname mapping registry containing mappings between java type name and qname
   * @throws ProcessException if the response cannot be serialized for the service operation
   */
  public static Element serializeEncoded(Element body, Object returnObject, Class objectClass,
    OperationDefinition operation, TypeMappingRegistry typeMappingRegistry,
    JavaToQNameMappingRegistry javaToQNameRegistry) throws ProcessException {
    // Encoded use also sets encodingStyle on the body and creates the return element without a
    // namespace.
    return serialize(body, returnObject, objectClass, operation, typeMappingRegistry, javaToQNameRegistry, ENCODED_USE);
  }
  
  /**
   * Used to serialize literal style responses
   * 
   * <p> The serializer is looked up by the type QName mapped to the declared java class name
   * together with the value class (the class of the return object if it is not null).
   * 
   * @param body the SOAP body element to which the response is appended
   * @param returnObject the object which should be serialized
   * @param objectClass the value class of the object which should be serialized
   * @param operation the service operation which this object should correspond to
   * @param typeMappingRegistry the type mapping registry to get mapping between types and serializers
   * @param javaToQNameRegistry the java qname mapping registry containing mappings between java type name and qname
   * @throws ProcessException if the response cannot be serialized for the service operation
   */
  public static Element serializeLiteral(Element body, Object returnObject, Class objectClass,
    OperationDefinition operation, TypeMappingRegistry typeMappingRegistry,
    JavaToQNameMappingRegistry javaToQNameRegistry) throws ProcessException {
    // Literal use creates the return element in the operation's output namespace.
    return serialize(body, returnObject, objectClass, operation, typeMappingRegistry, javaToQNameRegistry, LITERAL_USE);
  }
  
  /**
   * Serializes thrown throwable into the body element
   */
  public static Element serializeThrowableEncoded(Element soapBody, Throwable thr, String faultCode, Fault fault, JavaToQNameMappingRegistry javaToQnameRegistry, TypeMappingRegistry tmRegistry) throws ProcessException {
    // Encoded use also sets encodingStyle on the SOAP body when a Fault definition is present.
    return serializeThrowable(soapBody, thr, faultCode, fault, javaToQnameRegistry, tmRegistry, ENCODED_USE);
  }
  
  /**
   * Serializes thrown throwable into the body element
   */ 
  public static Element serializeThrowableLiteral(Element soapBody, Throwable thr, String faultCode, Fault fault, JavaToQNameMappingRegistry javaToQnameRegistry, TypeMappingRegistry tmRegistry) throws ProcessException {
    // Literal use serializes a fault detail with the default type mapping and the literal QName
    // mappings.
    return serializeThrowable(soapBody, thr, faultCode, fault, javaToQnameRegistry, tmRegistry, LITERAL_USE);
  }
    
  //////////////////////////////////////////////////////////////////
  ////////////////////////internal methods////////////////////////
  ////////////////////////////////////////////////////////////////

  private static final Object[] deserialize(InternalSOAPMessage soapMessage, 
      OperationDefinition operation, Class[] mParams, TypeMappingRegistry typeMappingRegistry,
      JavaToQNameMappingRegistry javaToQnameMappingRegistry, String use, ClassLoader appLoader) throws ProcessException {
    // The debug listing of the target method parameter classes runs only when debug output is
    // enabled.
    if (((LogController)LOCATION).beDebug()) {
      LOCATION.debugT("Will deserialize classes:");
      for (int i = 0; i < mParams.length; i++) {
        LOCATION.debugT(new StringBuffer().append(mParams[i] == null ? "nulll" : mParams[i].getName()).append(" ").toString());
      }
    }
    Config inputConfig = operation.getInputConfiguration();
    // The namespace property is dereferenced directly, so the input configuration must define it;
    // literal use also passes it to the header lookup.
    String namespace = inputConfig.getProperty("namespace").getValue();
    LOCATION.debugT(new StringBuffer().append("Config namespace is [").append(namespace).append("]").toString());
 
    // Stays false unless the property exists with a non-null value that equals "true"
    // case-sensitively.
    boolean omitPartWrapper = false;
        
    if (inputConfig.getProperty(OMIT_PART_WRAPPER) != null) {
      LOCATION.debugT("OMIT_WRAPPER property found");
      
      String omitRPWrap = inputConfig.getProperty(OMIT_PART_WRAPPER).getValue();
  
      if (omitRPWrap != null) {
        LOCATION.debugT("OMIT_PART_WRAPPER property found");
        
        if (omitRPWrap.equals(Boolean.TRUE.toString())) {
          omitPartWrapper = true;
          LOCATION.debugT("omitPartWrapper is true");
        }
      }
    } 
    // the first body child is the wrapper, further children are multi-ref elements (encoded use only)
    Element messageBody = soapMessage.getSoapBody();
    NodeList bodyChilds = messageBody.getChildNodes();
    Element bodyWrapper = null;
    HashMap idContent = new HashMap();
    // Only element nodes count, so whitespace text is skipped. Example: a body holding op, then
    // elements with id="1" and id="2", gives bodyWrapper op and two idContent entries; extra
    // elements without an id are ignored, and a repeated id keeps the later element. In literal
    // use the same body throws at the second element.
    for (int i = 0; i < bodyChilds.getLength(); i++) {
      if (bodyChilds.item(i).getNodeType() == Node.ELEMENT_NODE) {
        if (bodyWrapper == null) {
          bodyWrapper = (Element)bodyChilds.item(i);
        } else {
          if (ENCODED_USE.equals(use)) {
            Element bodyChild = (Element)bodyChilds.item(i);
            String id = bodyChild.getAttribute("id");
            if (id.length() != 0) {
              idContent.put(id, bodyChild);
            }
          } else {
            // The count argument is the body's total child node count, text nodes included, not
            // only its elements.
            ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2133", new Object[]{operation.getOperationName(), namespace, new Integer(bodyChilds.getLength()), "Body"});
            prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);
            throw prExc;
          }
        }
      }
    }
    // Literal use gives null here; encoded use needs the encodingStyle property or throws.
    String encodingStyle = getEncodingStyle(inputConfig, use);
    LOCATION.debugT(new StringBuffer().append("Encoding is [").append(encodingStyle).append("]").toString());
    
    // Both this lookup and the QName mappings below key off the encoding style: null picks the
    // defaults and literal mappings, any other value picks that style's registry entries.
    TypeMapping typeMapping = getTypeMapping(encodingStyle, typeMappingRegistry);
    
    JavaToQNameMappings javaToQNameMappings = getJavaToQNameMappings(javaToQnameMappingRegistry, encodingStyle);
    
    // This context is pooled, so it must be cleared and rolled back before returning; that happens
    // after the parameter loop.
    SOAPDeserializationContext context = getSOAPDeserializationContext(typeMapping, appLoader);
    
    // Registering each multi-ref element lets the deserializers fetch referenced content by its
    // id.
    if (ENCODED_USE.equals(use)) {
      Iterator ids = idContent.keySet().iterator();
      while (ids.hasNext()) {
        String id = (String)ids.next();
        Element value = (Element)idContent.get(id);
        context.setIdContent(id, value);
      }
    }
    
    // Parameters are matched to these children by local name, not by position.
    Element[] domElements = DOM.getChildElementsAsArray(bodyWrapper);
    
    ParameterNode[] virtualParams = operation.getInputParameters();
    // One slot per declared input parameter; mParams is indexed in parallel, so it must be at
    // least this long.
    Object[] result = new Object[virtualParams.length];
    
    // With omit-part-wrapper the operation must have exactly one input parameter, and the wrapper
    // element becomes the only candidate for it.
    if (omitPartWrapper) {
      if (result.length != 1) {
        ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2169", new Object[]{operation.getJavaOperationName(), Integer.toString(mParams.length)});
        prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);  
        throw prExc;
      }
      domElements = new Element[]{bodyWrapper};
    }

    Element currentElement = null;
    LOCATION.debugT(new StringBuffer().append("Start deserializing parameters, count [").append(virtualParams.length).append("]").toString());
    for (int i = 0; i < virtualParams.length; i++) {
      ParameterNode currentParam = virtualParams[i];
      Class currentClass = mParams[i];
      currentElement = null;
      // The declared Java class name selects the schema QName; the deserializer is then chosen by
      // the actual method class together with that QName.
      QName qname = javaToQNameMappings.getMappedQName(currentParam.getJavaClassName());
      LOCATION.debugT(new StringBuffer().append("Current param is [").append(currentParam).append("], currentElement [").append(currentElement).append("], QName [").append(qname).append("]").toString());
      if (qname == null) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2119", new Object[]{currentParam.getJavaClassName(), javaToQNameMappings});
      }
      DeserializerFactory deserializerFactory = context.getTypeMapping().getDeserializer(currentClass, qname);
      if (deserializerFactory == null) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2120", new Object[]{qname, context.getTypeMapping()});
      }
      // The factory is asked for the empty-string mechanism type, and the result is cast to
      // DeserializerBase, so any other deserializer type fails with ClassCastException.
      DeserializerBase deserializer = (DeserializerBase)deserializerFactory.getDeserializerAs("");
      if (((LogController)LOCATION).beDebug()) {
        LOCATION.debugT(new StringBuffer().append("Deserializer is [").append(deserializer).append("][").append(deserializer == null ? "nulll" : deserializer.getClass().getName()).toString());
      }
      // In literal use a parameter is looked up among the SOAP headers first.
      if (use.equals(LITERAL_USE)) {
        currentElement = StreamEngine.getHeaderElement(currentParam, soapMessage.getHeaders(), namespace);
        if (((LogController)LOCATION).beDebug()) {
          LOCATION.debugT(new StringBuffer().append("Is LITERAL use, currentElement is [").append(currentElement).append("], name[").append(currentElement == null ? "nulll" : currentElement.getLocalName()).append("]").toString());
        }
      }
      // Non-header parameters fall back to the body; header parameters stay null when no header
      // matched, and in encoded use they are always null.
      if (currentElement == null && !currentParam.isHeader()) {
        currentElement = getChildElement(domElements, currentParam.getParameterName());
        if (((LogController)LOCATION).beDebug()) {
          LOCATION.debugT(new StringBuffer().append("currentElement was null, now is [").append(currentElement).append("], name[").append(currentElement == null ? "nulll" : currentElement.getLocalName()).append("]").toString());
        }
      }
      try {
        // A missing element is an error only for exposed, non-optional parameters; in every other
        // case the parameter's default value goes to the deserializer instead.
        if (currentElement == null) {
          if (currentParam.isExposed()) {
            if (!currentParam.isOptional()) {
              ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2163", new Object[]{currentParam.getParameterName()});
              prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);  
              throw prExc;
            }
            LOCATION.debugT("current element was null, exposed, and optional");
            Object obj = deserializer.deserialize(currentParam.getDefaultValue(), context, currentClass);
            LOCATION.debugT(new StringBuffer().append("Deserialized object is [").append(obj).append("]").toString());
            result[i] = obj;
          } else {
            LOCATION.debugT("current element was null, not exposed");
            Object obj = deserializer.deserialize(currentParam.getDefaultValue(), context, currentClass);
            LOCATION.debugT(new StringBuffer().append("Deserialized object is [").append(obj).append("]").toString());
            result[i] = obj; 
          }
        } else {
          LOCATION.debugT("current element was not null");
          result[i] = deserializer.deserialize(currentElement, context, currentClass);
          LOCATION.debugT(new StringBuffer().append("Deserialized object is [").append(result[i]).append("]").toString());
        }
      } catch (UnmarshalException umE) {
        ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2121", new Object[]{umE.getLocalizedMessage()}, umE);
        prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);
        throw prExc;
      }  
    }
    LOCATION.debugT("Checking for mandatory headers");
    // Mandatory headers are checked once, after all parameters have been read.
    StreamEngine.checkForMandatoryHeaders(soapMessage.getHeaders());
    // The context is cleared before going back to the pool so that multi-ref content and other
    // per-message state do not carry over to the next request that reuses it.
    context.clearContext();
    deserializationContextPool.rollBackInstance(context);
    if (((LogController)LOCATION).beDebug()) {
      LOCATION.debugT(new StringBuffer().append("Returning [").append(result.length).append("] objects:").toString());
      for (int i = 0; i < result.length; i++) {
        LOCATION.debugT(result[i] == null ? "nulll" : result[i].toString());
      }
      return result;
    } else {
      return result;
    }
  }

  /**
   * Appends the response wrapper to body and fills it with at most one return part; it returns
   * body, not the wrapper.
   */
  private static Element serialize(Element body, Object returnObject, Class objectClass,
    OperationDefinition operation, TypeMappingRegistry typeMappingRegistry,
    JavaToQNameMappingRegistry javaToQNameRegistry, String use) throws ProcessException {
    Config outputConfig = operation.getOutputConfiguration();
    // The output namespace must be configured; it qualifies the wrapper and, in literal use, the
    // return element.
    String namespace = outputConfig.getProperty("namespace").getValue();
    
    // create a response element
    Element operationElement = body.getOwnerDocument().createElementNS(namespace, new StringBuffer().append(RESPONSE_ELEMENT_PREFIX).append(":").append(operation.getOperationName()).append(RESPOINSE_WRAPPER_SUFFIX ).toString());
    // The wrapper is appended before the output count is checked, so an operation without outputs
    // still gets an empty response element.
    body.appendChild(operationElement);
    
    ParameterNode[] outputNodes = operation.getOutputParameters();
    
    if (outputNodes == null || outputNodes.length == 0) {
      // this operation does not return result
      return body;
    }
    // More than one output parameter throws, because only a single return element is written.
    if (outputNodes.length != 1) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2127", new Object[]{new Integer(outputNodes.length)});
    }
    ParameterNode returnNode = outputNodes[0];
    String encodingStyle = getEncodingStyle(outputConfig, use);
    
    // for encoded use set the encodingStyle attribute on the body
    if (ENCODED_USE.equals(use)) {
      if (encodingStyle != null) {
        body.setAttributeNS("", "encodingStyle", encodingStyle);
      }
    }
    
    TypeMapping typeMapping = getTypeMapping(encodingStyle, typeMappingRegistry);
    SOAPSerializationContext context = getSOAPSerializationContext(typeMapping);
    
    JavaToQNameMappings javaToQNameMappings = getJavaToQNameMappings(javaToQNameRegistry, encodingStyle);
        
    Element responseElement;
    
    // Literal return elements are namespace-qualified; encoded ones are unqualified, and the
    // javax.xml.rpc.unqualified context property is set for the serializers.
    if (use.equals(LITERAL_USE)) {
      responseElement = operationElement.getOwnerDocument().createElementNS(namespace, returnNode.getParameterName());
    } else {
      responseElement = operationElement.getOwnerDocument().createElement(returnNode.getParameterName());
      context.setProperty("javax.xml.rpc.unqualified", "true");
    }
    
    // When present, the original class name takes precedence over the Java class name for the
    // QName lookup.
    String originalClass = outputNodes[0].getOriginalClassName();
    fillResponseElement(responseElement, returnObject, objectClass, originalClass != null ? originalClass : outputNodes[0].getJavaClassName(), context, javaToQNameMappings);
    operationElement.appendChild(responseElement);
    
    // Clearing before rollback means the next serialization that takes this pooled context starts
    // empty.
    context.clearContext();
    serializationContextPool.rollBackInstance(context);
    return body;
  }
    
  /**
   * Builds SOAP-ENV:Fault with faultcode, faultstring and detail children under soapBody and
   * returns the Fault element; for example, faultCode Client gives the faultcode text
   * SOAP-ENV:Client.
   */
  private static Element serializeThrowable(Element soapBody,
    Throwable thr, String faultCode, Fault fault, JavaToQNameMappingRegistry javaToQnameRegistry, TypeMappingRegistry tmRegistry, String use) throws ProcessException {
    Element faultEl = soapBody.getOwnerDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Fault");
    soapBody.appendChild(faultEl);
    Element faultCodeElement = faultEl.getOwnerDocument().createElement("faultcode");
    faultEl.appendChild(faultCodeElement);
    Node faultCodeTextNode = faultCodeElement.getOwnerDocument().createTextNode(new StringBuffer().append("SOAP-ENV:").append(faultCode).toString());
    faultCodeElement.appendChild(faultCodeTextNode);
    
    Element faultStringElement = faultEl.getOwnerDocument().createElement("faultstring");
    faultEl.appendChild(faultStringElement);
    // faultstring holds the throwable's localized message.
    Node faultStringTextNode = faultStringElement.getOwnerDocument().createTextNode(thr.getLocalizedMessage());
    faultStringElement.appendChild(faultStringTextNode);
    
    Element detail = faultEl.getOwnerDocument().createElement("detail");
    faultEl.appendChild(detail);
    Element detailContentElement;
    if (fault != null) { // if the thrown exception have a fault, serialize it to the detail element
      Config config = fault.getFaultConfiguration();
      String namespace = config.getProperty("namespace").getValue();
      // The detail child is named err: plus the fault name, in the fault configuration's
      // namespace, and the throwable itself is serialized into it, with the fault's Java class
      // name used for the QName lookup.
      detailContentElement = detail.getOwnerDocument().createElementNS(namespace, new StringBuffer().append("err:").append(fault.getFaultName()).toString());
      String encodingStyle = getEncodingStyle(config, use);
      if (ENCODED_USE.equals(use)) {
        if (encodingStyle != null) {
          soapBody.setAttributeNS("", "encodingStyle", encodingStyle);
        }
      }
      TypeMapping typeMapping = getTypeMapping(encodingStyle, tmRegistry);
      SOAPSerializationContext context = getSOAPSerializationContext(typeMapping);
    
      JavaToQNameMappings javaToQNameMappings = getJavaToQNameMappings(javaToQnameRegistry, encodingStyle);
    
      fillResponseElement(detailContentElement, thr, thr.getClass(), fault.getJavaClassName(), context, javaToQNameMappings);
    } else { // no fault found
      // Any code other than Client uses the server namespace. In both branches the element is
      // named after the throwable class, such as err:java.lang.IllegalStateException, and holds
      // the localized message as text.
      if (faultCode.equals(CLIENT_ERROR_CODE)) { // create an application error subelement
        detailContentElement = detail.getOwnerDocument().createElementNS(CLIENT_ERROR_NAMESPACE, new StringBuffer().append("err:").append(thr.getClass().getName()).toString());
        Node textNode = detailContentElement.getOwnerDocument().createTextNode(getExceptionStackTrace(thr));
        detailContentElement.appendChild(textNode);
      } else { // create an internal error subelement
        detailContentElement = detail.getOwnerDocument().createElementNS(SERVER_ERROR_NAMESPACE, new StringBuffer().append("err:").append(thr.getClass().getName()).toString());
        Node textNode = detailContentElement.getOwnerDocument().createTextNode(getExceptionStackTrace(thr));
        detailContentElement.appendChild(textNode);
      }
    }
    // Attached last, after whichever branch ran has built and filled the detail content.
    detail.appendChild(detailContentElement);    
    return faultEl;  
  }
  
  /**
   * Writes returnObject into responseElement using the serializer found for its class and the
   * QName mapped from javaClassName; a Void value class returns early and leaves the element
   * empty.
   */
  private static void fillResponseElement(Element responseElement, Object returnObject, Class objectClass, String javaClassName, SOAPSerializationContext context, JavaToQNameMappings javaToQNameMappings) throws ProcessException {
    if (objectClass == (voidClass == null ? voidClass = classForName("java.lang.Void") : voidClass)) {
      return;
    }
    // The QName comes from the declared class name, so a subclass instance is still written under
    // the declared type's QName.
    QName qName = javaToQNameMappings.getMappedQName(javaClassName);
    if (qName == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2119", new Object[]{javaClassName, javaToQNameMappings});
    }
    // A non-null value's runtime class replaces the passed class for the serializer lookup; for a
    // null value the passed class is used.
    if (returnObject != null) {
      objectClass = returnObject.getClass();
    }
    SerializerFactory serializerFactory = context.getTypeMapping().getSerializer(objectClass, qName);
    if (serializerFactory == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2123", new Object[]{qName, context.getTypeMapping()});
    }
    // Uses the same empty mechanism string as the deserializer lookup; the factory must yield a
    // SerializerBase.
    SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs("");
    try {
      serializer.serialize(returnObject, responseElement, context);
    } catch (MarshalException mE) {
      // Marshal failures become ProcessException without a SOAP fault code being set.
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2124", new Object[]{returnObject, mE.getLocalizedMessage()}, mE);
    }
  }
  
  /**
   * Checks the operation use (literal or encoding), the operation encoding style and
   * returns the combined encoding style used for serialization and deserialization of the object
   */
  private static String getEncodingStyle(Config config, String useValue) throws ProcessException {
    if (useValue.equals(LITERAL_USE)) {
      return null;
    }
    // The encodingStyle property must exist; if its value is null, a ProcessException is thrown.
    String encodingStyle = config.getProperty("encodingStyle").getValue();
    if (encodingStyle == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2131");
    }
    return encodingStyle;
  }
  
  /**
   * A null style, as in literal use, maps to the registry's default type mapping; a style that is
   * not registered throws.
   */
  private static TypeMapping getTypeMapping(String encodingStyle, TypeMappingRegistry typeMappingRegistry) throws ProcessException {
    if (encodingStyle == null) {
      return typeMappingRegistry.getDefaultTypeMapping();
    }
    TypeMapping typeMapping = typeMappingRegistry.getTypeMapping(encodingStyle);
    if (typeMapping == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2126", new Object[]{encodingStyle});
    }
    return typeMapping;
  }
    
  /**
   * Picks the mappings by whether an encoding style exists, matching the branch in getTypeMapping.
   */
  private static JavaToQNameMappings getJavaToQNameMappings(JavaToQNameMappingRegistry registry, String encodingStyle) {
    if (encodingStyle == null) {
      return registry.getLiteralMappings();
    } else {
      return registry.getEncodedMappings();
    }
  }  
  
  /**
   * Reuses a pooled context when getInstance returns one, or else creates a new one; the type
   * mapping and class loader are set on every call, so a reused instance does not keep the
   * previous caller's values for these two.
   */
  private static SOAPDeserializationContext getSOAPDeserializationContext(TypeMapping typeMapping, ClassLoader appLoader) {
    SOAPDeserializationContext context = (SOAPDeserializationContext)deserializationContextPool.getInstance(); // get a pooled instance if such is available
    if (context == null) {
      context = new SOAPDeserializationContext();
    }
    context.setTypeMapping(typeMapping);
    context.setApplicationClassLoader(appLoader);
    return context;
  }
  
  /**
   * Same pooling pattern as the deserialization variant, but without a class loader.
   */
  private static SOAPSerializationContext getSOAPSerializationContext(TypeMapping typeMapping) {
    SOAPSerializationContext context = (SOAPSerializationContext)serializationContextPool.getInstance(); // get a pooled instance if such is available
    if (context == null) {
      context = new SOAPSerializationContext();
    }
    context.setTypeMapping(typeMapping);
    return context;
  }
  
  /**
   * Returns only the localized message, not a stack trace; serializeThrowable writes it as the
   * detail text.
   */
  private static final String getExceptionStackTrace(Throwable thr) {
    return thr.getLocalizedMessage();    
  }
  
  /**
   * Linear search in which the first element whose local name matches wins; null means no match.
   */
  private static Element getChildElement(Element[] elements, String localName) {
    for (int i = 0; i < elements.length; i++) {
      if (elements[i].getLocalName().equals(localName)) {
        return elements[i];
      }
    }
    return null;
  }
  
  /**
   * Backs the lazy Class caches; turning ClassNotFoundException into NoClassDefFoundError lets it
   * run inside a static initializer without a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
