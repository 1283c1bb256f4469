package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;

/**
 * Notifies the observers about undeployment result.
 */
interface UndeployProcessorObserver {

  /**
   * Invoked after single undeployment performed.
   * 
   * @param item
   *          processed undeploy item.
   * @param undeploymentData
   *          additional data used during undeployment.
   * @throws UndeploymentException
   *           generic exception related to undeployment.
   */
  void undeployPerformed(GenericUndeployItem item, UndeploymentData undeploymentData) throws UndeploymentException;

}
