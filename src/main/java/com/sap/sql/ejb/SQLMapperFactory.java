package com.sap.sql.ejb;

import com.sap.engine.interfaces.ejb.orMapping.SchemaORMapping;

/**
 * Makes the SQL mapper for the OR mapping of one EJB jar.
 */
public class SQLMapperFactory {

  private SQLMapperFactory() {
  }

  public static SQLMapper createSQLMapper(SchemaORMapping orMapping) throws SQLMappingException {
    if (orMapping == null) {
      throw new SQLMappingException("no OR mapping for the SQL mapper");
    }
    return new SQLMapperImpl(orMapping);
  }
}
