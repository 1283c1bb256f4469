package com.sap.engine.lib.schema.validator.xpath;

import com.sap.engine.lib.schema.util.Tools;

/**
 * One step of the path of the item being validated: its name as written in the instance
 * ("prefix:local", or "@prefix:local" for an attribute), its namespace URI and its position among
 * the preceding siblings of the same name (0 for a step added without a position).
 */
public class XPathStepObject {

  private static final String ATTRIBUTE_IDENTIFIER = "@";

  private String qName;
  private int position;
  private String uri;
  private String localName;
  private boolean attribute;

  public XPathStepObject(String qName, int position, String uri) {
    this.qName = qName;
    this.position = position;
    this.uri = uri == null ? "" : uri;
    attribute = qName.startsWith(ATTRIBUTE_IDENTIFIER);
    String name = attribute ? qName.substring(1) : qName;
    int index = name.indexOf(':');
    localName = index < 0 ? name : name.substring(index + 1);
  }

  public String getLocalName() {
    return localName;
  }

  public int getPosition() {
    return position;
  }

  /**
   * The namespace URI of the step; "" for no namespace.
   */
  public String getUri() {
    return uri;
  }

  public boolean isAttribute() {
    return attribute;
  }

  /**
   * "{uri}:local", with the "@" marker for an attribute; steps differing only in position give the
   * same string.
   */
  public String getQNameWithoutPosition() {
    return (attribute ? ATTRIBUTE_IDENTIFIER : "") + Tools.formatQNameWithUri(uri, localName);
  }

  public String toString() {
    return position > 0 ? qName + "[" + position + "]" : qName;
  }
}
