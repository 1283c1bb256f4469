package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Node;

/**
 * Reads and writes from any format into java object by given schema type name qname.
 * Concrete instance for serializing a java type to some schemaTypeName 
 */
public abstract class GeneratedBase implements SerializerBase, DeserializerBase {
  /**
   * Namespace URI published as a constant for callers; this class does not read it.
   */
  public static final String SAP_TEMPLATES_NS = "http://sap-j2ee-engine/templates";
  public static final String HREF = "href";
  /**
   * Originating uri takeover. 
   */
  public String __originalUri() {
    return _d_originalUri();
  }

  /**
   * Originating local name.
   */
  public String __originalLocalName() {
    return _d_originalLocalName(); 
  }

  protected abstract String _d_originalUri();

  protected abstract String _d_originalLocalName();

  /**
   * Always returns null at this level.
   */
  public String getMechanismType() {
    return null;
  }
  
  /**
   * Serializes the object into string
   *
   * @param obj	the object to be serialized
   * @param context 	SOAPSerializationContext instance 
   * @exception MarshalException thrown when can not serialize the object due to any error during the processing of the message
   */
  abstract public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException;

  /**
   * Serializes the object and writes result in XMLTokenWriter	
   *
   * @param obj		the object to be serialized
   * @param writer 	XMLTokenWriter instance 
   * @param context 	SOAPSerializationContext instance
   * @exception MarshalException thrown when can not serialize the object due to any error during the processing of the message
   */
  abstract public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException;

  /**
   * Serializes Element and appends it as a child to the parent Element given
   *
   * @param obj		the object to be serialized
   * @param elem 	the acceptor, where the result element will be appended
   * @param context 	SOAPSerializationContext instance
   * @exception MarshalException thrown when can not serialize the object due to any error during the processing of the message
   */
  abstract public void serialize(Object obj, Node elem, SOAPSerializationContext context) throws MarshalException;

  /**
   * Returns object instances from the attribute string representation
   *
   * @param obj	the attribute string representation
   * @param context the context
   * @param clas	the java class the result object should be instance of
   * @return Object instances from the XML representation
   * @exception UnmarshalException thrown when can not deserialize the object due to any error during the processing of the message
   */
  abstract public Object deserialize(String obj, SOAPDeserializationContext context, Class clas) throws UnmarshalException;
	
  /**
   * Returns the object from the XMLTokenReader position
   *
   * @param reader the XMLTokenReader instance
   * @param context the context
   * @param clas	the java class the result object should be instance of
   * @return Object instances from the XML representation
   * @exception UnmarshalException thrown when can not deserialize the object due to any error during the processing of the message
   */
  abstract public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class clas) throws UnmarshalException;

  /**
   * Returns Object instance from the XML Element representation
   *
   * @param in	the XML Element for deserializing
   * @param context the context
   * @param clas	the java class the result object should be instance of
   * @return Object instances from the XML representation
   * @exception UnmarshalException thrown when can not deserialize the object due to any error during the processing of the message
   */
  abstract public Object deserialize(Node in, SOAPDeserializationContext context, Class clas) throws UnmarshalException;
}
