/*
 * Declares a Dimension in the multidimensional model: a MOFClass with getters for its dimensioned
 * objects as an ordered List, its components, composites and member sets, and a schema reference
 * that can be read and set.
 */
package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;

public interface Dimension extends org.omg.cwm.objectmodel.core.MOFClass {

    java.util.List getDimensionedObject() throws JmiException;
  
    java.util.Collection getComponent() throws JmiException;
  
    java.util.Collection getComposite() throws JmiException;

    java.util.Collection getMemberSet() throws JmiException;
    
    public org.omg.cwm.resource.multidimensional.Schema getSchema() throws JmiException;
    
    public void setSchema( org.omg.cwm.resource.multidimensional.Schema value ) throws JmiException;
    
}
