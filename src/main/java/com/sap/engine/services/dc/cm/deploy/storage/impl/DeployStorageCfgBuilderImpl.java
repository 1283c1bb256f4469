/*
 * Supplies the configuration tree for deployment batch item storage as a lazily created singleton.
 * The tree has three levels: deploy_controller holds offline, which holds deploy.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

/**
 * Configuration <tt>TreeNode</tt> builder for the Deployment Batch Item.
 *
 */
final class DeployStorageCfgBuilderImpl implements CfgBuilder {

  private static DeployStorageCfgBuilderImpl INSTANCE;
  
  private DeployStorageCfgBuilderImpl() {
  }
  
  /**
   * DeployStorageCfgBuilderImpl singleton factory method
   * 
   * @return DeployStorageCfgBuilderImpl 
   */
  static synchronized CfgBuilder getInstance() {
    // The method is synchronized, so concurrent first calls still create only one instance.
    if ( INSTANCE == null ) {
      INSTANCE = new DeployStorageCfgBuilderImpl();
    }

    return INSTANCE;
  }

  /**
   * {@inheritDoc}
   */
  public com.sap.engine.services.dc.util.structure.tree.TreeNode getTree() {
    // Each call builds a new tree, so callers may change the returned nodes without affecting
    // later calls.
    TreeNode offline = new TreeNode("offline");    

    offline.addLeaf(new TreeNode("deploy"));
    
    TreeNode deployController = new TreeNode("deploy_controller");
    deployController.addLeaf(offline);
    
    return deployController;  
  }
}
