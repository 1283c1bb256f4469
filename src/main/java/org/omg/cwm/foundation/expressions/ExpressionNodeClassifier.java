package org.omg.cwm.foundation.expressions;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Classifier;

/**
 * This interface represents the ExpressionNodeClassifier association.
 */
public interface ExpressionNodeClassifier extends RefAssociation
{
  /**
   * Extent association method.
   * Query if an association between the two passed objects exists.
   * @return true if an association between the two passed objects exists.
   * @param type Classifier
   * @param node ExpressionNode
   */
  public boolean exists(Classifier type, ExpressionNode node) throws JmiException;

  /**
   * Association method.
   * @return the type via given node (end 2)
   * @param node ExpressionNode
   */
  public Classifier getType(ExpressionNode node) throws JmiException;

  /**
   * Association method.
   * @return a Collection of ExpressionNode via given type (end 1)
   * @param type Classifier
   */
  public Collection getExpressionNode(Classifier type) throws JmiException;

  /**
   * Extent association method.
   * Add a link between the passed end1 and the passed end2. 
   * @return true if the link was added.
   * @param type Classifier
   * @param node ExpressionNode
   */
  public boolean add(Classifier type, ExpressionNode node) throws JmiException;

  /**
   * Extent association method.
   * Remove a link between the passed end1 and the passed end2. 
   * @return true if the link was removed.
   * @param type Classifier
   * @param node ExpressionNode
   */
  public boolean remove(Classifier type, ExpressionNode node) throws JmiException;

}
