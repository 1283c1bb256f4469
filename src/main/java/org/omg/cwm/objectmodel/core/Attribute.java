package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;

/**
 * Partial interface for StructuralFeatures that contain single
 * values. Multiple upper bounds indicate an array.
 */
public interface Attribute extends StructuralFeature {

    /**
     * The initial value is held as an Expression, not as a value of the attribute's type.
     */
    public org.omg.cwm.objectmodel.core.Expression getInitialValue() throws JmiException ;
    
    public void setInitialValue(org.omg.cwm.objectmodel.core.Expression value) throws JmiException ;
    

}
