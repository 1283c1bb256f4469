/*
 * Declares the JMI interface for a relational catalog, which reads and writes its default
 * character set name and default collation name, each able to throw JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface Catalog
    extends MOFPackage
{


    public String getDefaultCharacterSetName()
        throws JmiException;

    public void setDefaultCharacterSetName(String newValue)
        throws JmiException;

    public String getDefaultCollationName()
        throws JmiException;

    public void setDefaultCollationName(String newValue)
        throws JmiException;

}
