package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItemId;

/**
 * The id of an item that undeploys a software component archive.
 */
final class ScaUndeployItemIdImpl implements ScaUndeployItemId {

	private static final long serialVersionUID = -3149812877715061046L;

	private final String name;
	private final String vendor;
	private int idCount;

	ScaUndeployItemIdImpl(String name, String vendor) {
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
		ScaUndeployItemIdImpl other = (ScaUndeployItemIdImpl) o;
		return name.equals(other.name) && vendor.equals(other.vendor);
	}

	public int hashCode() {
		return name.hashCode() * 31 + vendor.hashCode();
	}

	public String toString() {
		return "name: '" + name + "', vendor: '" + vendor + "'";
	}
}
