/*
 * A JTree node for a connector's outbound side. It holds the name passed as mcfName, which getName
 * returns, together with the connector descriptor and runtime passed at construction.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;

import javax.swing.tree.DefaultMutableTreeNode;

public class OutboundRANode extends DefaultMutableTreeNode {
  
  private String mcfName;
  private ConnectorDescriptor connectorDescriptor = null;
  private RuntimeControls runtime = null;
  
  /**
   * The three arguments are stored as given, with no null checks.
   */
  public OutboundRANode(RuntimeControls runtime, ConnectorDescriptor conns, String mcfName) {
    try {
      this.runtime = runtime;
      this.mcfName = mcfName;
      this.connectorDescriptor = conns;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  public String getName() {
    return mcfName;
  }
  
  public ConnectorDescriptor getConnectorDescriptor() {
    return connectorDescriptor;
  }  
    
}
