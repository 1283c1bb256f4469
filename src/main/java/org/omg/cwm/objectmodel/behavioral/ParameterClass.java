package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;

/**
 * Factory for Parameter instances; the second create method sets name, visibility, defaultValue
 * and kind in one call.
 */
public interface ParameterClass extends javax.jmi.reflect.RefClass {

    /**
     * Creates an instance of the ground object.
     */
    public org.omg.cwm.objectmodel.behavioral.Parameter createParameter();

    /**
     * Creates an instance of the ground object with given values for all attributes.
     * @param name          The required value of attribute name.
     * @param visibility    The required value of attribute visibility.
     * @param defaultValue  The required value of attribute defaultValue.
     * @param kind          The required value of attribute kind.
     * @throws JmiException if the operation fails.
     */
    public org.omg.cwm.objectmodel.behavioral.Parameter createParameter(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.Expression defaultValue, org.omg.cwm.objectmodel.behavioral.ParameterDirectionKind kind) throws javax.jmi.reflect.JmiException;
}
