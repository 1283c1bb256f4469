/*
 * Declares a JMI class proxy that makes SqlsimpleType instances, either with no arguments or with
 * all attributes given at creation.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface SqlsimpleTypeClass extends RefClass {
    public SqlsimpleType createSqlsimpleType();
    /**
     * The numeric parameters are boxed Integer objects, so the language lets callers pass null for
     * any of them.
     */
    public SqlsimpleType createSqlsimpleType(java.lang.String name, VisibilityKind visibility, boolean isAbstract, java.lang.Integer length, java.lang.Integer precision, java.lang.Integer scale, java.lang.Integer numberInitial, java.lang.Integer numberIncrement, java.lang.Integer digits, java.lang.Integer characterSet) throws JmiException;
}
