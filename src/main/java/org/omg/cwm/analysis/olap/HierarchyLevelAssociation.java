package org.omg.cwm.analysis.olap;

import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

/**
 * Association between a level-based hierarchy and one of its levels, plus the dimension
 * deployments linked to it.
 */
public interface HierarchyLevelAssociation
   extends MOFClass
{
  
  /**
   * Gets the value of the level based hierarchy association.
   * @return Returns a LevelBasedHierarchy object.
   **/
   LevelBasedHierarchy getLevelBasedHierarchy() throws JmiException;

  
  /**
   * Sets the value of the level based hierarchy association.
   * @param levelBasedHierarchy New value for LevelBasedHierarchy
   **/
   void setLevelBasedHierarchy(LevelBasedHierarchy 
	levelBasedHierarchy) throws JmiException;
  
  /**
   * Gets the current association level.
   * @return Returns a Level object.
   **/
   Level getCurrentLevel() throws JmiException;

  /**
   * Sets the current association level.
   * @param currentLevel New value for CurrentLevel
   **/
   void setCurrentLevel(Level currentLevel) throws JmiException;
  
  /**
   * Gets the value of the dimensionDeployment link object association.
   * @return Returns a List of the dimension deployments.
   **/
  List getDimensionDeployment() throws JmiException;

}
