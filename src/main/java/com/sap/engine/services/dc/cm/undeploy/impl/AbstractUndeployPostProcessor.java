/*
 * A step run once after a batch's undeploy loop, picked by the last phase reached.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;

abstract class AbstractUndeployPostProcessor {

    abstract void postProcess(UndeploymentData undeploymentData) throws UndeploymentException;
}
