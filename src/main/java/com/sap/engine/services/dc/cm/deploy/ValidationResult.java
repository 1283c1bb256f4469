package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

/**
 * The outcome of checking a deployment batch without deploying it, as the deployer hands it to
 * its remote clients.
 */
public interface ValidationResult extends Serializable {
}
