/*
 * Declares a JMI association linking IBIPeriodsToDate objects to an OLAP Level, with methods to
 * test, add and remove a link and to navigate it from either end.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Level;

public interface IBIPeriodsToDateReferenceLevel extends RefAssociation {

  public boolean exists(IBIPeriodsToDate PeriodsToDate, Level Level) throws JmiException;

  public Collection getPeriodsToDate(Level Level) throws JmiException;

  /**
   * Unlike getPeriodsToDate, this end yields a single Level rather than a collection.
   */
  public Level getLevel(IBIPeriodsToDate PeriodsToDate) throws JmiException;

  public boolean add(IBIPeriodsToDate PeriodsToDate, Level Level) throws JmiException;

  public boolean remove(IBIPeriodsToDate PeriodsToDate, Level Level) throws JmiException;

}
