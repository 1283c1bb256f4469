package com.sap.engine.library.monitor.gui.tree;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;

/**
 * The node of a mapped monitor tree as its viewers and commands use it: the mapping node with its
 * monitor object also at hand in <code>node</code>.
 */
public class MonitorTreeNode extends MappingTreeNode {

  private static final long serialVersionUID = 1L;

  public IMonitorNode node = null;

  public MonitorTreeNode(String aName, int aType) {
    super(aName, aType);
  }

  public void setMonitorObject(IMonitorNode aNode) {
    super.setMonitorObject(aNode);
    this.node = aNode;
  }
}
