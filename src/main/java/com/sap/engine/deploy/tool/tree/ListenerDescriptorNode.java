/*
 * Tree node of listener type, created with a given name.
 */
package com.sap.engine.deploy.tool.tree;

public class ListenerDescriptorNode extends DescriptorNode {
  
  public void ListenerDescriptorNode() { }
  
  public ListenerDescriptorNode(String name) {
    super(name, LISTENER_NODE);
  }
}
