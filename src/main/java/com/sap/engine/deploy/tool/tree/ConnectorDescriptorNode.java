package com.sap.engine.deploy.tool.tree;

/**
 * Archive node whose named constructor gives it type code 9.
 */
public class ConnectorDescriptorNode extends ArchiveDescriptorNode {

  public ConnectorDescriptorNode () {
    super();
  }

  public ConnectorDescriptorNode (String name) {
    super(name, 9);
  }

}
