package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * A message: its name and its parts in document order.
 */
public class WSDLMessage extends WSDLNamedNode {

  private ArrayList parts = new ArrayList();

  public WSDLMessage() {
    super();
  }

  public WSDLMessage(WSDLNode parent) {
    super(parent);
  }

  public void addPart(WSDLPart part) {
    parts.add(part);
  }

  public ArrayList getParts() {
    return parts;
  }

  public WSDLPart getPart(String name) {
    for (int i = 0; i < parts.size(); i++) {
      WSDLPart part = (WSDLPart) parts.get(i);
      if (name.equals(part.getName())) {
        return part;
      }
    }
    return null;
  }
}
