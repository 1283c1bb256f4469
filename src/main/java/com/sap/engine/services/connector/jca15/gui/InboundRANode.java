/*
 * A JTree node for a connector's inbound side. It holds a message listener name, which getName
 * returns, together with the connector descriptor and runtime passed at construction.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;

import javax.swing.tree.DefaultMutableTreeNode;

public class InboundRANode extends DefaultMutableTreeNode {
    
  private String messageListenerName;
  private ConnectorDescriptor connectorDescriptor = null;
  private RuntimeControls runtime = null;  
  
  /**
   * The three arguments are stored as given, with no null checks.
   */
  public InboundRANode(RuntimeControls runtime, ConnectorDescriptor conns, String messageListenerName) {
    try {
      this.runtime = runtime;
      this.messageListenerName = messageListenerName;
      this.connectorDescriptor = conns;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public String getName() {
    return messageListenerName;
  }  
    
  public ConnectorDescriptor getConnectorDescriptor() {
    return connectorDescriptor;
  }  
  
}
