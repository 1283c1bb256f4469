/*
 * Defines the JMI association in which a query owns its axes. getAxis returns an ordered List of
 * axes for a query, while getAxisOwner gives the single query that owns a given axis. exists, add
 * and remove act on one query-axis pair.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIQueryOwnsAxisAxis
   extends RefAssociation
{
  boolean exists(com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery Parent, com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis Axis)
    throws JmiException;
  com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery getAxisOwner(com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis Axis)
    throws JmiException;
  java.util.List getAxis(com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery Parent)
    throws JmiException;
  boolean add(com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery Parent, com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis Axis)
    throws JmiException;
  boolean remove(com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery Parent, com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis Axis)
    throws JmiException;
}
