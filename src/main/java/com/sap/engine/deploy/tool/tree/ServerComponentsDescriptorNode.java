/*
 * Abstract tree node that ties a name and type code to a server component object, which subclasses
 * supply through its constructors and callers later read or replace.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.deploy.server.SComponentObject;

public abstract class ServerComponentsDescriptorNode extends BasicDescriptorNode {
  /**
   * Stays null when the name-and-type constructor is used, until setCompObj is called.
   */
  SComponentObject compObj;
  
  public ServerComponentsDescriptorNode(SComponentObject _compObj) {
    compObj = _compObj;
  }

  public ServerComponentsDescriptorNode(int _type, SComponentObject _compObj) {
    type = _type;
    compObj = _compObj;
  }

  public ServerComponentsDescriptorNode(String _name, SComponentObject _compObj) {
    super(_name);
    compObj = _compObj;
  }

  public ServerComponentsDescriptorNode(String _name, int _type) {
    super(_name, _type);
  }
  
  public ServerComponentsDescriptorNode(String _name, int _type, SComponentObject _compObj) {
    super(_name, _type);
    compObj = _compObj;
  }
  
  public SComponentObject getCompObj() {
    return compObj;
  }

  public void setCompObj(SComponentObject _compObj) {
    compObj = _compObj;
  }
}
