package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.repo.SduId;

/**
 * The id of an item of a deployment batch: the id of its unit and a count that tells apart
 * several items of the same unit. Its string is the vendor and the name joined by '~' (slashes of
 * the name become '~'), so that it names a configuration. Equal when unit id and count are.
 */
final class BatchItemIdImpl implements BatchItemId {

	private static final long serialVersionUID = 1L;

	private final SduId sduId;
	private int idCount;

	BatchItemIdImpl(SduId sduId) {
		if (sduId == null) {
			throw new NullPointerException("[ERROR CODE DPL.DC.3346] The argument sduId is null.");
		}
		this.sduId = sduId;
	}

	public SduId getSduId() {
		return sduId;
	}

	public int getIdCount() {
		return idCount;
	}

	public void setIdCount(int idCount) {
		this.idCount = idCount;
	}

	public boolean equals(Object o) {
		if (!(o instanceof BatchItemId)) {
			return false;
		}
		BatchItemId other = (BatchItemId) o;
		return idCount == other.getIdCount() && sduId.equals(other.getSduId());
	}

	public int hashCode() {
		return sduId.hashCode() * 31 + idCount;
	}

	public String toString() {
		return (sduId.getVendor() + "~" + sduId.getName()).replace('/', '~');
	}
}
