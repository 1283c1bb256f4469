/*
 * Phase callbacks for web services deployment: the execute and post phases may fail with
 * WSDeploymentException or report a WSWarningException.
 */
package com.sap.engine.services.webservices.server.deploy;

public interface WebServicesDNotificationInterface {

    public void onExecutePhase() throws com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException, com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

    public void onPostPhase() throws com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException, com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

    /**
     * Commit and rollback declare only warnings, so they cannot fail the phase with a deployment
     * exception.
     */
    public void onCommitPhase() throws com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

    public void onRollbackPhase() throws com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
}
