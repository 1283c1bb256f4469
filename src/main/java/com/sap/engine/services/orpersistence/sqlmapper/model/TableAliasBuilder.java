/*
 * Supplies the TableAlias objects that FieldDescriptor.cloneAdditionalTables needs when copying
 * tables.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.sql.tree.impl.TableAlias;

public interface TableAliasBuilder {
    
    TableAlias createTableAlias(String refName, String name, boolean ref);

}
