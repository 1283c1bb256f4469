package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataLocation;
import com.sap.engine.services.dc.repo.LocationConstants;

/**
 * Helper class for building instances of {@link UndeploymentDataLocation} from {@link String} representing an undeployment session id, or from {@link UndeploymentData}.<br>
 * The location built depends on where the {@link UndeploymentData} will be stored in the configuration tree.
 */
final class UndeploymentDataLocationBuilder {
    /**
     * Stateless, so one eager shared instance is enough.
     */
    private static UndeploymentDataLocationBuilder INSTANCE = new UndeploymentDataLocationBuilder();

    static UndeploymentDataLocationBuilder getInstance() {
        return INSTANCE;
    }

    private UndeploymentDataLocationBuilder() {
    }

    UndeploymentDataLocation build(String sessionID) {
        final String undeploymentDataLocation = getLocation(sessionID);
        return new UndeploymentDataLocationImpl(undeploymentDataLocation);
    }

    UndeploymentDataLocation build(UndeploymentData undeploymentData) {
        // The location comes only from the session id; the data is attached afterwards.
        final UndeploymentDataLocation uddLocation = build(undeploymentData.getSessionId());
        uddLocation.setUndeploymentData(undeploymentData);
        return uddLocation;
    }

    private String getLocation(String sessionID) {
        // Example: session "s1" gives ROOT_OFFLINE_UNDEPLOY + "/s1". Item locations extend this
        // path with "/ui/...".
        return LocationConstants.ROOT_OFFLINE_UNDEPLOY +
               "/" +
               sessionID;
    }

}
