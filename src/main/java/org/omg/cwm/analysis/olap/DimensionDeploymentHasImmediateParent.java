package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**  
 * Interface for malleable association reference 'HasImmediateParent'.
 */
public interface DimensionDeploymentHasImmediateParent extends RefAssociation {
   /**
    *  Checks whether a combination of referenced objects
    *  exists within this malleable RefAssociation.
    *
    *  @param immediateParent
    *  @param dimensionDeploymentIp
    *  @return true if tuple exists within this malleable RefAssociation,
    *  false otherwise.
    *  @exception JmiException Thrown if a failure occurs during
    *  executing this operation.
    */
   public boolean exists(StructureMap immediateParent,DimensionDeployment dimensionDeploymentIp) throws JmiException;
 
   /**
    *  Retrieves the associated referenced object.
    *
    *  @param dimensionDeploymentIp
    *  @return the linked object, including subtypes,
    *          from this malleable RefAssociation,
    *  null if no object is linked.
    *  @exception JmiException Thrown if a failure occurs during
    *  executing this operation.
    */
   public StructureMap getImmediateParent(DimensionDeployment dimensionDeploymentIp) throws JmiException;
 
   /**
    *  Retrieves the associated referenced object.
    *
    *  @param immediateParent
    *  @return the linked object, including subtypes,
    *          from this malleable RefAssociation,
    *  null if no object is linked.
    *  @exception JmiException Thrown if a failure occurs during
    *  executing this operation.
    */
   public DimensionDeployment getDimensionDeploymentIp(StructureMap immediateParent) throws JmiException;
 
   /**
    *  Adds a combination of referenced objects to the malleable RefAssociation.
    *
    *  @param immediateParent
    *  @param dimensionDeploymentIp
    *  @return true if the link is added,
    *  false otherwise if the link already exists.
    *  @exception JmiException Thrown if a failure occurs 
    *  during executing this operation.
    */
   public boolean add(StructureMap immediateParent,DimensionDeployment dimensionDeploymentIp) throws JmiException;
   
   /**
    *  Removes a combination of referenced objects from the malleable RefAssociation.
    *
    *  @param immediateParent
    *  @param dimensionDeploymentIp
    *  @return true if the link is removed,
    *  false otherwise if the link doesn't exist.
    *  @exception JmiException Thrown if a failure occurs 
    *  during executing this operation.
    */
   public boolean remove(StructureMap immediateParent,DimensionDeployment dimensionDeploymentIp) throws JmiException;
}
