package com.sap.engine.lib.xml.parser.tokenizer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Streaming writer of an XML document: elements are opened with enter and closed with leave;
 * attributes follow the enter of their element. Namespace prefixes are declared where first used.
 */
public interface XMLTokenWriter {

  void init(OutputStream outputStream) throws IOException;

  void init(OutputStream outputStream, String encoding) throws IOException;

  void init(OutputStream outputStream, String encoding, Hashtable namespaces) throws IOException;

  void init(OutputStream outputStream, Hashtable namespaces) throws IOException;

  void appendNamespaces(Hashtable namespaces);

  void writeInitial() throws IOException;

  void enter(String namespaceURI, String localName) throws IOException;

  void leave() throws IOException, IllegalStateException;

  void writeAttribute(String namespaceURI, String localName, String value) throws IOException, IllegalStateException;

  void writeXmlAttribute(String name, String value) throws IOException, IllegalStateException;

  void writeContent(String content) throws IOException;

  void writeContentCData(char[] data) throws IOException;

  void writeContentCData(char[] data, int offset, int length) throws IOException;

  void writeContentCDataDirect(char[] data) throws IOException;

  void writeContentCDataDirect(char[] data, int offset, int length) throws IOException;

  void writeComment(String comment) throws IOException;

  /** Binds the prefix to the namespace in the scope of the element now open (or the next one). */
  void setPrefixForNamespace(String prefix, String namespaceURI) throws IOException, IllegalStateException;

  /** The prefix bound to the namespace, or null. */
  String getPrefixForNamespace(String namespaceURI) throws IOException, IllegalStateException;

  void setAttributeHandler(AttributeHandler attributeHandler);

  void setProperty(String key, Object value);

  void flush() throws IOException;

  void close() throws IOException;

}
