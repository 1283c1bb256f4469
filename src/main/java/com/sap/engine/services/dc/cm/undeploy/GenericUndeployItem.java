package com.sap.engine.services.dc.cm.undeploy;

import java.io.Serializable;

import com.sap.engine.services.dc.repo.Sdu;

/**
 * An item of an undeployment: the component it is for, the deployed unit
 * found for it, its status and the description of what happened to it.
 */
public interface GenericUndeployItem extends Serializable {

	public UndeployItemId getId();

	public String getName();

	public String getVendor();

	/**
	 * The deployed unit the item undeploys, or null before it is found.
	 */
	public Sdu getSdu();

	public UndeployItemStatus getUndeployItemStatus();

	public void setUndeployItemStatus(UndeployItemStatus status);

	public String getDescription();

	public void setDescription(String description);

	/**
	 * Appends a line to the description.
	 */
	public void addDescription(String description);

	/**
	 * Appends the message of the throwable to the description.
	 */
	public void addDescription(Throwable t);

	public void accept(UndeployItemVisitor visitor);
}
