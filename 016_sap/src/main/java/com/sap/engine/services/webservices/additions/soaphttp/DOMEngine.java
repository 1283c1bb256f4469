/*
 * Converts between SOAP Body DOM elements and Java objects for one operation, in either "encoded"
 * or "literal" use. The public entry points only fix the use string and delegate to the private
 * deserialize, serialize and serializeThrowable. Each of these reads the operation's
 * configuration, works out an encoding style from it, and from that style picks a TypeMapping and
 * a set of Java-to-QName mappings. Serialization and deserialization contexts come from two static
 * pools shared by every call. deserialize and serialize clear their context and hand it back to
 * the pool at the end.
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

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DOMEngine {
  
  /**
   * SOAP fault codes. "Client" is set on ProcessExceptions caused by a bad request, and
   * serializeThrowable compares against it to choose the detail namespace.
   */
  static final String SERVER_ERROR_CODE = "Server";
  static final String CLIENT_ERROR_CODE = "Client";
  private static final String ENCODED_USE = "encoded";
  private static final String LITERAL_USE = "literal";
  /**
   * Appended to the operation name to form the response wrapper's local name; for example,
   * operation "getUser" yields "rpl:getUserResponse".
   */
  private static final String RESPOINSE_WRAPPER_SUFFIX = "Response";
  private static final String RESPONSE_ELEMENT_PREFIX = "rpl";
  
  /**
   * Namespaces of the detail child written when no WSDL fault is given; CLIENT is used for the
   * "Client" code and SERVER for any other code.
   */
  private static final String SERVER_ERROR_NAMESPACE = "http://sap-j2ee-engine/error";
  private static final String CLIENT_ERROR_NAMESPACE = "http://sap-j2ee-engine/client-runtime-error";
  
  /**
   * Input config property; when its value is exactly "true", the Body's child element is itself
   * the single parameter element instead of a wrapper around parameter elements.
   */
  private static final String OMIT_PART_WRAPPER = "omit-part-wrapper";
  
  /**
   * Static pools shared across all calls; getInstance may return null, and the get*Context helpers
   * then create a fresh context.
   */
  private static InstancesPool deserializationContextPool = new InstancesPool();
  private static InstancesPool serializationContextPool = new InstancesPool();
  
  public static final Object[] deserializeEncoded(InternalSOAPMessage soapMessage,
      OperationDefinition operation, Class[] mParams,
      TypeMappingRegistry typeMappingRegistry, 
      JavaToQNameMappingRegistry javaToQnameMappingRegistry, ClassLoader appLoader) throws ProcessException {
    // "encoded" makes getEncodingStyle require the config's encodingStyle property, which then
    // selects the type mapping and the encoded QName mappings.
    return deserialize(soapMessage, operation, mParams, typeMappingRegistry, javaToQnameMappingRegistry, ENCODED_USE,appLoader);
  }
  
  public static final Object[] deserializeLiteral(InternalSOAPMessage soapMessage,
      OperationDefinition operation, Class[] mParams,
      TypeMappingRegistry typeMappingRegistry, 
      JavaToQNameMappingRegistry javaToQnameMappingRegistry,ClassLoader appLoader) throws ProcessException {
    // "literal" yields a null encoding style, so the default type mapping and the literal QName
    // mappings are used, and headers are searched for parameters first.
    return deserialize(soapMessage, operation, mParams,  typeMappingRegistry, javaToQnameMappingRegistry, LITERAL_USE,appLoader);
  }
  
  /**
   * Writes the return value under a new response wrapper appended to body and returns body;
   * serializeLiteral differs only in the use string.
   */
  public static Element serializeEncoded(Element body, Object returnObject, Class objectClass,
      OperationDefinition operation, TypeMappingRegistry typeMappingRegistry, 
      JavaToQNameMappingRegistry javaToQNameRegistry) throws ProcessException {
    
    return serialize(body, returnObject, objectClass, operation, typeMappingRegistry,
        javaToQNameRegistry, ENCODED_USE);
  }
  
  public static Element serializeLiteral(Element body, Object returnObject, Class objectClass,
      OperationDefinition operation, TypeMappingRegistry typeMappingRegistry, 
      JavaToQNameMappingRegistry javaToQNameRegistry) throws ProcessException {
    
    return serialize(body, returnObject, objectClass, operation, typeMappingRegistry, 
        javaToQNameRegistry, LITERAL_USE); 
  }
  
  /**
   * Appends a SOAP Fault built from thr to soapBody and returns the Fault element; the literal
   * variant differs only in the use string.
   */
  public static Element serializeThrowableEncoded(Element soapBody,
      Throwable thr, String faultCode, 
      Fault fault, JavaToQNameMappingRegistry javaToQnameRegistry,
      TypeMappingRegistry tmRegistry) throws ProcessException {
    
    return serializeThrowable(soapBody, thr, faultCode, fault, 
        javaToQnameRegistry, tmRegistry, ENCODED_USE);
  }
  
  public static Element serializeThrowableLiteral(Element soapBody,
      Throwable thr, String faultCode, 
      Fault fault, JavaToQNameMappingRegistry javaToQnameRegistry,
      TypeMappingRegistry tmRegistry) throws ProcessException {
    
    return serializeThrowable(soapBody, thr, faultCode, fault, 
        javaToQnameRegistry, tmRegistry, LITERAL_USE);
  }
  
  private static final Object[] deserialize(InternalSOAPMessage soapMessage,
      OperationDefinition operation, Class[] mParams,
      TypeMappingRegistry typeMappingRegistry, 
      JavaToQNameMappingRegistry javaToQnameMappingRegistry, String use,ClassLoader appLoader) throws ProcessException {
    
    Config inputConfig = operation.getInputConfiguration();
    // The namespace property is read without a null check, so it must be configured; it is used in
    // error messages and for literal header lookup.
    String namespace = inputConfig.getProperty("namespace").getValue();
    
    // extracting the source element of operation to deserialize
    // child of element <soap:Body>
    boolean omitPartWrapper = false;
    
    // getting "omit-part-wrapper" configuration property
    if(inputConfig.getProperty(OMIT_PART_WRAPPER) != null) {
      // Uses a case-sensitive equals, so only the exact string "true" enables omitPartWrapper;
      // "TRUE" or "yes" leave it false.
      String omitRPWrap = inputConfig.getProperty(OMIT_PART_WRAPPER).getValue();
      if(omitRPWrap != null && omitRPWrap.equals(Boolean.TRUE.toString())) {
        omitPartWrapper = true;
      }
    }
    
    Element messageBody = soapMessage.getSoapBody();
    NodeList bodyChilds = messageBody.getChildNodes();
    Element bodyWrapper = null;
    // Only element children count; whitespace and other nodes are skipped. A second element child
    // raises a Client fault (webservices_2133), and the count reported there is that of all child
    // nodes, text included.
    for(int i = 0; i < bodyChilds.getLength(); i++) {
      // search only elements neglecting others
      if(bodyChilds.item(i).getNodeType() == Element.ELEMENT_NODE) {
        if(bodyWrapper != null) {
          ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
            "webservices_2133", new Object[] {operation.getOperationName(), namespace, new Integer(bodyChilds.getLength()), "Body"});
          prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);
          throw prExc;
        }
        bodyWrapper = (Element)bodyChilds.item(i);
      }
    }
    
    String encodingStyle = getEncodingStyle(inputConfig, use);
    TypeMapping typeMapping = getTypeMapping(encodingStyle, typeMappingRegistry);
    JavaToQNameMappings javaToQNameMappings = getJavaToQNameMappings(javaToQnameMappingRegistry, encodingStyle);
    SOAPDeserializationContext context = getSOAPDeserializationContext(typeMapping,appLoader);
        
    // extracting information for virtual list of nodes
    Node operationNode = bodyWrapper != null ? bodyWrapper : bodyChilds.item(0);
    // The parameter candidates are the children of the single Body element. When the Body has no
    // element child, its first child node is used instead.
    Element[] domElements = DOM.getChildElementsAsArray(operationNode);
    ParameterNode[] virtualParams = operation.getInputParameters();
    Object[] result = new Object[virtualParams.length];
    // Omitting the wrapper only works for exactly one input parameter; otherwise a Client fault is
    // raised (webservices_2169, reporting mParams.length). The Body's element child is then the
    // only candidate.
    if(omitPartWrapper) {
      if(result.length != 1) {
        ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
       "webservices_2169", new Object[] {operation.getJavaOperationName(), Integer.toString(mParams.length)});
        prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);
        throw prExc;
      }
      
      domElements = new Element[] {(Element)operationNode};
    }
    
    Element currentElement = null;
    // mParams is indexed in parallel with the input parameter nodes, so it must have at least as
    // many entries, in the same order.
    for(int i = 0; i < virtualParams.length; i++) {
      ParameterNode currentParam = virtualParams[i];
      Class currentClass = mParams[i];
      
      currentElement = null;
      
      // The QName is found by the parameter's declared Java class name. A missing mapping raises
      // webservices_2119 with no Client fault code set.
      QName qname = javaToQNameMappings.getMappedQName(currentParam.getJavaClassName());
      if (qname == null) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
            "webservices_2119", new Object[] {currentParam.getJavaClassName(), javaToQNameMappings});
      }
      // The deserializer factory is chosen by both the method's parameter class and the mapped
      // QName.
      DeserializerFactory deserializerFactory = context.getTypeMapping().getDeserializer(currentClass, qname);
      if (deserializerFactory == null) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2120", 
            new Object[] {qname, context.getTypeMapping()});
      }
      DeserializerBase deserializer = (DeserializerBase)deserializerFactory.getDeserializerAs("");
      // In literal use a matching header takes precedence; the body is searched only when no
      // header supplied the parameter.
      if(use.equals(LITERAL_USE)) {
        currentElement = StreamEngine.getHeaderElement(currentParam,soapMessage.getHeaders(), namespace);
      }
      
      // try to find element with the name of current parameter only if not found in header already
      if(currentElement == null) {
        // Matches by local name only, ignoring namespace; if several elements share the name, the
        // first one wins.
        currentElement = getChildElement(domElements, currentParam.getParameterName());
      }
      
      try {
        // When no element was found, a non-exposed parameter always gets its deserialized default
        // value. An exposed one gets its default only if optional; otherwise a Client fault is
        // raised (webservices_2163).
        if(currentElement == null) {
          if(!currentParam.isExposed()) {
            // it is not virtual parameter
            Object obj = deserializer.deserialize(currentParam.getDefaultValue(), context, currentClass);
            result[i] = obj; // default value set
          } else {
            // it is virtual so it can be null
            if(!currentParam.isOptional()) {
              ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                "webservices_2163", new Object[] {currentParam.getParameterName()});
              prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);
              throw prExc;
            } else {
              // try to get and  specified default value
              Object obj = deserializer.deserialize(currentParam.getDefaultValue(), context, currentClass);
              result[i] = obj; // default value set
            } 
          }
        } else {
          // element is found 
          result[i] = deserializer.deserialize(currentElement, context, currentClass);
        }
      } catch (UnmarshalException umE) {
        // Deserializer failures are reported as Client faults, since they stem from the request
        // content.
        ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
            "webservices_2121", new Object[] {umE.getLocalizedMessage()}, umE);
        prExc.setSOAPFaultCode(CLIENT_ERROR_CODE);
        throw prExc;
      }
    }
    
    // Runs after every parameter has been read, including the literal-use header lookups above.
    StreamEngine.checkForMandatoryHeaders(soapMessage.getHeaders());
    
    // Clearing before rollBackInstance keeps state from this request out of the next borrower's
    // context.
    context.clearContext();
    deserializationContextPool.rollBackInstance(context);
    
    return result;
  }
  
  private static Element serialize(Element body, Object returnObject, Class objectClass,
      OperationDefinition operation, TypeMappingRegistry typeMappingRegistry, 
      JavaToQNameMappingRegistry javaToQNameRegistry, String use) throws ProcessException {
    
    Config outputConfig = operation.getOutputConfiguration();
    String namespace = outputConfig.getProperty("namespace").getValue();
    // The wrapper is created and appended before the outputs are checked, so an operation without
    // outputs still gets an empty wrapper element.
    Element operationElement = body.getOwnerDocument().createElementNS(namespace, RESPONSE_ELEMENT_PREFIX+":"+
        operation.getOperationName()+RESPOINSE_WRAPPER_SUFFIX);
    body.appendChild(operationElement);
    
    ParameterNode[] outputNodes = operation.getOutputParameters();
    if(outputNodes == null || outputNodes.length == 0) {
      // no result
      return body;
    }
    // Only a single return value is supported; two or more outputs raise webservices_2127.
    if(outputNodes.length != 1) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
          "webservices_2127", new Object[] {new Integer(outputNodes.length)});
    }
     
    // only one parameter is serialized
    ParameterNode returnNode = outputNodes[0];
    Element responseElement;
    String encodingStyle = getEncodingStyle(outputConfig, use);
    // In encoded use the encodingStyle attribute is set, with no namespace, on the Body element
    // itself rather than on the wrapper.
    if(encodingStyle != null) {
      body.setAttributeNS("", "encodingStyle", encodingStyle);
    }
    TypeMapping typeMapping = getTypeMapping(encodingStyle, typeMappingRegistry);
    
    SOAPSerializationContext context = getSOAPSerializationContext(typeMapping);
    
    JavaToQNameMappings javaToQNameMappings = getJavaToQNameMappings(javaToQNameRegistry, encodingStyle);    
    // Literal results are qualified with the output namespace. Encoded results are unqualified,
    // and the context is told so through the javax.xml.rpc.unqualified property.
    if(use.equals(LITERAL_USE)) {
      responseElement = operationElement.getOwnerDocument().createElementNS(namespace,
          returnNode.getParameterName());
    } else {
      responseElement = operationElement.getOwnerDocument().createElement(returnNode.getParameterName());
      context.setProperty("javax.xml.rpc.unqualified", "true");
    }
    
    // The original class name, when present, is preferred over the Java class name for the QName
    // lookup in fillResponseElement.
    String originalClass = outputNodes[0].getOriginalClassName();
    operationElement.appendChild(responseElement);
    fillResponseElement(responseElement, returnObject, objectClass, originalClass != null ? originalClass : outputNodes[0].getJavaClassName(), context, javaToQNameMappings);
    
    context.clearContext();
    serializationContextPool.rollBackInstance(context);
    
    return body;
  }
  
  private static Element serializeThrowable(Element soapBody,
      Throwable thr, String faultCode, Fault fault, JavaToQNameMappingRegistry javaToQnameRegistry,
      TypeMappingRegistry tmRegistry, String use) throws ProcessException {
    
    // serializing SOAP:Fault element
    Element faultEl = soapBody.getOwnerDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Fault");
    // The fault code is prefixed with "SOAP-ENV:"; for example, "Client" becomes
    // "SOAP-ENV:Client".
    soapBody.appendChild(faultEl);
    
    // appending <faultcode> subelement
    Element faultCodeElement = faultEl.getOwnerDocument().createElement("faultcode");
    faultEl.appendChild(faultCodeElement);
    Node faultCodeTextNode = faultCodeElement.getOwnerDocument().createTextNode("SOAP-ENV:"+faultCode);
    faultCodeElement.appendChild(faultCodeTextNode);
    
    // appending <faultstring> subelement
    Element faultStringElement = faultEl.getOwnerDocument().createElement("faultstring");
    faultEl.appendChild(faultStringElement);
    // The faultstring text is thr.getLocalizedMessage().
    Node faultStringTextNode = faultStringElement.getOwnerDocument().createTextNode(thr.getLocalizedMessage());
    faultStringElement.appendChild(faultStringTextNode);
        
    // appending <detail> subelement of <fault>
    Element detail = faultEl.getOwnerDocument().createElement("detail");
    faultEl.appendChild(detail);
    
    Element detailContentElement = null;
    // With a WSDL fault, the detail child is "err:" plus the fault name in the fault's namespace.
    // The throwable is serialized into it using the mapping for the fault's Java class name.
    if(fault != null) {
      // get the WSDL fault
      Config config = fault.getFaultConfiguration();
      String namespace = config.getProperty("namespace").getValue();
      detailContentElement = detail.getOwnerDocument().createElementNS(
          namespace, "err:"+fault.getFaultName());
      String encodingStyle = getEncodingStyle(config, use);
      if(encodingStyle != null) {
        soapBody.setAttributeNS("", "encodingStyle", encodingStyle);
      }
      TypeMapping typeMapping = getTypeMapping(encodingStyle, tmRegistry);
      // serialization should go on to serialize the throwable as result
      SOAPSerializationContext context = getSOAPSerializationContext(typeMapping);
      JavaToQNameMappings javaToQNameMappings = getJavaToQNameMappings(javaToQnameRegistry, encodingStyle);
      fillResponseElement(detailContentElement, thr, thr.getClass(), fault.getJavaClassName(), context, javaToQNameMappings);
    } else {
      // check if it is a client error or server error
      if(faultCode.equals(CLIENT_ERROR_CODE)) {
        detailContentElement = detail.getOwnerDocument().createElementNS(
            CLIENT_ERROR_NAMESPACE, "err:"+thr.getClass().getName());
        Node textNode = detailContentElement.getOwnerDocument().createTextNode(getExceptionStackTrace(thr));
        detailContentElement.appendChild(textNode);
      } else {
        detailContentElement = detail.getOwnerDocument().createElementNS(
            SERVER_ERROR_NAMESPACE, "err:"+thr.getClass().getName());
        Node textNode = detailContentElement.getOwnerDocument().createTextNode(getExceptionStackTrace(thr));
        detailContentElement.appendChild(textNode);
      }
    }
        
    // append subelement of <fault>
    detail.appendChild(detailContentElement);
    
    // Returns the Fault element, not the Body as serialize does.
    return faultEl;
  }
  
  private static void fillResponseElement(Element responseElement, Object returnObject, 
      Class objectClass, String javaClassName, SOAPSerializationContext context,
      JavaToQNameMappings javaToQNameMappings) throws ProcessException {
    
    // Void.class signals a void result, so the response element is left empty and no mapping
    // lookup happens.
    if(objectClass == Void.class) {
      // void means no content to be serialized
      return;
    }
    
    // The QName comes from the declared class name, but the serializer lookup below uses the
    // runtime class. A subclass instance therefore needs a serializer registered for its own class
    // under that QName.
    QName qname = javaToQNameMappings.getMappedQName(javaClassName);
    if (qname == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2119", new Object[] {javaClassName, javaToQNameMappings});
    }
    // use the runtime class of the object when there is one
    if(returnObject != null) {
      // A null returnObject keeps the declared class, so the serializer is still found and
      // receives null.
      objectClass = returnObject.getClass();
    } 
    SerializerFactory serializerFactory = context.getTypeMapping().getSerializer(objectClass, qname);
    if (serializerFactory == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2123", new Object[] {qname, context.getTypeMapping()});
    }
    SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs("");
    try {
      serializer.serialize(returnObject, responseElement, context);
    } catch (MarshalException mE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
          "webservices_2124", new Object[] {returnObject, mE.getLocalizedMessage()}, mE);
    }
  }
  
  private static String getEncodingStyle(Config config, String useValue) throws ProcessException {
    
    // A null encoding style is what steers getTypeMapping and getJavaToQNameMappings to their
    // literal defaults.
    if(useValue.equals(LITERAL_USE)) {
      return null;
    }
    // Encoded use requires an encodingStyle property value; a null value raises webservices_2131.
    String encodingStyle = config.getProperty("encodingStyle").getValue();
    if(encodingStyle == null) {
      // no encoding style specified for service of type ENCODED
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
          "webservices_2131");
    }
    return encodingStyle;
  }
  
  private static TypeMapping getTypeMapping(String encodingStyle, TypeMappingRegistry typeMappingRegistry) throws ProcessException {
    
    // A null style means literal use, which takes the registry's default mapping. A named style
    // must be registered, or webservices_2126 is raised.
    if(encodingStyle == null) {
      return typeMappingRegistry.getDefaultTypeMapping();
    } else {
      TypeMapping typeMapping = typeMappingRegistry.getTypeMapping(encodingStyle);
      if(typeMapping == null) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
            "webservices_2126", new Object[] {encodingStyle});
      } else {
        return typeMapping;
      }
    }
  }
  
  private static JavaToQNameMappings getJavaToQNameMappings(JavaToQNameMappingRegistry registry,
      String encodingStyle) {
    
    // Literal vs. encoded QName mappings are chosen by whether an encoding style exists, not by
    // the use string directly.
    if(encodingStyle == null) {
      return registry.getLiteralMappings();
    } else {
      return registry.getEncodedMappings();
    }
  }
  
  private static SOAPDeserializationContext getSOAPDeserializationContext(TypeMapping typeMapping,ClassLoader appLoader) {
    
    SOAPDeserializationContext context = 
      (SOAPDeserializationContext)deserializationContextPool.getInstance();
    
    // The type mapping and class loader are set on every borrow, since a pooled context may still
    // hold another call's settings.
    if (context == null) {
      context = new SOAPDeserializationContext();
    }
    context.setTypeMapping(typeMapping);
    context.setApplicationClassLoader(appLoader);
    return context;
  }
  
  private static SOAPSerializationContext getSOAPSerializationContext(TypeMapping typeMapping) {
    
    SOAPSerializationContext context = 
      (SOAPSerializationContext)serializationContextPool.getInstance();
    
    if (context == null) {
      context = new SOAPSerializationContext();
    }
    context.setTypeMapping(typeMapping);
    return context;
  }
  
  private static final String getExceptionStackTrace(Throwable thr) {
    // Returns only the localized message, so the fault detail text matches the faultstring.
    return thr.getLocalizedMessage();
  }
  
  private static Element getChildElement(Element[] elements, String localName) {
    
    // A linear scan returning the first element whose local name equals localName; it returns null
    // when none matches, and callers treat that as a missing parameter.
    for(int i = 0; i < elements.length; i++) {
      if(elements[i].getLocalName().equals(localName)) {
        return elements[i];
      }
    }
    
    return null;
  }
}
