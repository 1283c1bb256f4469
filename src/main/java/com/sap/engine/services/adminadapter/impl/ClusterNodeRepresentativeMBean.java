/*
 * Management interface of ClusterNodeRepresentative: the node's MBean sub-tree plus its service,
 * library and interface tables.
 */
package com.sap.engine.services.adminadapter.impl;

public interface ClusterNodeRepresentativeMBean {

  public com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode getClusterNodeMBeanSubTree();

  public String[][] getAllServicesInfo();

  public String[][] getAllLibrariesInfo();

  public String[][] getAllInterfacesInfo();

}
