package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;

/**
 * A batch item id as a key of the stored items: two are equal when the unit
 * ids and the id counts are.
 */
final class BiId {

	private final BatchItemId batchItemId;

	BiId(BatchItemId batchItemId) {
		this.batchItemId = batchItemId;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BiId)) {
			return false;
		}
		BatchItemId other = ((BiId) o).batchItemId;
		return batchItemId.getIdCount() == other.getIdCount()
				&& batchItemId.getSduId().equals(other.getSduId());
	}

	public int hashCode() {
		return batchItemId.getSduId().hashCode() * 31 + batchItemId.getIdCount();
	}

	public String toString() {
		return batchItemId + "/" + batchItemId.getIdCount();
	}
}
