package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Interface for a RefAssociation for navigating from the member to the member
 * expressions.
 */
public interface IBIMemberExpressionReferenceMember extends RefAssociation {
  /**
   * @return true, if the input member expression and member are linked with
   *         each other
   * 
   * @param memberexpression
   *          The member expression end of the association.
   * @param member
   *          The member end of the association
   * 
   * @throws JmiException
   *           when the JMI operation failed;
   */
  boolean exists(IBIMemberExpression memberexpression, IBIMember member)
      throws JmiException;

  /**
   * @return The collection of all member expressions associated with the input
   *         member.
   * 
   * @param member
   *          The member end of the association.
   * 
   * @throws JmiException
   *           when the JMI operation failed;
   */
  Collection getMemberExpression(IBIMember member) throws JmiException;

  /**
   * @return The member associated with the input member expression.
   * 
   * @param memberexpression
   *          The member expression end of the association.
   * 
   * @throws JmiException
   *           when the JMI operation failed;
   */
  IBIMember getMember(IBIMemberExpression memberexpression)
      throws JmiException;

  /**
   * Links the given member expression object and the given member object.
   * 
   * @return true, if successful
   * 
   * @param memberexpression
   *          The member expression end of the association.
   * @param member
   *          The member end of the association
   * 
   * @throws JmiException
   *           when the JMI operation failed;
   */
  boolean add(IBIMemberExpression memberexpression, IBIMember member)
      throws JmiException;

  /**
   * Unlinks the given expression and member.
   * 
   * @return true, if successfully removed
   * 
   * @param memberexpression
   *          The member expression end of the association
   * @param member
   *          The member end of the association
   * 
   * @throws JmiException
   *           when the JMI operation failed;
   */
  boolean remove(IBIMemberExpression memberexpression, IBIMember member)
      throws JmiException;
}
