package com.sap.ejbql.tree;

import com.sap.ejbql.SchemaManager;

/**
 * Gives the types of the names an EJB QL query uses: abstract schema names, cmp and cmr fields
 * and the input parameters' Java types, as the schema manager of the jar knows them.
 */
public class TypeManager {

  private SchemaManager schemaManager;

  public TypeManager(SchemaManager schemaManager) {
    this.schemaManager = schemaManager;
  }

  public SchemaManager getSchemaManager() {
    return schemaManager;
  }

  /**
   * The abstract schema name of the bean an input parameter of this Java type stands for (its
   * local or remote interface), or null if the type is no bean interface.
   */
  public String getBeanOfInterface(String typeName) {
    if (typeName == null) {
      return null;
    }
    String bean = schemaManager.getBeanFromLocal(typeName);
    return bean != null ? bean : schemaManager.getBeanFromRemote(typeName);
  }
}
