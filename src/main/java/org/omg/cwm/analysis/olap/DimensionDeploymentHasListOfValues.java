package org.omg.cwm.analysis.olap;

/** This Class Dimension Deployment Has List of Values.
*/ 
public interface DimensionDeploymentHasListOfValues extends javax.jmi.reflect.RefAssociation {
  /* Following section contains methods to navigate, update or remove links
  */
  
  /**
  * This method checks whether a link between two specific objects of type StructureMap 
  * and DimensionDeployment exists.
  * @param listOfValues
  * @param dimensionDeploymentLv
  * @return a boolean value - true/false, link exists between two specific objects/link doesn't exists 
  * between two specific objects
  */
  boolean exists(org.omg.cwm.analysis.olap.StructureMap listOfValues,org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeploymentLv)
  throws javax.jmi.reflect.JmiException;
  /**
  * This method returns the object of type StructureMap, which is linked to 
  * the object of type DimensionDeployment passed as parameter.
  * @param dimensionDeploymentLv
  * @return the linked StructureMap object
  */
  org.omg.cwm.analysis.olap.StructureMap getListOfValues(org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeploymentLv)
  throws javax.jmi.reflect.JmiException;
  /**
  * This method returns the object of type DimensionDeployment, which is linked to
  * the object of type StructureMap passed as parameter.
  * @param listOfValues
  * @return the linked DimensionDeployment object
  */
  org.omg.cwm.analysis.olap.DimensionDeployment getDimensionDeploymentLv(org.omg.cwm.analysis.olap.StructureMap listOfValues)
  throws javax.jmi.reflect.JmiException;
  /**
  * This method creates a link between the given object of the type StructureMap 
  * and the given object of the type DimensionDeployment.
  * @param listOfValues
  * @param dimensionDeploymentLv
  * @return true, if the link creation was successful.
  */
  boolean add(org.omg.cwm.analysis.olap.StructureMap listOfValues,org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeploymentLv)
  throws javax.jmi.reflect.JmiException;
  /**
  * This method removes the link between the given objects of type StructureMap and DimensionDeployment.
  * @param listOfValues
  * @param dimensionDeploymentLv
  * @return true, if the link deletion was successful.
  */
  boolean remove(org.omg.cwm.analysis.olap.StructureMap listOfValues,org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeploymentLv)
  throws javax.jmi.reflect.JmiException;
}
