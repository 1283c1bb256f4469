/*
 * Marker subtype for locations of single, non-composite deployment items.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

public interface DeploymentItemLocation extends DeploymentBatchItemLocation {
}
