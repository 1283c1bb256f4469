/*
 * Declares the class proxy that creates Catalog objects, either with no arguments or with a name,
 * visibility, default character set name and default collation name.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface CatalogClass
    extends RefClass
{


    public Catalog createCatalog();

    public Catalog createCatalog(String name, VisibilityKind visibility, String defaultCharacterSetName, String defaultCollationName)
        throws JmiException
    ;

}
