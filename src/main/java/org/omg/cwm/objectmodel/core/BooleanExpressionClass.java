package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Creates instances of BooleanExpression.
 *
 * <p>
 * <br>BooleanExpressionClass is the JMI RefClass for BooleanExpression.
 * 
 */
public  interface BooleanExpressionClass  extends RefClass {

    /**
     * The 'factory' method for instances of the Core.BooleanExpression class.
     *
     * @return
     * The new BooleanExpression instance.
     */
    BooleanExpression createBooleanExpression();

    /**
     * The 'factory' method for instances of the Core.BooleanExpression class.
     * The initial values are given as strings.
     *
     * @return
     * The new BooleanExpression instance.
     */
    BooleanExpression createBooleanExpression (
	        String initialLanguage, 
	        String initialBody) throws JmiException;
}
