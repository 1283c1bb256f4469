/*
 * Holds the observers of a post-processor and notifies them in insertion order after each item is
 * processed. Subclasses implement postProcess and call notifyPostProcessorObservers per item; the
 * list is kept per instance.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

abstract class AbstractDeployPostProcessor {

  /**
   * An ArrayList, so an observer added twice is notified twice, and a removal takes out only its
   * first occurrence.
   */
  private final Collection deployPostProcessorObservers = new ArrayList();

  protected AbstractDeployPostProcessor() {
  }

  void addDeployPostProcessorObserver(DeployPostProcessorObserver observer) {
    deployPostProcessorObservers.add(observer);
  }

  void removeDeployPostProcessorObserver(DeployPostProcessorObserver observer) {
    deployPostProcessorObservers.remove(observer);
  }

  /**
   * Returns the live list, not a copy, so changes made through it affect later notifications.
   */
  Collection getDeployPostProcessorObservers() {
    return deployPostProcessorObservers;
  }

  abstract void postProcess(DeploymentData deploymentData) throws DeploymentException;

  protected void notifyPostProcessorObservers(DeploymentBatchItem deplBatchItem, DeploymentData deploymentData)
      throws DeploymentException {
    // An exception from one observer stops the loop, so the observers after it are not told about
    // this item.
    for (Iterator iter = deployPostProcessorObservers.iterator(); iter.hasNext();) {
      DeployPostProcessorObserver observer = (DeployPostProcessorObserver) iter.next();
      observer.deployPerformed(deplBatchItem, deploymentData);
    }
  }

}
