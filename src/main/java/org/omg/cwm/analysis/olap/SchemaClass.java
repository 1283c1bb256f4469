package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The class proxy for Schema.
 */
public interface SchemaClass extends RefClass {
    /**
     * Creates a Schema with no attribute values set.
     */
    public Schema createSchema();

    /**
     * Creates a Schema with the given name and visibility.
     */
    public Schema createSchema(String name, VisibilityKind visibility) throws JmiException;

}
