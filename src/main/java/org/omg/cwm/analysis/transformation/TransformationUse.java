package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Dependency;

/**
 * Dependency from a transformation to the operations it uses. Its type is carried as a plain
 * String.
 */
public interface TransformationUse extends Dependency {

    /** Setter for property s:type.
     * @param newValue New value of property s:type.
     */
    public void setType(String newValue)
        throws JmiException;

    /** Getter for property s:type.
     * @return Value of property s:type.
     */
    public String getType()
        throws JmiException;

    public Collection getTransformation()
        throws JmiException;

    public Collection getOperation()
        throws JmiException;

}
