package com.sap.engine.lib.xml.dom;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;

/**
 * A CDATA section.
 */
class CDATASectionImpl extends TextImpl implements CDATASection {

  CDATASectionImpl(Document ownerDocument) {
    super(ownerDocument);
  }

  public short getNodeType() {
    return CDATA_SECTION_NODE;
  }

  public String getNodeName() {
    return "#cdata-section";
  }
}
