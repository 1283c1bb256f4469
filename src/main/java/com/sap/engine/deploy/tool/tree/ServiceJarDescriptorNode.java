/*
 * Archive tree node of service-jar type, optionally created with a name.
 */
package com.sap.engine.deploy.tool.tree;

public class ServiceJarDescriptorNode extends ArchiveDescriptorNode {
  
  public ServiceJarDescriptorNode() { }
  
  public ServiceJarDescriptorNode(String name) {
    super(name, SERVICE_JAR_NODE);
  }
}
