/*
 * Archive node whose named constructor gives it type code 3.
 */
package com.sap.engine.deploy.tool.tree;

public class EJBJarDescriptorNode extends ArchiveDescriptorNode {

  private String[] beanPaths;

  public EJBJarDescriptorNode() {
    super();
  }

  public EJBJarDescriptorNode(String name) {
    super(name, 3);
  }

}
