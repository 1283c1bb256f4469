package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * <code>IBIAdditionReferenceInputReferenceAddend1</code> interface that
 * represents the association instances of the association
 * <code>com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend1</code>.
 * 
 */
public interface IBIAdditionReferenceInputReferenceAddend1 extends RefAssociation {
  /**
   * Checks whether the given instances of type <code>IBIAddition</code> and type
   * <code>IBIInputReference</code> have the current association instance between
   * them, that is, whether the given instances are linked on the type
   * <code>IBIAddition</code> association end and the type
   * <code>IBIInputReference</code> association end which leads to the current
   * association instance.
   * 
   * @param addition
   *          instance for the association end of type
   *          <code>IBIAddition</code>.
   * @param inputReference
   *          instance for the association end of type
   *          <code>IBIInputReference</code>.
   * @return <code>true</code> if the given instances of the association ends
   *         <code>addition</code> and <code>inputReference</code> reference each other.
   *         <code>false</code> otherwise.
   * @throws JmiException
   *           In case of technical error.
   */
  boolean exists(IBIAddition addition, IBIInputReference inputReference) throws JmiException;

  /**
   * Returns all instances of type <code>IBIAddition</code> that are referenced
   * by the given instance of type <code>IBIInputReference</code> through the
   * current association instance.
   * 
   * @param inputReference
   *          instance for the association end of type
   *          <code>IBIInputReference</code>.
   * @return the instances of type <code>IBIAddition</code> linked by the given
   *         instance of type <code>IBIInputReference</code> association end.
   * @throws JmiException
   *           In case of technical error.
   */
  Collection getAddition(IBIInputReference inputReference) throws JmiException;

  /**
   * Returns the instance of type <code>IBIInputReference</code> that is
   * referenced by the given instance of type <code>IBIAddition</code> through
   * the current association instance.
   * 
   * @param addition
   *          instance for the association end of type
   *          <code>IBIAddition</code>.
   * @return the instance of type <code>IBIInputReference</code> linked by the
   *         given instance of type <code>IBIAddition</code> association end.
   * @throws JmiException
   *           In case of technical error.
   */
  IBIInputReference getInputReference(IBIAddition addition) throws JmiException;

  /**
   * Creates a link (instance of the association represented by this
   * <code>RefAssociation</code> object) between the given instances of type
   * <code>IBIAddition</code> and type <code>IBIInputReference</code>.
   * 
   * @param addition
   *          instance for the association end of type
   *          <code>IBIAddition</code>.
   * @param inputReference
   *          instance for the association end of type
   *          <code>IBIInputReference</code>.
   * @return <code>true</code> if the link between the given instances has been
   *         established, <code>false</code> otherwise.
   * @throws JmiException
   *           In case of technical error.
   */
  boolean add(IBIAddition addition, IBIInputReference inputReference) throws JmiException;

  /**
   * Deletes a link (instance of the association represented by this
   * <code>RefAssociation</code> object) between the given instances of type
   * <code>IBIAddition</code> and type <code>IBIInputReference</code>.
   * 
   * @param addition
   *          instance for the association end of type
   *          <code>IBIAddition</code>.
   * @param inputReference
   *          instance for the association end of type
   *          <code>IBIInputReference</code>.
   * @return <code>true</code> if the link between the given instances has been
   *         deleted, <code>false</code> otherwise.
   * @throws JmiException
   *           In case of technical error.
   */
  boolean remove(IBIAddition addition, IBIInputReference inputReference) throws JmiException;
}
