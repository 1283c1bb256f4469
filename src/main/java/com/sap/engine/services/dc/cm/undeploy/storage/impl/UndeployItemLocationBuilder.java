package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeployItemLocation;
import com.sap.engine.services.dc.repo.LocationConstants;

/**
 * Helper class for building instances of {@link UndeployItemLocation} from {@link GenericUndeployItem} The location built depends on where the {@link GenericUndeployItem} will be stored in the
 * configuration.
 */
final class UndeployItemLocationBuilder {
    /**
     * Stateless, so one eager shared instance is enough.
     */
    private static UndeployItemLocationBuilder INSTANCE = new UndeployItemLocationBuilder();

    static UndeployItemLocationBuilder getInstance() {
        return INSTANCE;
    }

    private UndeployItemLocationBuilder() {

    }

    /**
     * Double dispatch chooses the SDA or SCA variant; if the item calls neither visit method, the
     * result is null.
     */
    UndeployItemLocation buildUnsorted(String sessionID, GenericUndeployItem undeployItem) {
        final UndeployItemLocationBuilder.BuilderHelper buildHelper = new UndeployItemLocationBuilder.BuilderHelper(sessionID);
        undeployItem.accept(buildHelper);

        return buildHelper.getUndeployItemLocation();
    }

    /**
     * Implementation of the {@link UndeployItemVisitor}, whose methods are called from the accept method of the visited {@link GenericUndeployItem}.
     */
    private static final class BuilderHelper implements UndeployItemVisitor {
        private UndeployItemLocation undeployItemLocation;
        private final String sessionID;

        private BuilderHelper(String sessionID) {
            this.sessionID = sessionID;
        }

        UndeployItemLocation getUndeployItemLocation() {
            return undeployItemLocation;
        }

        /**
         * Creates the location of the given {@link UndeployItem}.
         * 
         * @param undeployItem
         *            The <code>UndeployItem</code> whose location is needed.
         */
        public void visit(UndeployItem undeployItem) {
            // Example: for session "s1" the result is ROOT_OFFLINE_UNDEPLOY + "/s1/ui/dc/" + the
            // item id. The id count is appended later by getFullLocation.
            final StringBuffer location = new StringBuffer();
            location.append(LocationConstants.ROOT_OFFLINE_UNDEPLOY);
            location.append("/");
            location.append(this.sessionID);
            location.append("/");
            location.append("ui");
            location.append("/");
            location.append("dc");
            location.append("/");
            location.append(undeployItem.getId());

            undeployItemLocation = new SdaUndeployItemLocationImpl(location.toString(), undeployItem);
        }

        /**
         * Creates the location of the given {@link ScaUndeployItem}.
         * 
         * @param undeployItem
         *            The <code>ScaUndeployItem</code> whose location is needed.
         */
        public void visit(ScaUndeployItem undeployItem) {
            // Same layout as for SDAs, with the segment "sc" in place of "dc".
            final StringBuffer location = new StringBuffer();
            location.append(LocationConstants.ROOT_OFFLINE_UNDEPLOY);
            location.append("/");
            location.append(this.sessionID);
            location.append("/");
            location.append("ui");
            location.append("/");
            location.append("sc");
            location.append("/");
            location.append(undeployItem.getId());

            undeployItemLocation = new ScaUndeployItemLocationImpl(location.toString(), undeployItem);
        }

    }
}
