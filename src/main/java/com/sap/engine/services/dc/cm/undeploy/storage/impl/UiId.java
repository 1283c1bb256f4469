package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeployItemId;

/**
 * An undeploy item id as a key of the stored items: two are equal when the
 * names, vendors and id counts are.
 */
final class UiId {

	private final UndeployItemId undeployItemId;

	UiId(UndeployItemId undeployItemId) {
		this.undeployItemId = undeployItemId;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof UiId)) {
			return false;
		}
		UndeployItemId other = ((UiId) o).undeployItemId;
		return undeployItemId.getIdCount() == other.getIdCount()
				&& undeployItemId.getName().equals(other.getName())
				&& undeployItemId.getVendor().equals(other.getVendor());
	}

	public int hashCode() {
		return (undeployItemId.getName().hashCode() * 31 + undeployItemId.getVendor().hashCode()) * 31
				+ undeployItemId.getIdCount();
	}

	public String toString() {
		return undeployItemId + "/" + undeployItemId.getIdCount();
	}
}
