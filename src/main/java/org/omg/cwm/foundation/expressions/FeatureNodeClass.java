/*
 * Declares the JMI class proxy for FeatureNode, with factory methods that create an instance with
 * or without a discriminator expression.
 */
package org.omg.cwm.foundation.expressions;

public interface FeatureNodeClass extends javax.jmi.reflect.RefClass
{
    public org.omg.cwm.foundation.expressions.FeatureNode createFeatureNode();
    public org.omg.cwm.foundation.expressions.FeatureNode createFeatureNode( org.omg.cwm.objectmodel.core.Expression _discriminator ) throws javax.jmi.reflect.JmiException;
}
