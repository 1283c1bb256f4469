package com.sap.ejb.ql.sqlmapper;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.SchemaModel;

/**
 * Makes the SQL mapper of an EJB 2 jar's OR mapping model. No mapper for this model is built:
 * the call is refused with a mapping error, which its caller reports as a deployment error.
 */
public class SQLMapperFactory {

  private SQLMapperFactory() {
  }

  public static SQLMapper createSQLMapper(SchemaModel schema) throws SQLMappingException {
    throw new SQLMappingException("No SQL mapper for the OR mapping model " + schema,
        "The EJB 2 OR mapping model of this jar has no SQL mapper in this server.", "EJB001");
  }
}
