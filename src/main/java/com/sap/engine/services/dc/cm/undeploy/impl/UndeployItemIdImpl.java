package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.SdaUndeployItemId;

/**
 * The id of an item that undeploys a development component archive.
 */
class UndeployItemIdImpl implements SdaUndeployItemId {

	private static final long serialVersionUID = 4622015262106380471L;

	private final String name;
	private final String vendor;
	private int idCount;

	UndeployItemIdImpl(String name, String vendor) {
		this.name = name;
		this.vendor = vendor;
	}

	public String getName() {
		return name;
	}

	public String getVendor() {
		return vendor;
	}

	public int getIdCount() {
		return idCount;
	}

	public void setIdCount(int idCount) {
		this.idCount = idCount;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		UndeployItemIdImpl other = (UndeployItemIdImpl) o;
		return name.equals(other.name) && vendor.equals(other.vendor);
	}

	public int hashCode() {
		return name.hashCode() * 31 + vendor.hashCode();
	}

	public String toString() {
		return "name: '" + name + "', vendor: '" + vendor + "'";
	}
}
