package org.omg.cwm.resource.xml;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

/**
 * A repository of interrelated XML elements that originate in different XML file. 
 * 
 * 
 */
public interface Schema
    extends MOFPackage
{
    /**
     * Get the version attribute.
     * 
     * 
     */
    String getVersion()
        throws JmiException;

    /**
     * Set the version attribute.
     * 
     * 
     */
    void setVersion(java.lang.String version)
        throws JmiException;

    /**
     * Get the xmlNamespace attribute. URI of the namespace. The empty string as a value means the schema has no target Namespace
     * 
     * 
     */
    String getXmlNamespace()
        throws JmiException;

    /**
     * Set the xmlNamespace attribute. URI of the namespace. The empty string as a value means the schema has no target Namespace
     * 
     * 
     */
    void setXmlNamespace(java.lang.String xmlNamespace)
        throws JmiException;

    /**
     * Get the associated elementType objects.
     * 
     * @element-type ElementType 
     * @element-rtype ElementType
     */
    Collection getElementType()
        throws JmiException;

}
