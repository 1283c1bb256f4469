package com.sap.engine.services.dc.api.undeploy;

/**
 * A component given to the undeploy processor, as it created it from the component's name and
 * vendor.
 */
public interface UndeployItem {
}
