package com.sap.engine.services.dc.cm.undeploy;

import java.util.Set;

import com.sap.engine.services.dc.repo.Sda;

/**
 * An item that undeploys a development component archive, with the items
 * of the same undeployment that depend on it.
 */
public interface UndeployItem extends GenericUndeployItem {

	public Sda getSda();

	public void setSda(Sda sda);

	/**
	 * The items of the undeployment that depend on this one.
	 */
	public Set getDependingOnThis();

	public void addDependingOnThis(GenericUndeployItem item);
}
