/*
 * Tree node of service type, built from a component object, a name, or both; the component-only
 * form sets no name.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.deploy.server.SComponentObject;

public class ServiceDescriptorNode extends ServerComponentsDescriptorNode {
  
  public ServiceDescriptorNode(SComponentObject _compObj) {
    super(SERVICE_NODE, _compObj);
  }

  public ServiceDescriptorNode(String _name) {
    super(_name, SERVICE_NODE);
  }
  
  public ServiceDescriptorNode(String _name, SComponentObject _compObj) {
    super(_name, SERVICE_NODE, _compObj);
  }
}
