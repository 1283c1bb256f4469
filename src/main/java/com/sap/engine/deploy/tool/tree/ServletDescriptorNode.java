/*
 * Tree node of servlet type, optionally created with a name.
 */
package com.sap.engine.deploy.tool.tree;

public class ServletDescriptorNode extends DescriptorNode {

  public ServletDescriptorNode() { }

  public ServletDescriptorNode(String name) {
    super(name, SERVLET_NODE);
  }
}
