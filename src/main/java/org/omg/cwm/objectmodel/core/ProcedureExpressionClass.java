package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * ProcedureExpressionClass
 *
 * <p>ProcedureExpressionClass class interface.
 */

public interface ProcedureExpressionClass extends RefClass {
    /**
     * Returns an instance of this class.
     * @param language
     * @param body
     * @return ProcedureExpression instance of ProcedureExpressionClass.
     * @exception javax.jmi.reflect.JmiException
     */
    public ProcedureExpression createProcedureExpression(
        java.lang.String language,
        java.lang.String body
    ) throws JmiException;

    /**
     * Returns an instance of this class.
     * @return ProcedureExpression instance of ProcedureExpressionClass.
     */
    public ProcedureExpression createProcedureExpression();

}
