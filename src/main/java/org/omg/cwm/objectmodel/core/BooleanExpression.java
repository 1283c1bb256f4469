package org.omg.cwm.objectmodel.core;

/**
 * A specific type of Expression whose evaluation is of boolean (i.e., true or false) type.
 *
 * <p>
 * BooleanExpression is a subclass of Expression.
 */
public  interface BooleanExpression  extends org.omg.cwm.objectmodel.core.Expression {
}
