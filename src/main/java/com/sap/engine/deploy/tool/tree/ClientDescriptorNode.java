package com.sap.engine.deploy.tool.tree;

/**
 * Archive node whose named constructor gives it type code 6.
 */
public class ClientDescriptorNode extends ArchiveDescriptorNode {

  public ClientDescriptorNode() {
    super();
  }

  public ClientDescriptorNode(String name) {
    super(name, 6);
  }

}
