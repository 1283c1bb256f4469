/*
 * Declares a typed JMI association between subtraction elements and input references acting as the
 * minuend. getSubtraction returns a collection for one minuend, while getInputReference returns a
 * single input reference for one subtraction. It extends RefAssociation, so the reflective link
 * methods are available alongside these typed ones.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;

import java.util.Collection;

public interface IBISubtractionReferenceInputReferenceMinuend extends javax.jmi.reflect.RefAssociation {

  /**
   * Tests whether the two elements are linked.
   */
  public boolean exists(IBISubtraction Subtraction, IBIInputReference Minuend) throws javax.jmi.reflect.JmiException;

  /**
   * gets IBISubtraction 
   */
  public Collection getSubtraction(IBIInputReference Minuend) throws javax.jmi.reflect.JmiException;

  /**
   * gets IBIInputReference 
   */
  public IBIInputReference getInputReference(IBISubtraction Subtraction) throws javax.jmi.reflect.JmiException;

  public boolean add(IBISubtraction Subtraction, IBIInputReference Minuend) throws javax.jmi.reflect.JmiException;

  public boolean remove(IBISubtraction Subtraction, IBIInputReference Minuend) throws javax.jmi.reflect.JmiException;
}
