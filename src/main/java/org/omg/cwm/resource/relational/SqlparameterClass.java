/*
 * Declares the class proxy for Sqlparameter, a JMI RefClass that offers two factory methods, one
 * taking no arguments and one taking name, visibility, default value and direction kind.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.behavioral.ParameterDirectionKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * <p>Generated class proxy interface for Sqlparameter.</p>
 **/

public interface SqlparameterClass extends RefClass {

    Sqlparameter createSqlparameter();
    /**
     * Can fail with JmiException, an unchecked exception, so callers need not catch it.
     */
    Sqlparameter createSqlparameter(String name, 
                                    VisibilityKind visibility, 
                                    Expression defaultValue, 
                                    ParameterDirectionKind kind) throws JmiException;
}
