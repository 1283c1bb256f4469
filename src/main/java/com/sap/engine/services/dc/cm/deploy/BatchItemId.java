package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

import com.sap.engine.services.dc.repo.SduId;

/**
 * The identity of an item of a deployment batch: the id of the unit it
 * deploys, and a count that tells apart items of the same unit.
 */
public interface BatchItemId extends Serializable {

	public SduId getSduId();

	public int getIdCount();

	public void setIdCount(int idCount);
}
