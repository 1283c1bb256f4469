package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.storage.SdaUndeployItemLocation;

/**
 * Only the storage package builds these, through package-private constructors.
 */
public class SdaUndeployItemLocationImpl
    extends UndeployItemLocationImpl
    implements SdaUndeployItemLocation {

    /**
     * Creates new instance with specified params.
     * 
     * @param uiLocation
     * @param undeployItem
     */
    SdaUndeployItemLocationImpl(String uiLocation, GenericUndeployItem undeployItem) {
        super(uiLocation, undeployItem);
    }

    /**
     * Creates new instance from specified params.
     * 
     * @param uiLocation
     */
    SdaUndeployItemLocationImpl(String uiLocation) {
        super(uiLocation);
    }

}
