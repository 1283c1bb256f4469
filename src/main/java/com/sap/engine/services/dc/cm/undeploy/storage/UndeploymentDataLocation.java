/*
 * Pairs the storage location of one undeployment session with its UndeploymentData, which may be
 * set after the location is built.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;

public interface UndeploymentDataLocation {

    public String getLocation();

    public UndeploymentData getUndeploymentData();

    public void setUndeploymentData(UndeploymentData undeploymentData);

}
