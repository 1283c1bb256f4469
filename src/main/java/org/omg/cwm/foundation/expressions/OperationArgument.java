package org.omg.cwm.foundation.expressions;

/** Role interface for Argument
 */
public interface OperationArgument extends javax.jmi.reflect.RefAssociation {

   /**
    * query to get OperationArgument for a specified featureNode
    * and a specified expressionNode
    * @param first instance of FeatureNode
    * @param second instance of ExpressionNode
    * @return link exists or not
    */
   public boolean exists(org.omg.cwm.foundation.expressions.FeatureNode first,
                         org.omg.cwm.foundation.expressions.ExpressionNode second)
     throws javax.jmi.reflect.JmiException;

   /**
    * query to get FeatureNode to a  OperationArgument
    * @param second instance of  ExpressionNode
    * @return FeatureNode object
    */
   public org.omg.cwm.foundation.expressions.FeatureNode getFeatureNode(org.omg.cwm.foundation.expressions.ExpressionNode second)
     throws javax.jmi.reflect.JmiException;

   /**
    * query to get ExpressionNode objects to a FeatureNode
    * @param first instance of FeatureNode
    * @return List of ExpressionNode
    */
   public java.util.List getArgument(org.omg.cwm.foundation.expressions.FeatureNode first)
     throws javax.jmi.reflect.JmiException;

   /**
    * add new OperationArgument
    * @param first instance of FeatureNode
    * @param second instance of ExpressionNode
    * @return successfully added or not
    */
   public boolean add(org.omg.cwm.foundation.expressions.FeatureNode first,
                      org.omg.cwm.foundation.expressions.ExpressionNode second)
     throws javax.jmi.reflect.JmiException;

   /**
    * remove exiting OperationArgument
    * @param first instance FeatureNode
    * @param second instance of ExpressionNode
    * @return successfully removed or not
    */
   public boolean remove(org.omg.cwm.foundation.expressions.FeatureNode first,
                         org.omg.cwm.foundation.expressions.ExpressionNode second)
     throws javax.jmi.reflect.JmiException;
}
// end of OperationArgument
