/*
 * Post-processor with no effect: postProcess returns without reading the undeployment data or
 * throwing.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;

final class DefaultUndeployPostProcessor extends AbstractUndeployPostProcessor
{
  void postProcess(UndeploymentData undeploymentData)
    throws UndeploymentException
  {
  }
}
