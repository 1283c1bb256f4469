package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * An association class modelling the relationship between
 * a DeploymentGroup and referenced DimensionDeployments.
 */
public interface DeploymentGroupReferencesDimensionDeployments extends RefAssociation
{
	/**
	 * Returns true if the link-instance of this association exists.
	 *
	 * @param dimensionDeployment link-instances end
	 * @param deploymentGroup link-instances end
	 */
	public boolean exists(DimensionDeployment dimensionDeployment, DeploymentGroup deploymentGroup) throws JmiException;

	/**
	 * Returns all dimensionDeployments for a specified deploymentGroup.
	 *
	 * @param deploymentGroup link-instances end
	 */
	public Collection getDimensionDeployment(DeploymentGroup deploymentGroup) throws JmiException;

	/**
	 * Returns the deploymentGroup for a specified dimensionDeployment.
	 *
	 * @param dimensionDeployment link-instances end
	 */
	public DeploymentGroup getDeploymentGroup(DimensionDeployment dimensionDeployment) throws JmiException;

	/**
	 * Adds an instance of the link of this association.
	 * Returns true if the link-instance could be added, and false otherwise: The links are unique.
	 *
	 * @param dimensionDeployment link-instances end
	 * @param deploymentGroup link-instances end
	 */
	public boolean add(DimensionDeployment dimensionDeployment, DeploymentGroup deploymentGroup) throws JmiException;

	/**
	 * Removes an instance of the link of this association.
	 * Returns true if the link-instance could be removed.  Returns false if the link-instance did not exist.
	 *
	 * @param dimensionDeployment link-instances end
	 * @param deploymentGroup link-instances end
	 */
	public boolean remove(DimensionDeployment dimensionDeployment, DeploymentGroup deploymentGroup) throws JmiException;
}
