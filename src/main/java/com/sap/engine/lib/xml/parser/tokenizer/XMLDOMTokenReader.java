/*
 * Exposes a DOM element tree through the XMLTokenReader interface by wrapping one
 * ElementTokenReader for the root element. Every DOM source is first reduced to an Element, and
 * most calls are forwarded to that reader. The reachTheEndOfMainElement flag turns everything
 * after the root's end code into state 6, end of document.
 */
package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xsl.xslt.InternalAttributeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;

public class XMLDOMTokenReader implements XMLTokenReader {

  private ElementTokenReader elementTokenReader;
  /**
   * Set once the root's end code has been returned or end is called. From then on next returns 6
   * without consulting the reader.
   */
  private boolean reachTheEndOfMainElement;
  
  
  
  public XMLDOMTokenReader(DOMSource domSource){
    init(domSource);   
  }
  
  public XMLDOMTokenReader(Document doc){
    init(doc);   
  }
  
  public XMLDOMTokenReader(Element mainElement){
    init(mainElement);    
  }
  
  public void init(InputStream input) {
  }


  public void init(DOMSource domSource) {
    Node node = domSource.getNode();
    // A Document node is reduced to its document element; any other node must be an Element.
    if (node instanceof Document) {
      init((Document)node);
      return;
    }
    Element element = (Element)node;
    init(element);
  }

  
  public void init(Document doc) {
    // Only the document element is walked, so nodes beside it at document level are never
    // reported.
    init(doc.getDocumentElement());    
  }
  
  
  public void init(Element mainElement) {
    // The root starts with an empty prefix map, so only declarations made inside the tree are
    // known.
    elementTokenReader = new ElementTokenReader(mainElement, null);
    reachTheEndOfMainElement = false;
  }

  
  public int begin() throws ParserException {
    // Rewinds the root reader so the next call to next returns 1 for the root again; begin itself
    // reads no token.
    elementTokenReader.begin();
    reachTheEndOfMainElement = false;
    return 1;
  }


  public void end() throws ParserException {
    // After this, next returns 6 at once.
    elementTokenReader.end();
    reachTheEndOfMainElement = true;
  }

  
  public int next() throws ParserException {
    if (reachTheEndOfMainElement){
      // end of document
      return 6;
    }
    int state = elementTokenReader.next();
    // Nested elements also end with 2; only the root reader being final marks the end of the
    // document. For <a><b/></a> next returns 1, 1, 2, 2, then 6.
    reachTheEndOfMainElement =  state == 2 && elementTokenReader.isInFinalState();
    return state; 
  }

  
  public int getState() {
    // This is the reader's last code, so after next has returned 6 it still gives 2.
    return elementTokenReader.getState();
    
  }

  
  public String getPrefixMapping(String prefix) {
    return elementTokenReader.getPrefixMapping(prefix);
  }

  
  public String getValue() {
    return elementTokenReader.getValue();
  }

  
  public Attributes getAttributes() {
    return elementTokenReader.getAttributes();
  }

  
  public InternalAttributeList getInternalAttributeList() {
    return null;
  }

  
  public String getURI() {
    return elementTokenReader.getURI();
  }

  
  public String getLocalName() {
    return elementTokenReader.getLocalName();
    
  }

  
  public String getQName() {
    return elementTokenReader.getQName();
    
  }

  
  public CharArray getURICharArray() {
    return elementTokenReader.getURICharArray();
    
  }
  
  
  public CharArray getLocalNameCharArray() {
    return elementTokenReader.getLocalNameCharArray();
    
  }
  

  public CharArray getQNameCharArray() {
    return elementTokenReader.getQNameCharArray();
    
  }
  

  public CharArray getValueCharArray() {
    return elementTokenReader.getValueCharArray();
    
  }

  
  public boolean isWhitespace() {
    return elementTokenReader.isWhitespace();    
  }

  
  public Element getDOMRepresentation(Document doc) throws ParserException {
    return null;
  }

  
  public int moveToNextElementStart() throws ParserException {
    // A 2 here means the root is exhausted, which is reported as end of document.
    int state = elementTokenReader.moveToNextElementStart();
    if (state == 2){
      reachTheEndOfMainElement = true;
      return 6;
    }
    return state;
  }

  
  public void passChars() throws ParserException {
    elementTokenReader.passChars();   
  }

  
  public CharArray getValuePassCharsCA() throws ParserException {
    return elementTokenReader.getValuePassCharsCA();
  }

  
  public String getValuePassChars() throws ParserException {
    return elementTokenReader.getValuePassChars();
  }

  
  public void writeTo(Writer writer) throws ParserException, IOException {
  }

  
  public String getParentElement() {
    Node currentNode = elementTokenReader.getCurrentNode();
    // When the current node is the root itself, or null before the first token, the result is null.
    return currentNode == null || currentNode == elementTokenReader.getElement() ? null :
      currentNode.getParentNode().getNodeName();
  }


  public int getCurrentLevel() {
    return elementTokenReader.getCurrentLevel();  
  }

  public void setEntityResolver(EntityResolver entityResolver) throws ParserException {
  }

  public List<String[]> getEndedPrefixMappings() {
    throw new UnsupportedOperationException();
  }
  public Map<String, String> getNamespaceMappings() {
    throw new UnsupportedOperationException();
  }
  public List<String> getPrefixesOnLastStartElement() {
    throw new UnsupportedOperationException();
  }
  
}
