package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * <p>Association <p>com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceRightExpression</p></p>
 * <p>Use the association class to navigate from one end to the other, and to
 * query, add, remove, and check for the existence of links between two
 * linked instances.</p><br><p>Constraints of this association, and of the linked instances:</p>
 * <ul><li>None.</li>
 * </ul>
 */
public interface IBIConditionBasedFilterReferenceInputReferenceRightExpression extends RefAssociation {

  /**
   * <p>Inquires whether a link exists between the supplied linked instances of an association class.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @param RightExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return {@code true} if a link exists between the two linked instances of the association class, {@code false}, if no such link exists.
   */
  boolean exists(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference RightExpression)
    throws JmiException;

  /**
   * <p>Gets the <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instances linked to the supplied <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.</p><br>
   * @param RightExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return A collection of <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instances.
   */
  java.util.Collection getConditionBasedFilter(IBIInputReference RightExpression)
    throws JmiException;

  /**
   * <p>Gets the <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance linked to the supplied <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @return The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   */
  IBIInputReference getRightExpression(IBIConditionBasedFilter ConditionBasedFilter)
    throws JmiException;

  /**
   * <p>Creates a link between the supplied linked instances of an association class.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @param RightExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return {@code true}, if the link was successfully added, {@code false} otherwise.
   */
  boolean add(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference RightExpression)
    throws JmiException;

  /**
   * <p>Removes a link between the supplied linked instances of an association class.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @param RightExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return true, if the link was successfully removed, false otherwise.
   */
  boolean remove(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference RightExpression)
    throws JmiException;

}
