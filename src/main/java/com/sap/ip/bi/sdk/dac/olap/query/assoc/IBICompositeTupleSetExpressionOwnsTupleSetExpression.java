package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between CompositeTupleSetExpression and its TupleSetExpression instances.
 */
public interface IBICompositeTupleSetExpressionOwnsTupleSetExpression extends RefAssociation {

  /**
   * checks whether a link exists between the two instances.
   * @param compositeTupleSetExpression the CompositeTupleSetExpression instance
   * @param tupleSetExpression the TupleSetExpression instance
   * @return true, if link exists, otherwise false
   */
  public boolean exists(IBICompositeTupleSetExpression compositeTupleSetExpression, IBITupleSetExpression tupleSetExpression) throws JmiException;

  /**
   * returns the aggregate at CompositeTupleSetExpression end.
   * @param tupleSetExpression the TupleSetExpression instance
   * @return the CompositeTupleSetExpression instance
   */
  public IBICompositeTupleSetExpression getCompositeTupleSetExpression(IBITupleSetExpression tupleSetExpression) throws JmiException;

  /**
   * returns the aggregates at TupleSetExpression end.
   * @param compositeTupleSetExpression the CompositeTupleSetExpression instance
   * @return List of TupleSetExpression instance's
   */
  public List getTupleSetExpression(IBICompositeTupleSetExpression compositeTupleSetExpression) throws JmiException;

  /**
   * creates a link for CompositeTupleSetExpression and TupleSetExpression.
   * Note: also accepts instance of a subclass of CompositeTupleSetExpression
   * @param compositeTupleSetExpression the CompositeTupleSetExpression instance
   * @param tupleSetExpression the TupleSetExpression instance
   * @return true, if link has been created successfully, otherwise false
   */
  public boolean add(IBICompositeTupleSetExpression compositeTupleSetExpression, IBITupleSetExpression tupleSetExpression) throws JmiException;

  /**
   * removes a link for CompositeTupleSetExpression and TupleSetExpression.
   * Note: also accepts instance of a subclass of CompositeTupleSetExpression
   * @param compositeTupleSetExpression the CompositeTupleSetExpression instance
   * @param tupleSetExpression the TupleSetExpression instance
   * @return true, if link has been removed successfully, otherwise false
   */
  public boolean remove(IBICompositeTupleSetExpression compositeTupleSetExpression, IBITupleSetExpression tupleSetExpression) throws JmiException;
}
