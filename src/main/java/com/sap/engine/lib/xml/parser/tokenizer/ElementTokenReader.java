/*
 * Turns one DOM element subtree into a sequence of pull-parser codes. Each call to next returns 1
 * for the element's own start, then one code per child node, then 2 for its end. A child element
 * gets its own nested reader, and next delegates to that reader until it reaches its final state.
 * The data getters delegate the same way, so they describe the node behind the last code returned.
 * Each reader copies its parent's prefix map and adds its own xmlns declarations, so inner scopes
 * never change an outer map.
 */
package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.lib.xml.parser.helpers.CharArray;

import java.util.Hashtable;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Used by XMLDOMTokenReader.
 * State codes: -1 not started, 1 start element, 2 end element,
 * 3 characters, 4 processing instruction, 5 comment.
 */
public class ElementTokenReader {

  
  //Data to describe the element    
  private Element element;    
  /**
   * Index in childNodesList of the child being reported, -1 until the first child. passChars and
   * getValuePassChars leave it on the last character node they consumed, so the next call to next
   * moves past it.
   */
  private int childNodesIndex;
  /**
   * Reader for the child element at childNodesIndex. It stays set after that reader ends, so its
   * end code can still be queried, and it is cleared only when next moves on.
   */
  private ElementTokenReader currentProcessingTokenReader;
  private NodeList childNodesList;
  
  /**
   * Prefix to namespace URI, with "" as the key for the default namespace.
   */
  private Hashtable prefixesMapping;
  private AttributesImpl attributes;
  
  private boolean isInStartingState;
  private boolean isInFinalState;
  private int state;
  
  protected ElementTokenReader(Element element, Hashtable parentPrefixesMapping){
    this.element = element;
    childNodesList = element.getChildNodes();
    begin();
    initAttributesAndPrefixesMapping(parentPrefixesMapping);         
  }  
  
  private void initAttributesAndPrefixesMapping(Hashtable parentPrefixesMapping){
    // The map is a copy, so declarations on this element never leak into the parent's or a
    // sibling's scope.
    prefixesMapping = parentPrefixesMapping == null ? new Hashtable() : new Hashtable(parentPrefixesMapping);     
    attributes = new AttributesImpl();
    NamedNodeMap attributesNodeMap = element.getAttributes();
    for (int i = 0; i < attributesNodeMap.getLength(); i++){
      Node attrib = attributesNodeMap.item(i);
      String attribUri = attrib.getNamespaceURI();
      
      if (attribUri == null){
        attribUri = "";
      }      
      String attribLocalName = attrib.getLocalName();
      String attribQName = attrib.getNodeName();
      String attribValue = attrib.getNodeValue();     
      
      if (attribUri.equals("http://www.w3.org/2000/xmlns/")){//$NON-NLS-1$
        // A plain xmlns attribute has no colon and binds the default prefix "". For xmlns:a="u"
        // the local name a is mapped to u.
        String prefix = attribQName.indexOf(':') < 0 ? "" : attribLocalName;//$NON-NLS-1$
        prefixesMapping.put(prefix, attribValue);         
      }
      attributes.addAttribute(attribUri, attribLocalName, attribQName, "CDATA", attribValue);
    }
  }  
  
  
  //API - control methods
  protected void begin(){
    // Only the cursor is reset; attributes and prefixes stay, so the element can be replayed from
    // its start code.
    childNodesIndex = -1;        
    isInStartingState = true;
    isInFinalState = false;
    state = -1;
    currentProcessingTokenReader = null;
  }
  
  /**
   * Forces the final state, so the following next returns 2 without visiting the remaining
   * children.
   */
  protected void end(){    
    isInStartingState = false;
    isInFinalState = true;
  }  
  
  protected boolean isInStartingState() {
    return isInStartingState;
  }

  
  protected boolean isInFinalState() {
    return isInFinalState;
  }

  
  
  protected int next(){      
    if (isInStartingState()){
      isInStartingState = false;
      state = 1;      
    }
    else if (isInFinalState()) {
      // Once finished, every further call keeps returning 2.
      state = 2;
    }
    else if (currentProcessingTokenReader != null && !currentProcessingTokenReader.isInFinalState()){
      state = currentProcessingTokenReader.next();      
    }
    else{
      // Either no child has been visited yet or the nested reader has already emitted its end
      // code.
      currentProcessingTokenReader = null;
      childNodesIndex++;
      
      // Past the last child, or there are no children: this element's end. For <a>x</a> the calls
      // return 1, 3, 2, then 2 again.
      if (!(childNodesList != null && childNodesList.getLength() > childNodesIndex)){
        isInFinalState = true;
        state = 2;  
      }
      else{
        Node processingNode = childNodesList.item(childNodesIndex);
        int type = processingNode.getNodeType();
        switch (type){
          case Node.CDATA_SECTION_NODE :
          // Entity references count as character data here, but isCharactersNode rejects them, so
          // passChars never merges them with neighbouring text.
          case Node.ENTITY_REFERENCE_NODE :          
          case Node.TEXT_NODE :{
            state = 3;
            break;
          }
          case Node.PROCESSING_INSTRUCTION_NODE :{
            state = 4;
            break;
          }
          case Node.COMMENT_NODE :{
            state = 5;
            break;
          }
          case Node.ELEMENT_NODE :{
            // The child's first next returns 1 for the child's own start.
            currentProcessingTokenReader = new ElementTokenReader((Element)processingNode, prefixesMapping);
            state = currentProcessingTokenReader.next();
            break;
          }
          default : {
            // Any other node type yields no code of its own; the recursive call moves on to the
            // following child.
            state = next();           
          }
          
        }
      }
    }
    return state;    
  }

  
  protected int getState() {    
    return state;
  }
  
  
  //Data methods
  //Namespace methods
  protected String getPrefixMapping(String prefix){    
    // The innermost reader's map holds every enclosing declaration, and this still applies right
    // after a nested element's end code.
    if (currentProcessingTokenReader != null){
      return currentProcessingTokenReader.getPrefixMapping(prefix);
    }
    else {
      return (String)prefixesMapping.get(prefix);      
    }    
  }
  
  
  protected String getValue(){
    Node currentNode = getCurrentNode();
    return currentNode != null ? currentNode.getNodeValue() : null;    
  }
  
