/*
 * Two entry points on an UndeploymentBatch: process carries out the undeployment and returns its
 * result, while validate returns a validation result.
 */
package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.cm.validate.UndeployValidationBatchResult;

public interface UndeploymentProcessor {

    UndeployResult process(UndeploymentBatch undeploymentBatch) throws UndeploymentException;

    UndeployValidationBatchResult validate(UndeploymentBatch undeploymentBatch) throws UndeploymentException;

}
