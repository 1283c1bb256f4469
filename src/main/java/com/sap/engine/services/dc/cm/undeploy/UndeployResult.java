package com.sap.engine.services.dc.cm.undeploy;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import com.sap.engine.services.dc.cm.utils.measurement.DMeasurement;

/**
 * The outcome of an undeployment, as the undeployer hands it to its remote clients: its status
 * and description, the items of the batch with their statuses, the items in the order they were
 * undeployed, and the measurement of the operation.
 */
public interface UndeployResult extends Serializable {

	public UndeployResultStatus getUndeployStatus();

	public String getDescription();

	public Collection<GenericUndeployItem> getUndeployItems();

	public List<GenericUndeployItem> getOrderedUndeployItems();

	public DMeasurement getMeasurement();
}
