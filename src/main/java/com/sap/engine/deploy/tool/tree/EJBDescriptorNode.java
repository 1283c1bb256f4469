/*
 * Descriptor node whose named constructor gives it type code 0.
 */
package com.sap.engine.deploy.tool.tree;

public class EJBDescriptorNode extends DescriptorNode {

  public EJBDescriptorNode() {
    super();
  }

  public EJBDescriptorNode(String name) {
    super(name, 0);
  }

}
