package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * A factory interface to create instances of the {@link org.omg.cwm.resource.relational.Sqlindex} class.
 */

public interface SqlindexClass extends RefClass {

    /**
     * Creates an instance of the {@link org.omg.cwm.resource.relational.Sqlindex} class.
     * @return A new instance of the {@link org.omg.cwm.resource.relational.Sqlindex} class.
     */
    public Sqlindex createSqlindex();

    /**
     * Creates and initializes an instance of the {@link org.omg.cwm.resource.relational.Sqlindex} class.
     * @param name
     * @param visibility
     * @param isAbstract
     * @param isActive
     * @param isUnique
     * @param filterCondition
     * @param nullable
     * @param autoUpdate
     * @return An initialized instance of the {@link org.omg.cwm.resource.relational.Sqlindex} class.
     */
    public Sqlindex createSqlindex(java.lang.String name,
                                   VisibilityKind visibility,
                                   boolean isAbstract,
                                   boolean isActive,
                                   boolean isUnique,
                                   java.lang.String filterCondition,
                                   boolean nullable,
                                   boolean autoUpdate) throws JmiException;

}
