package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

/**
 * A part of a message. It names either a schema element (style ELEMENT) or a schema type (style
 * TYPE).
 */
public class WSDLPart extends WSDLNamedNode {

  public static final int ELEMENT = 1;
  public static final int TYPE = 2;

  private QName type = null;
  private int style = 0;
  // set by callers that find the same part in an operation's input and output
  public boolean inout = false;

  public WSDLPart() {
    super();
  }

  public WSDLPart(WSDLNode parent) {
    super(parent);
  }

  /**
   * The element or type the part refers to, as its style says.
   */
  public QName getType() {
    return type;
  }

  public void setType(int style, QName type) {
    this.style = style;
    this.type = type;
  }

  public int getStyle() {
    return style;
  }
}
