package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a deployed software system (end 1) and its software system (end 2); a
 * deployment links to at most one system, and a system to many deployments.
 */
public interface SoftwareSystemDeployments extends RefAssociation {

	/**
     * exists returns true if the link for the instance pair exists in the
     * repository.
     * 
     * @param referenced
     *          the partner instance which is compatible with reference end1
     * @param container
     *          the partner instance which is compatible with reference end2
     */
    public boolean exists(DeployedSoftwareSystem referenced, SoftwareSystem container)
            throws JmiException;

    /**
     * getDeployment returns all deployments linked to the given software
     * system.
     * 
     * @param container
     *          the partner instance which is compatible with reference end2
     * @return returns the corresponding linked instances
     */
    public Collection getDeployment(SoftwareSystem container)
            throws JmiException;

    /**
     * getSoftwareSystem returns the software system linked to the given
     * deployment.
     * 
     * @param referenced
     *          the partner instance which is compatible with reference end1
     * @return returns the corresponding linked instance
     */
    public SoftwareSystem getSoftwareSystem(DeployedSoftwareSystem referenced)
            throws JmiException;

    /**
     * add creates the new instance pair.
     * 
     * @param referenced
     *          the partner instance which is compatible with reference end1
     * @param container
     *          the partner instance which is compatible with reference end2
     * @return true if the link has been newly created
     */
    public boolean add(DeployedSoftwareSystem referenced, SoftwareSystem container)
            throws JmiException;

    /**
     * remove the link with the specified instance pair from the association.
     * 
     * @param referenced
     *          the partner instance which is compatible with reference end1
     * @param container
     *          the partner instance which is compatible with reference end2
     * @return true if the link has been deleted
     */
    public boolean remove(DeployedSoftwareSystem referenced, SoftwareSystem container)
            throws JmiException;
	
}
