package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

/**
 * The transport binding of a web service configuration: the binding's name (its id, e.g.
 * "SOAPHTTP_TransportBinding") and the WSDL binding it stands for.
 */
public class TrBindingDescriptor implements Serializable {

  private String name;
  private QNameDescriptor wsdlBindingName;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setWsdlBindingName(QNameDescriptor wsdlBindingName) {
    this.wsdlBindingName = wsdlBindingName;
  }

  public QNameDescriptor getWsdlBindingName() {
    return wsdlBindingName;
  }
}
