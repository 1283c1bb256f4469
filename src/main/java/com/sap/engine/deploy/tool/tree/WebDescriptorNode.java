/*
 * Archive tree node of web type, optionally created with a name.
 */
package com.sap.engine.deploy.tool.tree;

public class WebDescriptorNode extends ArchiveDescriptorNode {

  public WebDescriptorNode() { }

  public WebDescriptorNode(String name) {
    super(name, WEB_NODE);
  }
}
