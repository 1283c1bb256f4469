package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

//--------------------------------------------------------------------------
// Interface SchemaOwnsDeploymentGroups
//--------------------------------------------------------------------------
/**
 * Relates the schemas with deployment groups.
**/
public interface SchemaOwnsDeploymentGroups 
    extends RefAssociation {

    //==========================================================================

    /**
    * Returns true if the specified link exists.
    * @param deploymentgroup The object from the 'deploymentgroup' end of the association.
    * @param schema The object from the 'schema' end of the association.
    * @return <code>true</code> if the specified link exists, <code>false</code> otherwise.
    **/
    public boolean exists(
        DeploymentGroup deploymentgroup, 
        Schema schema) throws JmiException;

    //==========================================================================

    /**
    * Returns all the 'deploymentgroup' ends of the specified association for the
    * specified object in the schema end of the association.
    * @param schema
    * @return The 'deploymentgroup' ends of the specified association.
    **/
    public Collection getDeploymentGroup(
        Schema schema) throws JmiException;

    //==========================================================================

    /**
    * Returns the 'schema' end of the specified association for the
    * specified object in the deploymentgroup end of the association.
    * @param deploymentgroup
    * @return The 'schema' end of the specified association.
    **/
    public Schema getSchema(
        DeploymentGroup deploymentgroup) 
        throws JmiException;

    //==========================================================================

    /**
    * Adds a new link.
    * @param deploymentgroup The object that is added in the 'deploymentgroup' end of the
    *                        link.
    * @param schema The object that is added in the 'schema' end of the link.
    * @return <code>true</code> if link was added, <code>false</code> otherwise.
    **/
    public boolean add(
        DeploymentGroup deploymentgroup, 
        Schema schema) throws JmiException;

    //==========================================================================

    /**
    * Removes the specified link, if it exists.
    * @param deploymentgroup The object where the link is removed from the
    *                        'deploymentgroup' end of the link.
    * @param schema The object where the link is removed from the 'schema' end of
    *               the link.
    * @return <code>true</code>if the link is removed; <code>false</code> if the
    * link does not exist.
    **/
    public boolean remove(
        DeploymentGroup deploymentgroup, 
        Schema schema) throws JmiException;

    //==========================================================================

} // End of interface SchemaOwnsDeploymentGroups
