package com.sap.engine.services.dc.cm;

/**
 * The step of a deployment or undeployment an error strategy is set for. The tree passes it only
 * as a type (the deployer's and undeployer's P4 stubs); no caller names a value.
 */
public enum ErrorStrategyAction {
}
