package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataLocation;

/**
 * Location string is fixed once built; the data may be attached later.
 */
final class UndeploymentDataLocationImpl implements UndeploymentDataLocation {
    private final String location;
    private UndeploymentData undeploymentData;

    /**
     * Creates new instance with specified params.
     * 
     * @param uddLocation
     *            The location of the {@link UndeploymentData}.
     */
    UndeploymentDataLocationImpl(String uddLocation) {
        this(uddLocation, null);
    }

    /**
     * Creates new instance with specified params.
     * 
     * @param uddLocation
     *            The location of the {@link UndeploymentData}.
     * @param undeploymentData
     *            The UndeploymentData.
     */
    UndeploymentDataLocationImpl(String uddLocation, UndeploymentData undeploymentData) {
        this.location = uddLocation;
        this.undeploymentData = undeploymentData;
    }

    public String getLocation() {
        return this.location;
    }

    public UndeploymentData getUndeploymentData() {
        return this.undeploymentData;
    }

    public void setUndeploymentData(UndeploymentData ud) {
        this.undeploymentData = ud;
    }
}
