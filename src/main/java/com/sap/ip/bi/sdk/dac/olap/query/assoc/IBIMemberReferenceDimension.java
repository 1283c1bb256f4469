/*
 * Declares a JMI association linking IBIMember and Dimension objects, with operations to test, add
 * and remove a link and to navigate it from either end.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Dimension;

public abstract interface IBIMemberReferenceDimension
  extends RefAssociation {

  public abstract boolean exists(IBIMember element, Dimension element0)
    throws JmiException;
  public abstract Collection getMember(Dimension element)
    throws JmiException;
  /**
   * Returns one Dimension rather than a Collection, unlike getMember, so navigating from a member
   * yields a single dimension.
   */
  public abstract Dimension getDimension(IBIMember element)
    throws JmiException;
  public abstract boolean add(IBIMember element, Dimension element0)
    throws JmiException;
  public abstract boolean remove(IBIMember element, Dimension element0)
    throws JmiException;
}
