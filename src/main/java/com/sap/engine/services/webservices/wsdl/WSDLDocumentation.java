package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

import org.w3c.dom.Element;

public class WSDLDocumentation extends WSDLNode{
  /**
   * Created once and never replaced, so setContent changes it in place and getContent always
   * returns the same object.
   */
  CharArray content = new CharArray();
  Element elementContent = null;

  public WSDLDocumentation() {
    super();
  }

  public WSDLDocumentation(WSDLNode parent) {
    super(parent);
  }

  public void setContent(CharArray text) {
    content.set(text);
  }

  public CharArray getContent() {
    return content;
  }

  public void setElementContent(Element content) {
    elementContent = content;
  }

  public Element getElementContent() {
    return elementContent;
  }
}
