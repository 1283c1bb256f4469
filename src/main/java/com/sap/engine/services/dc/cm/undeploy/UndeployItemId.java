package com.sap.engine.services.dc.cm.undeploy;

import java.io.Serializable;

/**
 * The identity of an item of an undeployment: the name and vendor of the
 * component, and a count that tells apart items of the same component.
 */
public interface UndeployItemId extends Serializable {

	public String getName();

	public String getVendor();

	public int getIdCount();

	public void setIdCount(int idCount);
}
