package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

/**
 * An item an instance has to synchronize, known by the id of the batch item
 * it comes from.
 */
public interface SyncItem extends Serializable {

	public BatchItemId getBatchItemId();

	public void accept(SyncItemVisitor visitor);
}
