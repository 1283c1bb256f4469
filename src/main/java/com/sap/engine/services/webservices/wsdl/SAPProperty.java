package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

import java.util.ArrayList;

/**
 * A property (sap:Property) of a feature: its qualified name and its options.
 */
public class SAPProperty extends WSDLNode {

  private QName qname = null;
  private ArrayList options = new ArrayList();

  public SAPProperty() {
    super();
  }

  public SAPProperty(WSDLNode parent) {
    super(parent);
  }

  public QName getQname() {
    return qname;
  }

  public void setQname(QName qname) {
    this.qname = qname;
  }

  public void addOption(SAPOption option) {
    options.add(option);
  }

  public ArrayList getOptions() {
    return options;
  }
}
