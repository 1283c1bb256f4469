/*
 * Processor for items whose offline undeployment ended as aborted. process ignores all its
 * arguments and returns without any action or exception.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.repo.Repository;

import java.util.Enumeration;

final class OfflineAbortedSafeUndeplProcessor extends AbstractUndeplStatusSafeUndeplProcessor
{
  void process(GenericUndeployItem undeployItem, Enumeration dataEnumeration, UndeploymentData undeploymentData, Repository repository)
    throws UndeploymentException
  {
  }
}
