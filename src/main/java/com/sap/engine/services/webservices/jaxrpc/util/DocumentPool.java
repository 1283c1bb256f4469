package com.sap.engine.services.webservices.jaxrpc.util;

import java.util.ArrayList;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Document;

/**
 * Pool of SOAP 1.1 documents (the SOAP parts of messages made by the SAAJ message factory), in
 * which SAAJ elements are built. A document taken with getSOAP11Document is handed back with
 * returnSOAP11Document; at most MAX_SIZE documents wait in the pool.
 */
public class DocumentPool {

  private static final int MAX_SIZE = 16;

  private static final ArrayList soap11Documents = new ArrayList();

  private static MessageFactory messageFactory;

  public static Document getSOAP11Document() throws SOAPException {
    MessageFactory factory;
    synchronized (soap11Documents) {
      if (!soap11Documents.isEmpty()) {
        return (Document) soap11Documents.remove(soap11Documents.size() - 1);
      }
      if (messageFactory == null) {
        messageFactory = MessageFactory.newInstance();
      }
      factory = messageFactory;
    }
    return factory.createMessage().getSOAPPart();
  }

  public static void returnSOAP11Document(Document document) {
    if (document == null) {
      return;
    }
    synchronized (soap11Documents) {
      if (soap11Documents.size() < MAX_SIZE && !soap11Documents.contains(document)) {
        soap11Documents.add(document);
      }
    }
  }

}
