package com.sap.engine.services.webservices.espbase.messaging.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterFactory;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.espbase.messaging.SOAPHeaderList;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;

/**
 * A SOAP message of the web services runtime. In write mode its body is written through a token
 * writer into an internal buffer (or preset as bytes already serialised), its headers are kept as
 * DOM elements, and {@link #writeTo(OutputStream)} writes the envelope with the headers and the
 * buffered body. A body reader is whatever reader was put in place for a read message.
 */
public class SOAPMessageImpl implements SOAPMessage {

  /** The encoding of the body buffer and of the written message unless another is given. */
  private static final String DEFAULT_ENCODING = "UTF-8";
  /** The prefix the envelope namespace gets when the message declares none for it. */
  private static final String ENVELOPE_PREFIX = "SOAP-ENV";

  private String soapVersionNS;
  private String encoding = DEFAULT_ENCODING;
  private SOAPHeaderList headers = new SOAPHeaderList();
  /** Envelope namespace to its prefix, in declaration order. */
  private final Map envelopeNamespaces = new LinkedHashMap();
  private XMLTokenReader bodyReader;
  private XMLTokenWriter bodyWriter;
  private ByteArrayOutputStream bodyBuffer;

  public String getSOAPVersionNS() {
    return soapVersionNS;
  }

  public SOAPHeaderList getSOAPHeaders() {
    return headers;
  }

  public XMLTokenReader getBodyReader() {
    return bodyReader;
  }

  public void replaceBodyReader(XMLTokenReader reader) {
    this.bodyReader = reader;
  }

  public XMLTokenWriter getBodyWriter() {
    return bodyWriter;
  }

  public void replaceBodyWriter(XMLTokenWriter writer) {
    this.bodyWriter = writer;
  }

  public void initWriteMode(String soapVersionNS) {
    initWriteMode(DEFAULT_ENCODING, soapVersionNS);
  }

  /**
   * Clears the message and makes it a new message of that envelope namespace, its body written
   * and the message sent in that encoding.
   */
  public void initWriteMode(String encoding, String soapVersionNS) {
    this.encoding = encoding;
    this.soapVersionNS = soapVersionNS;
    this.headers = new SOAPHeaderList();
    this.envelopeNamespaces.clear();
    this.envelopeNamespaces.put(soapVersionNS, ENVELOPE_PREFIX);
    this.bodyReader = null;
    this.bodyBuffer = new ByteArrayOutputStream();
    this.bodyWriter = XMLTokenWriterFactory.newInstance();
    try {
      bodyWriter.init(bodyBuffer, encoding);
    } catch (IOException e) {
      // a writer over a byte array stream
      throw new IllegalStateException(e);
    }
  }

  /**
   * Puts a body already serialised in place of what the body writer wrote: the bytes are written
   * as the content of the Body element as they are.
   */
  public void presetBodyBuffer(ByteArrayOutputStream buffer) {
    this.bodyBuffer = buffer;
  }

  /**
   * The buffer holding the serialised body (what the body writer wrote, once committed, or the
   * preset body).
   */
  public ByteArrayOutputStream getInternalWriterBuffer() {
    return bodyBuffer;
  }

  /**
   * Flushes what the body writer wrote into the body buffer.
   */
  public void commitWrite() throws IOException {
    if (bodyWriter != null) {
      bodyWriter.flush();
    }
  }

  /**
   * Declares a namespace on the envelope element.
   */
  public void addEnvelopeNamespace(String prefix, String namespace) {
    envelopeNamespaces.put(namespace, prefix == null ? "" : prefix);
  }

  public Enumeration getEnvelopeNamespaces() {
    return Collections.enumeration(envelopeNamespaces.keySet());
  }

  public String getEnvelopeNamespacePrefix(String namespace) {
    return (String) envelopeNamespaces.get(namespace);
  }

  public void writeTo(OutputStream output) throws IOException {
    commitWrite();
    XMLTokenWriter writer = XMLTokenWriterFactory.newInstance();
    writer.init(output, encoding);
    writer.writeInitial();
    Enumeration namespaces = getEnvelopeNamespaces();
    while (namespaces.hasMoreElements()) {
      String namespace = (String) namespaces.nextElement();
      writer.setPrefixForNamespace(getEnvelopeNamespacePrefix(namespace), namespace);
    }
    writer.enter(soapVersionNS, "Envelope");
    Element[] headerElements = headers.getHeaders();
    if (headerElements.length > 0) {
      writer.enter(soapVersionNS, "Header");
      for (int i = 0; i < headerElements.length; i++) {
        XMLTokenWriterImpl.outputDomToWriter(writer, headerElements[i]);
      }
      writer.leave();
    }
    writer.enter(soapVersionNS, "Body");
    if (bodyBuffer != null && bodyBuffer.size() > 0) {
      writer.writeContentCDataDirect(bodyBuffer.toString(encoding).toCharArray());
    }
    writer.leave();
    writer.leave();
    writer.flush();
  }
}
