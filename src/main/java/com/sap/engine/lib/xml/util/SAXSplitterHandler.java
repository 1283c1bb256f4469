package com.sap.engine.lib.xml.util;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Splits SAX events.
 * Use addHandler(Object) to split events to different handlers implementing ContentHandler, DTDHandler, ErrorHandler, DeclHandler or LexicalHandler.
 */
public class SAXSplitterHandler extends DefaultHandler implements ContentHandler, DTDHandler, ErrorHandler, DeclHandler, LexicalHandler {

  /**
   * Each array starts with room for 10 handlers and grows by 10 when full. For example, the 11th
   * handler added makes the array length 20.
   */
  private static final int INITIAL_SIZE = 10;
  private static final int RESIZE_STEP = 10;

  /**
   * Only the first nContentHandlers slots are live. The same count-and-array pairing holds for
   * each handler kind below.
   */
  ContentHandler contentHandlers[] = new ContentHandler[INITIAL_SIZE];
  int nContentHandlers = 0;
  DTDHandler dtdHandlers[] = new DTDHandler[INITIAL_SIZE];
  int nDTDHandlers = 0;
  ErrorHandler errorHandlers[] = new ErrorHandler[INITIAL_SIZE];
  int nErrorHandlers = 0;
  DeclHandler declHandlers[] = new DeclHandler[INITIAL_SIZE];
  int nDeclHandlers = 0;
  LexicalHandler lexicalHandlers[] = new LexicalHandler[INITIAL_SIZE];
  int nLexicalHandlers = 0;

  /**
   * Creates an SAXSplitterHandler with no handlers currently registered.
   */
  public SAXSplitterHandler() {
  }

  /**
   * Creates an SAXSplitterHandler and registers handler0 as a handler for the split events.
   */
  public SAXSplitterHandler(Object handler0) {
    // A null argument matches no instanceof test, so it is ignored.
    addHandler(handler0);
  }

  /**
   * Creates an SAXSplitterHandler and registers handler0 and handler1 as handlers for the split events.
   */
  public SAXSplitterHandler(Object handler0, Object handler1) {
    addHandler(handler0);
    addHandler(handler1);
  }

  /**
   * Creates an SAXSplitterHandler and registers handler0, handler1 and handler2 as handlers for the split events.
   */
  public SAXSplitterHandler(Object handler0, Object handler1, Object handler2) {
    addHandler(handler0);
    addHandler(handler1);
    addHandler(handler2);
  }

  /**
   * Adds a new handler that will receive split events if the handler is instance of ContentHandler, DTDHandler, 
   * ErrorHandler, DeclHandler or LexicalHandler.
   * If handler is instance of EntityResolver it will be ignored.
   * The handler are added at the end of the list of already registered handlers for the same type of events. 
   */
  public void addHandler(Object h) {
    // Each check is made on its own, so an object implementing both ContentHandler and
    // LexicalHandler is added as a content handler and as a lexical handler.
    if ( h instanceof ContentHandler ) {
      addContentHandler((ContentHandler)h);
    }
    if ( h instanceof DTDHandler ) {
      addDTDHandler((DTDHandler)h);
    }
    if ( h instanceof ErrorHandler ) {
      addErrorHandler((ErrorHandler)h);
    }
    if ( h instanceof DeclHandler ) {
      addDeclHandler((DeclHandler)h);
    }
    if ( h instanceof LexicalHandler) {
      addLexicalHandler((LexicalHandler)h);
    }
  }

  /**
   * Adds a new content handler that is the last to receive each event.
   */
  public void addContentHandler(ContentHandler h) {
    // The array grows only when it is exactly full. Live entries are copied over and their order
    // is kept.
    if ( nContentHandlers == contentHandlers.length ) {
      ContentHandler old[] = contentHandlers;
      contentHandlers = new ContentHandler[nContentHandlers + RESIZE_STEP];
      System.arraycopy(old, 0, contentHandlers, 0, nContentHandlers);
    }
    // No null or duplicate check is made here. A null entry fails only when an event is sent, and
    // a handler added twice receives each event twice.
    contentHandlers[nContentHandlers] = h;
    nContentHandlers++;
  }

  /**
   * Adds a new DTD handler that is the last to receive each event.
   */
  public void addDTDHandler(DTDHandler h) {
    if ( nDTDHandlers == dtdHandlers.length ) {
      DTDHandler old[] = dtdHandlers;
      dtdHandlers = new DTDHandler[nDTDHandlers + RESIZE_STEP];
      System.arraycopy(old, 0, dtdHandlers, 0, nDTDHandlers);
    }
    dtdHandlers[nDTDHandlers] = h;
    nDTDHandlers++;
  }

  /**
   * Adds a new error handler that is the last to receive each event.
   */
  public void addErrorHandler(ErrorHandler h) {
    if ( nErrorHandlers == errorHandlers.length ) {
      ErrorHandler old[] = errorHandlers;
      errorHandlers = new ErrorHandler[nErrorHandlers + RESIZE_STEP];
      System.arraycopy(old, 0, errorHandlers, 0, nErrorHandlers);
    }
    errorHandlers[nErrorHandlers] = h;
    nErrorHandlers++;
  }

