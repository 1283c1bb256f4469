/*
 * Tree leaf for a server or dispatcher entry, holding a provider document and an optional array of
 * property XML strings; its name follows its type code.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.deploy.server.provider.MainProviderDocument;

public class ServerComponentsLeafNode extends BasicDescriptorNode {
  MainProviderDocument doc;
  String[] propertyXMLs;

  /**
   * Does not call setName, so the name is whatever the superclass left.
   */
  public ServerComponentsLeafNode(MainProviderDocument _doc) {
    type = SERVER_NODE;
    doc = _doc;
  }  
  
  public ServerComponentsLeafNode(String _name, MainProviderDocument _doc) {
    super(_name);
    type = SERVER_NODE;
    doc = _doc;
  }  
  
  public ServerComponentsLeafNode(int _type, MainProviderDocument _doc) {
    doc = _doc;
    type = _type;
    setName();
  }

  public ServerComponentsLeafNode(int _type) {
    type = _type;
    setName();
  }

  public int getType() {
    return type;
  }

  public void setType(int _type) {
    type = _type;
    setName();
  }
  
  /**
   * Maps SERVER_NODE to SERVER and DISPATCHER_NODE to DISPATCHER; any other type leaves the name
   * unchanged, and the current name is returned.
   */
  public String setName() {
    switch (type) {
      case SERVER_NODE:
          name = "SERVER"; break;
      case DISPATCHER_NODE:
          name = "DISPATCHER"; break;
      default:
    }
    return name;
  }
  
  public String[] getPropertyXMLs() {
    return propertyXMLs;
  }

  public void setPropertyXMLs(String[] propertyXMLs) {
    this.propertyXMLs = propertyXMLs;
  }

  public MainProviderDocument getDoc() {
    return doc;
  }

  public void setDoc(MainProviderDocument _doc) {
    doc = _doc;
  }
  
}
