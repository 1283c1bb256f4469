/*
 * Declares the JMI association linking AttributeUsageRelation objects (end1) to MiningAttribute
 * objects (end2). It supports testing for a link, navigating in both directions, and adding or
 * removing links.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Interface defines the <code>pertainsToAttribute</code> association.
 */
public interface PertainsToAttribute extends RefAssociation
{
  boolean exists( org.omg.cwm.analysis.datamining.AttributeUsageRelation end1, org.omg.cwm.analysis.datamining.MiningAttribute end2 )  throws JmiException;
  /**
   * An attribute can have several usage relations, hence the Collection; getAttribute navigates
   * the other way and returns one attribute.
   */
  Collection getAttributeUsage( org.omg.cwm.analysis.datamining.MiningAttribute end2 )  throws JmiException;
  org.omg.cwm.analysis.datamining.MiningAttribute getAttribute( org.omg.cwm.analysis.datamining.AttributeUsageRelation end1 )  throws JmiException;
  boolean add( org.omg.cwm.analysis.datamining.AttributeUsageRelation end1, org.omg.cwm.analysis.datamining.MiningAttribute end2 )  throws JmiException;
  boolean remove( org.omg.cwm.analysis.datamining.AttributeUsageRelation end1, org.omg.cwm.analysis.datamining.MiningAttribute end2 )  throws JmiException;
}
