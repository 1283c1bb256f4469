/*
 * Pairs a storage location string with an undeploy item; the item can be attached after creation.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;

public interface UndeployItemLocation {

    public String getLocation();

    public GenericUndeployItem getUndeployItem();

    public String getFullLocation();

    public void setUndeployItem(GenericUndeployItem gUndeployItem);

}
