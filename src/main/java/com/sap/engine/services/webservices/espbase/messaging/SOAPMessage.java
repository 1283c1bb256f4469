package com.sap.engine.services.webservices.espbase.messaging;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import com.sap.engine.interfaces.webservices.esp.Message;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;

/**
 * A SOAP message as the web services runtime hands it to the protocols of a call: its headers as
 * DOM elements and its body as a token stream, read from the request or written for the response.
 */
public interface SOAPMessage extends Message {

  /**
   * The envelope namespace of the message (SOAP 1.1 or SOAP 1.2).
   */
  String getSOAPVersionNS();

  /**
   * The header elements of the message.
   */
  SOAPHeaderList getSOAPHeaders();

  /**
   * The reader of the body of a read message, put on the first body element.
   */
  XMLTokenReader getBodyReader();

  /**
   * Puts another reader in place of the body reader (one over a copy of the body that was read).
   */
  void replaceBodyReader(XMLTokenReader reader);

  /**
   * The writer of the body of a message in write mode.
   */
  XMLTokenWriter getBodyWriter();

  /**
   * Puts another writer in place of the body writer (one that wraps it); an implementation that
   * must flush or hand over what the replaced writer holds may fail with an IOException.
   */
  void replaceBodyWriter(XMLTokenWriter writer) throws IOException;

  /**
   * Clears the message and makes it a new message of that envelope namespace, to be written.
   */
  void initWriteMode(String soapVersionNS);

  /**
   * The namespaces declared on the envelope element.
   */
  Enumeration getEnvelopeNamespaces();

  /**
   * The prefix the envelope declares for that namespace; empty for the default namespace.
   */
  String getEnvelopeNamespacePrefix(String namespace);

  /**
   * Writes the whole message (envelope, headers and body).
   */
  void writeTo(OutputStream output) throws IOException;
}
