package com.sap.engine.lib.xml.dom;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * A document fragment: its children move to where it is inserted.
 */
class DocumentFragmentImpl extends NodeImpl implements DocumentFragment {

  DocumentFragmentImpl(Document ownerDocument) {
    super(ownerDocument);
    children = new ArrayList();
  }

  boolean accepts(NodeImpl child) {
    return ElementImpl.isContent(child);
  }

  public short getNodeType() {
    return DOCUMENT_FRAGMENT_NODE;
  }

  public String getNodeName() {
    return "#document-fragment";
  }
}