  protected Attributes getAttributes(){
    if (currentProcessingTokenReader != null){
      return currentProcessingTokenReader.getAttributes();
    }
    else {
      return attributes;
    }    
  }
  
  protected String getURI(){        
    Node currentNode = getCurrentNode();
    return currentNode != null ? currentNode.getNamespaceURI() : null;    
  }
  
  protected String getLocalName(){    
    Node currentNode = getCurrentNode();
    return currentNode != null ? currentNode.getLocalName() : null;        
}

  protected String getQName(){
    Node currentNode = getCurrentNode();
    return currentNode != null ? currentNode.getNodeName() : null;        
}

  
  protected CharArray getURICharArray(){
    String uri = getURI();
    return uri == null ? null : new CharArray(uri);
  }
  protected CharArray getLocalNameCharArray(){
    String localName = getLocalName();
    return localName == null ? null : new CharArray(localName);
    
  }

  protected CharArray getQNameCharArray(){
    String qName = getQName();
    return qName == null ? null : new CharArray(qName);    
  }

  protected CharArray getValueCharArray(){
    String value = getValue();
    return value == null ? null : new CharArray(value);    
  }
  
  protected boolean isWhitespace(){
    Node currentNode = getCurrentNode();
    // Only Text and CDATA nodes qualify, so comments, processing instructions and entity
    // references are never whitespace.
    return currentNode == null ? false : isCharactersNode(currentNode) && Symbols.isWhitespace(currentNode.getNodeValue()); 
  }
  
  
  //Custom methods
  private boolean isCharactersNode(Node node){
    return node != null && (node instanceof Text || node instanceof CDATASection);  
  }
  
  public int moveToNextElementStart(){      
    int state = -1;      
    while (true){
      state = next();
      // Nested end codes are passed over; only this reader's own end stops the loop, and a final
      // reader keeps returning 2, so the loop ends.
      if (state == 2){
        if (isInFinalState()){          
          return  2; 
        }
      }
      if (state == 1){
        return  1; 
      }      
    }
  }
  
  protected void passChars() {
    // Skips the run of adjacent character nodes starting at the current one. For children [text,
    // CDATA, comment] at index 0 it stops at 1, and the next call to next reports the comment.
    if (currentProcessingTokenReader != null){
      currentProcessingTokenReader.passChars();
    }
    else if (state == 3){
      while (true){
        childNodesIndex++;
        if (childNodesIndex < childNodesList.getLength()){
          Node node = childNodesList.item(childNodesIndex);
          if (!isCharactersNode(node)){
            childNodesIndex--;
            break;            
          }
        }
        else{
          break;       
        }
      }
    }

  }    


  /**
   * Like passChars, but it returns the joined text of the current node and the character nodes
   * after it. The result is empty unless the state is 3.
   */
  protected String getValuePassChars() {
    if (currentProcessingTokenReader != null){
      return currentProcessingTokenReader.getValuePassChars();
    }    
    else{
      StringBuffer buffer = new StringBuffer();
      if (state == 3){       
        buffer.append(getValue());
        while (true){
          childNodesIndex++;
          if (childNodesIndex < childNodesList.getLength()){
            Node node = childNodesList.item(childNodesIndex);
            if (!isCharactersNode(node)){
              childNodesIndex--;
              break;            
            }
            else{
              buffer.append(node.getNodeValue());
            }              
          }
          else{
            break;       
          }
        }
      }
   return buffer.toString();
    }
  }
  
  protected CharArray getValuePassCharsCA(){
    String valuePassChars = getValuePassChars();
    return valuePassChars == null ? null : new CharArray(valuePassChars);
  }
  
  
  protected String getParentElement(){    
    // For the element itself this gives the name of whatever node contains it, so the root yields
    // its parent's name as well.
    Node currentNode = getCurrentNode();
    if (currentNode != null){
      Node parentNode = currentNode.getParentNode();
      if (parentNode != null){
        return parentNode.getNodeName();
      }       
    }    
    return null;
  }
  
  
  protected int getCurrentLevel(){
    if (currentProcessingTokenReader != null){
      return currentProcessingTokenReader.getCurrentLevel();
    }
    else{
      // -1 before the start code, 1 once finished, 0 in between, judged on the innermost reader,
      // which stays delegated to after a nested element ends.
      return isInStartingState() ? -1 : isInFinalState() ? 1 : 0;
    }
  }
  
  
  protected Element getElement() {    
    return element;
  }

  
  protected Node getCurrentNode() {
    if (isInStartingState()){
      return null;
    }
    else if (childNodesIndex < 0 || isInFinalState()){
      return element;
    }
    else if (currentProcessingTokenReader != null){
      return currentProcessingTokenReader.getCurrentNode();
    }
    return childNodesList.item(childNodesIndex);
  }
  
  
  
}
