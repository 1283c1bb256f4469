package com.sap.engine.services.webservices.wsdl;

import org.w3c.dom.Element;

/**
 * Provide a container for data type definitions using some type system (such as XSD). 
 */
public class WSDLTypes extends WSDLNode {

  //<types> 

  // stores the content of the element
  private Element content = null;

  /**
   * Constructor with no parameter.
   */
  public WSDLTypes() {
  }
  
  /**
   * Constructor with WSDL structure node as parameter.
   */
  public WSDLTypes(WSDLNode parent) {
    super(parent);
  }

  /**
   * Sets the content of the element.
   * @param schema the content of the element.
   */
  public void setSchema(Element schema) {
    // No copy is made; the caller's DOM element is held as is, and null is stored unchanged.
    content = schema;
  }
  
  /**
   * Returns the content of the element.
   * @return the content of the element.
   */
  public Element getSchema() {
    // Returns null until setSchema has been called with a non-null element.
    return content;
  }

}
