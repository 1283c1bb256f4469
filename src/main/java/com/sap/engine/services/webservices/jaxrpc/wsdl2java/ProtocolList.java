package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import java.util.ArrayList;

/**
 * The client protocols of a stub or of one of its operations, in the order they handle a request.
 */
public class ProtocolList {

  private final ArrayList protocols = new ArrayList();

  public void add(AbstractProtocol protocol) {
    protocols.add(protocol);
  }

  public int size() {
    return protocols.size();
  }

  public AbstractProtocol getProtocol(int index) {
    return (AbstractProtocol) protocols.get(index);
  }

  /**
   * The protocol of this name, or null.
   */
  public AbstractProtocol getProtocol(String name) {
    for (int i = 0; i < protocols.size(); i++) {
      AbstractProtocol protocol = (AbstractProtocol) protocols.get(i);
      if (name.equals(protocol.getName())) {
        return protocol;
      }
    }
    return null;
  }
}
