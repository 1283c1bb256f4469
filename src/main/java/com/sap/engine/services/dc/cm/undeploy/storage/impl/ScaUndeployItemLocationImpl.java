package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.storage.ScaUndeployItemLocation;

/**
 * Only the storage package builds these, through package-private constructors.
 */
public class ScaUndeployItemLocationImpl
    extends UndeployItemLocationImpl
    implements ScaUndeployItemLocation {

    /**
     * Creates new instance with specified params.
     * 
     * @param uiLocation
     * @param undeployItem
     */
    ScaUndeployItemLocationImpl(String uiLocation, GenericUndeployItem undeployItem) {
        super(uiLocation, undeployItem);
    }

    /**
     * Creates new instance from specified params.
     * 
     * @param uiLocation
     */
    ScaUndeployItemLocationImpl(String uiLocation) {
        super(uiLocation);
    }

}
