/*
 * Declares a location visitor that also takes an id count and a current configuration through
 * setters. After visiting, it reports failures through getException and hands back a collection of
 * items to remove.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocationVisitor;
import com.sap.engine.services.dc.repo.RepositoryException;

import java.util.Collection;

interface DBIWrapperLocationVisitor extends DeploymentBatchItemLocationVisitor{

  void setIdCount(String idCount);

  /**
   * @param currCfg the currCfg to set
   */
  void setCurrCfg(Configuration currCfg);

  /**
   * Returns nothing. It only declares ConfigurationException and RepositoryException, so failures
   * surface by throwing from this call.
   */
  void getException() throws ConfigurationException,
    RepositoryException;

  /**
   * @return dbItemsForRemove
   */
  Collection dbItemsForRemove();

}
