/*
 * Turns a DOM node and everything beneath it into SAX callbacks sent to one handler object
 * supplied by the caller. The public convert(Node, Object) rejects null input, and convert0 then
 * fills five handler fields, one per SAX interface, with either that object or a shared default.
 * convert0 then brackets the walk with startDocument and endDocument. The private convert(Node)
 * walks depth-first: it emits the node's own event, visits its children in sibling order, then
 * emits the matching end event for elements and DTDs.
 */
package com.sap.engine.lib.xml.util;

import com.sap.engine.lib.xml.parser.DocHandler;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Converts an existing DOM tree into sax events
 */
public final class DOMToSAX {

  private ContentHandler contentHandler = null;
  private DTDHandler dtdHandler = null;
  private ErrorHandler errorHandler = null;
  private DeclHandler declHandler = null;
  private LexicalHandler lexicalHandler = null;
  /**
   * This shared instance fills any handler field whose interface the supplied object does not
   * implement, so the walk calls it instead of dereferencing null.
   */
  private static final SAXEmptyHandler DEFAULT_HANDLER = new SAXEmptyHandler();

  /**
   * Walks recursively through node and his children and generates appropriate SAX events
   */
  private void convert(Node node) throws SAXException {
    short type = node.getNodeType();
    String u = node.getNamespaceURI();
    String l = node.getLocalName();
    String n = node.getNodeName();
    switch (type) {
      case Node.ELEMENT_NODE : {
        NamedNodeMap attrs = node.getAttributes();
        AttributesImpl a = new AttributesImpl();
        Node attr;
        for (int i = 0; i < attrs.getLength(); i++) {
          attr = attrs.item(i);
          // Every attribute is reported with the type "CDATA", whatever the DTD declares.
          // Attributes are added in the DOM map's index order.
          a.addAttribute(attr.getNamespaceURI(), attr.getLocalName(), attr.getNodeName(), "CDATA", attr.getNodeValue());
        }
        contentHandler.startElement(u, l, n, a);
        break;
      }
      case Node.CDATA_SECTION_NODE :
      case Node.TEXT_NODE : {
        // All of the node's data goes out in one characters call. A CDATA section is reported
        // exactly like plain text, with no lexical-handler CDATA events.
        char[] value = ((CharacterData)node).getData().toCharArray();
        contentHandler.characters(value, 0, value.length);
        return; //will not have other information
      }
      case Node.PROCESSING_INSTRUCTION_NODE : {
        ProcessingInstruction pi = (ProcessingInstruction) node;
        contentHandler.processingInstruction(pi.getTarget(), pi.getData());
        return; //will not have other information
      }
      case Node.COMMENT_NODE : {
        return; //do nothing: comments are not from interest from sax interface
      }
      // startDTD is sent here and endDTD after the children are visited.
      case Node.DOCUMENT_TYPE_NODE : {
        DocumentType dt = (DocumentType) node;
        lexicalHandler.startDTD(dt.getName(), dt.getPublicId(), dt.getSystemId());
        break;
      }
      case Node.NOTATION_NODE : {
        Notation dt = (Notation) node;
        dtdHandler.notationDecl(dt.getNodeName(), dt.getPublicId(), dt.getSystemId());
        return; //will not have other information
      }
    }
    // Node types without a case above, such as document, document fragment and entity reference,
    // emit no event of their own. They still reach this loop, so only their children are reported.
    Node child;
    for (child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      convert(child);
    } 
    switch (type) {
      case Node.ELEMENT_NODE : {
        contentHandler.endElement(u, l, n);
        break;
      }
      case Node.DOCUMENT_TYPE_NODE : {
        lexicalHandler.endDTD();
        break;
      }
      default : break;
    }
  }

  /**
   * prepares all needed handlers and starts SAX events generating
   */
  public void convert0(Node node, Object handler) throws Exception {
    // The DocHandler is wrapped first, so the instanceof checks below are made against the wrapper
    // rather than the original object.
    if (handler instanceof DocHandler) {
      handler = new SAXToDocHandler((DocHandler) handler);
    }
    // All five fields are reset on every call, so a handler left from an earlier conversion on
    // this instance is never reused. One object that implements several interfaces fills several
    // fields.
    contentHandler = DEFAULT_HANDLER;
    dtdHandler = DEFAULT_HANDLER;
    errorHandler = DEFAULT_HANDLER;
    declHandler = DEFAULT_HANDLER;
    lexicalHandler = DEFAULT_HANDLER;
    if (handler instanceof ContentHandler) {
      contentHandler = (ContentHandler) handler;
    }
    if (handler instanceof DTDHandler) {
      dtdHandler = (DTDHandler) handler;
    }
    if (handler instanceof ErrorHandler) {
      errorHandler = (ErrorHandler) handler;
    }
    if (handler instanceof DeclHandler) {
      declHandler = (DeclHandler) handler;
    }
    if (handler instanceof LexicalHandler) {
      lexicalHandler = (LexicalHandler) handler;
    }
    try {
      contentHandler.startDocument();
      convert(node);
      contentHandler.endDocument();
    } catch (Exception ex) {
      // A SAXParseException goes to fatalError, and the method then returns normally unless
      // fatalError throws. endDocument is not sent in that case. Any other exception propagates
      // unchanged.
      if (ex instanceof SAXParseException) {
        errorHandler.fatalError((SAXParseException)ex);
      } else {
        throw ex;
      }
    }
  }

  /**
   * Entry point.
   * Receives node (start position for event generating)
   * and handler for to receive events (ContentHandler, DocHandler, LexicalHandler, ...)
   */
  public void convert(Node node, Object handler) throws Exception {
    // Without this check, a null handler would fail every instanceof test and the conversion would
    // run silently against defaults only.
    if (node == null || handler == null) {
      throw new IllegalArgumentException();
    }
    convert0(node, handler);
  }

}
