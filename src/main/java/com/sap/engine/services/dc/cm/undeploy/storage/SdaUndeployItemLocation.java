/*
 * Marker for locations of UndeployItem entries; adds nothing to UndeployItemLocation.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

public interface SdaUndeployItemLocation extends UndeployItemLocation {

}
