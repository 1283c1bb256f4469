/*
 * Shared base for Sda and Sca undeploy item locations, holding a fixed location string and an item
 * that may be attached later.
 */
package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeployItemLocation;

abstract class UndeployItemLocationImpl implements UndeployItemLocation {
    private final String location;
    private GenericUndeployItem undeployItem;

    UndeployItemLocationImpl(String uiLocation) {
        this(uiLocation, null);
    }

    UndeployItemLocationImpl(String uiLocation, GenericUndeployItem undeployItem) {
        this.location = uiLocation;
        this.undeployItem = undeployItem;
    }

    public String getLocation() {
        return this.location;
    }

    public GenericUndeployItem getUndeployItem() {
        return this.undeployItem;
    }

    public void setUndeployItem(GenericUndeployItem ui) {
        this.undeployItem = ui;
    }

    public String getFullLocation() {
        // Appends the item's id count as the last path segment; for example, location a/b with id
        // count 3 gives a/b/3. An item must be set first.
        return this.location + '/' + this.undeployItem.getId().getIdCount();
    }
}
