/*
 * Declares the typed operations of a JMI RefAssociation between composite member set expressions
 * and the member set expressions they own. A member expression maps to one composite, or the
 * reverse lookup gives a List of members; add, remove and exists act on single pairs.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBICompositeMemberSetExpressionOwnsMemberSetExpression
    extends RefAssociation {
  boolean exists(IBICompositeMemberSetExpression compositeMemberSetExpression, IBIMemberSetExpression memberSetExpression) throws JmiException;

  IBICompositeMemberSetExpression getCompositeMemberSetExpression(IBIMemberSetExpression memberSetExpression) throws JmiException;

  /**
   * Returns the owned member set expressions of the given composite as a List.
   */
  List getMemberSetExpression(IBICompositeMemberSetExpression compositeMemberSetExpression) throws JmiException;

  boolean add(IBICompositeMemberSetExpression compositeMemberSetExpression, IBIMemberSetExpression memberSetExpression) throws JmiException;

  boolean remove(IBICompositeMemberSetExpression compositeMemberSetExpression, IBIMemberSetExpression memberSetExpression) throws JmiException;
}
