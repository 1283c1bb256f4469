/*
 * Persists time statistics for a top-level deployment batch item. Each visit first calls the
 * inherited init. It then builds the item's unsorted storage path and opens that configuration
 * through the handler. Last, it passes the configuration and item to the inherited
 * persistTimeStats. A ConfigurationException is not thrown to the caller: it is stored in the
 * inherited configurationException field, and the visit returns normally.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocation;

/**
 * Common Visitor for {@link DeployTimeStat} persistence 
 * for top-level {@link DeploymentBatchItem}s
 */
public class DBITimeStatVisitor extends DBICommonPersistor 
implements DeploymentBatchItemVisitor {

  private final ConfigurationHandler cfgHandler;
  private final String sessionID;
  
  DBITimeStatVisitor(ConfigurationHandler cfgHandler, String sessionID) {
    this.cfgHandler = cfgHandler;
    this.sessionID = sessionID;
  }

  /**
   * {@inheritDoc}
   */
  public void visit(DeploymentItem dItem) {
    commonVisit(dItem);
  }

  /**
   * {@inheritDoc}
   */
  public void visit(CompositeDeploymentItem cdItem) {
    commonVisit(cdItem);
  }
  
  /**
   * Both visit methods end here, so plain and composite items are handled the same way. The path
   * has the form ROOT_OFFLINE_DEPLOY/session/dbi/dc or sc/batch item id/id count. For example,
   * session S, id B and count 3 give .../S/dbi/dc/B/3.
   */
  private void commonVisit(DeploymentBatchItem dItem) {
    init();
    try {
      DeploymentBatchItemLocation dbiLocation = 
        DeploymentBatchItemLocationBuilder.getInstance().buildUnsorted(sessionID, dItem);
      
      Configuration dbiCfg = 
        cfgHandler.openConfiguration(dbiLocation.getFullLocation(), 
                                     1);
      
      persistTimeStats(dbiCfg, dItem);
    } catch (ConfigurationException ce) {
      // Storing the exception keeps the visitor interface free of checked exceptions.
      this.configurationException = ce;
    }
  }

}
