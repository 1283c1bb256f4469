/*
 * Factory for tables: one method creates a table without arguments, the other with name,
 * visibility, abstract, temporary, scope and system values given.
 */
package org.omg.cwm.resource.relational;

public interface TableClass extends javax.jmi.reflect.RefClass {
    org.omg.cwm.resource.relational.Table createTable();

    org.omg.cwm.resource.relational.Table createTable(java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isAbstract,boolean isTemporary,java.lang.String temporaryScope,boolean isSystem) throws javax.jmi.reflect.JmiException;

}
