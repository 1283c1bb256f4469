package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Generated interface for IBILevelDrillReferenceLevel. 
 */
public interface IBILevelDrillReferenceLevel
  extends RefAssociation{

  /**
   * Check if the given element exists.
   * 
   * @param LevelDrill LevelDrill element.
   * @param Level Level element.
   * @return true if the given elements builds a link, otherwise false.
   */
  boolean exists(com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill LevelDrill, org.omg.cwm.analysis.olap.Level Level) throws JmiException;

  /**
   * Query the first end of this association.
   * 
   * @param Level Element of second end.
   * @return A collection of <code>com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill</code>.
   */
  Collection getLevelDrill(org.omg.cwm.analysis.olap.Level Level) throws JmiException;

  /**
   * Query the second end of this association.
   * 
   * @param LevelDrill Element of first end.
   * @return Instance of <code>org.omg.cwm.analysis.olap.Level</code>.
   */
  org.omg.cwm.analysis.olap.Level getLevel(com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill LevelDrill) throws JmiException;

  /**
   * Add the given link.
   * 
   * @param LevelDrill LevelDrill element.
   * @param Level Level element.
   * @return `true' if the link has been added, otherwise false.
   */
  boolean add(com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill LevelDrill, org.omg.cwm.analysis.olap.Level Level) throws JmiException;

  /**
   * Remove the given link.
   * 
   * @param LevelDrill LevelDrill element.
   * @param Level Level element.
   * @return `true' if the link has been removed, otherwise false.
   */
  boolean remove(com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill LevelDrill, org.omg.cwm.analysis.olap.Level Level) throws JmiException;

}
