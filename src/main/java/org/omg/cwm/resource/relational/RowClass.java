package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for Row instances; the second form takes initial values for name and visibility.
 */
public interface RowClass extends RefClass {
    /**
     * Create an instance of this class. Optionally, specify the initial values of some structural features. 
     */
    Row createRow();
    /**
     * Create an instance of this class. Optionally, specify the initial values of some structural features. 
     */
    Row createRow(String name, VisibilityKind visibility) throws JmiException;
}