  /**
   * Adds a new declaration handler that is the last to receive each event.
   */
  public void addDeclHandler(DeclHandler h) {
    if ( nDeclHandlers == declHandlers.length ) {
      DeclHandler old[] = declHandlers;
      declHandlers = new DeclHandler[nDeclHandlers + RESIZE_STEP];
      System.arraycopy(old, 0, declHandlers, 0, nDeclHandlers);
    }
    declHandlers[nDeclHandlers] = h;
    nDeclHandlers++;
  }

  /**
   * Adds a new lexical handler that is the last to receive each event.
   */
  public void addLexicalHandler(LexicalHandler h) {
    if ( nLexicalHandlers == lexicalHandlers.length ) {
      LexicalHandler old[] = lexicalHandlers;
      lexicalHandlers = new LexicalHandler[nLexicalHandlers + RESIZE_STEP];
      System.arraycopy(old, 0, lexicalHandlers, 0, nLexicalHandlers);
    }
    lexicalHandlers[nLexicalHandlers] = h;
    nLexicalHandlers++;
  }

  /**
   * Unregisters all handlers.
   */
  public void clearHandlers() {
    // Resets only the counts. The arrays keep their capacity and old references, and later adds
    // overwrite those slots.
    nContentHandlers = 0;
    nDTDHandlers = 0;
    nErrorHandlers = 0;
    nDeclHandlers = 0;
    nLexicalHandlers = 0;
  }

  //ContentHandler interface
  public void characters(char[] ch, int start, int length) throws SAXException {
    // Handlers are called in registration order. If one throws, the rest do not see the event.
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].characters(ch, start, length);
    }
  }

  public void endDocument() throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].endDocument();
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].endElement(namespaceURI, localName, qName);
    }
  }

  public void endPrefixMapping(String prefix) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].endPrefixMapping(prefix);
    }
  }

  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].ignorableWhitespace(ch, start, length);
    }
  }

  public void processingInstruction(String target, String data) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].processingInstruction(target, data);
    }
  }

  /**
   * The same locator object is passed to every content handler.
   */
  public void setDocumentLocator(Locator locator) {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].setDocumentLocator(locator);
    }
  }

  public void skippedEntity(String name) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].skippedEntity(name);
    }
  }

  public void startDocument() throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].startDocument();
    }
  }

  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].startElement(uri, localName, qName, atts);
    }
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException {
    for (int i = 0; i < nContentHandlers; i++) {
      contentHandlers[i].startPrefixMapping(prefix, uri);
    }
  }

  //DTDHandler interface
  public void notationDecl(String name, String publicId, String systemId) throws SAXException {
    for (int i = 0; i < nDTDHandlers; i++) {
      dtdHandlers[i].notationDecl(name, publicId, systemId);
    }
  }

  public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
    for (int i = 0; i < nDTDHandlers; i++) {
      dtdHandlers[i].unparsedEntityDecl(name, publicId, systemId, notationName);
    }
  }

  //ErrorHandler interface
  public void warning(SAXParseException exception) throws SAXException {
    for (int i = 0; i < nErrorHandlers; i++) {
      errorHandlers[i].warning(exception);
    }
  }

  public void error(SAXParseException exception) throws SAXException {
    for (int i = 0; i < nErrorHandlers; i++) {
      errorHandlers[i].error(exception);
    }
  }

  /**
   * Each handler is called in turn. A handler that throws stops delivery to the ones after it, and
   * the exception reaches the parser.
   */
  public void fatalError(SAXParseException exception) throws SAXException {
    for (int i = 0; i < nErrorHandlers; i++) {
      errorHandlers[i].fatalError(exception);
    }
  }

  //DeclHandler interface
  public void attributeDecl(String eName, String aName, String type, String valueDefault, String value) throws SAXException {
    for (int i = 0; i < nDeclHandlers; i++) {
      declHandlers[i].attributeDecl(eName, aName, type, valueDefault, value);
    }
  }

  public void elementDecl(String name, String model) throws SAXException {
    for (int i = 0; i < nDeclHandlers; i++) {
      declHandlers[i].elementDecl(name, model);
    }
  }

  public void externalEntityDecl(String name, String publicId, String systemId) throws SAXException {
    for (int i = 0; i < nDeclHandlers; i++) {
      declHandlers[i].externalEntityDecl(name, publicId, systemId);
    }
  }

  public void internalEntityDecl(String name, String value) throws SAXException {
    for (int i = 0; i < nDeclHandlers; i++) {
      declHandlers[i].internalEntityDecl(name, value);
    }
  }

  //LexicalHandler interface
  public void comment(char[] ch, int start, int length) throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].comment(ch, start, length);
    }
  }

  public void startDTD(String name, String publicId, String systemId) throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].startDTD(name, publicId, systemId);
    }
  }

  public void endDTD() throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].endDTD();
    }
  }

  public void startCDATA() throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].startCDATA();
    }
  }

  public void endCDATA() throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].endCDATA();
    }
  }

  public void startEntity(String name) throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].startEntity(name);
    }
  }

  public void endEntity(String name) throws SAXException {
    for (int i = 0; i < nLexicalHandlers; i++) {
      lexicalHandlers[i].endEntity(name);
    }
  }

}
