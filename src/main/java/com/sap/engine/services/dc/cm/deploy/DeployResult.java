package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

/**
 * The outcome of a deployment, as the deployer hands it to its remote clients (deploy, commit,
 * rollback, and the result of an earlier deployment read by its session id).
 */
public interface DeployResult extends Serializable {
}
