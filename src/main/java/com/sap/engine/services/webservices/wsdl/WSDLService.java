package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * A service: its ports in document order.
 */
public class WSDLService extends WSDLNamedNode {

  private ArrayList ports = new ArrayList();

  public WSDLService() {
    super();
  }

  public WSDLService(WSDLNode parent) {
    super(parent);
  }

  public void addPort(WSDLPort port) {
    ports.add(port);
  }

  public ArrayList getPorts() {
    return ports;
  }

  public int getPortCount() {
    return ports.size();
  }

  public WSDLPort getPort(int index) {
    return (WSDLPort) ports.get(index);
  }
}
