package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Provides a factory interface for Schema objects.
 * 
 * 
 */
public interface SchemaClass
    extends RefClass
{
    /**
     * Create a newSchema object.
     * 
     * 
     */
    Schema createSchema();

    /**
     * Create a newSchema object with specified state.
     * 
     * @param name
     *            .
     * @param visibility
     *            .
     * @param version
     *            .
     * @param xmlNamespace
     *            URI of the namespace. The empty string as a value means the schema has no target Namespace
     * 
     */
    Schema createSchema(
        java.lang.String name,
        VisibilityKind visibility,
        java.lang.String version,
        java.lang.String xmlNamespace)
        throws JmiException;

}
