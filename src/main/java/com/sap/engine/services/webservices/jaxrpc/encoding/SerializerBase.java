/*
 * Declares a serializer contract with three ways to write a value using a
 * SOAPSerializationContext: into a DOM Node, onto an XMLTokenWriter, or returned as a String.
 * Implementations must also be Serializable.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.MarshalException;

import javax.xml.rpc.encoding.Serializer;

import org.w3c.dom.Node;

public interface SerializerBase extends Serializer, Serializable {

  void serialize(Object value, Node node, SOAPSerializationContext context) throws MarshalException;

  void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException;

  String serialize(Object value, SOAPSerializationContext context) throws MarshalException;
}
