/*
 * Descriptor node whose named constructor gives it type code 10.
 */
package com.sap.engine.deploy.tool.tree;

public class FilterDescriptorNode extends DescriptorNode {

  public void FilterDescriptorNode() {
  }

  public FilterDescriptorNode(String name) {
    super(name, 10);
  }

}
