package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;

import java.io.Serializable;
import java.rmi.UnmarshalException;

import javax.xml.rpc.encoding.Deserializer;

import org.w3c.dom.Node;

/**
 * Adds three input sources on top of the JAX-RPC Deserializer: a DOM node, a token reader, or a
 * string. Each returns the Java object read, of the class asked for.
 */
public interface DeserializerBase extends Deserializer, Serializable {

  Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException;

  Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException;

  Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException;
}
