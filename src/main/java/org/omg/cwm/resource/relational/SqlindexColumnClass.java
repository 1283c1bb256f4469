/*
 * Declares the factory for index-column objects, offering a no-argument creator and one taking
 * name, visibility and a nullable single-valued flag.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface SqlindexColumnClass
extends
    RefClass {
    public SqlindexColumn createSqlindexColumn();
    public SqlindexColumn createSqlindexColumn(
        java.lang.String name,
        VisibilityKind visibility,
        java.lang.Boolean isSingleValued)
 throws JmiException;

}
