/*
 * Base class for vendor type mappings. Subclass constructors fill types with JDBC type codes
 * mapped to SQL column type text. getDatabaseType looks a code up and throws ejb_2443 with the
 * JDBC type name when no mapping exists. Each subclass also reports its maximum table name length.
 */
package com.sap.engine.services.ejb.deploy.tools.sql.dbtypes;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.sql.types.CommonTypes;

public abstract class DBVendorMappings {
  protected HashMapIntObject types = null;
  public static final int ORACLE_MAX_TABLE_NAME_LENGTH = 30;
  
  public String getDatabaseType(int jdbcType) throws DeploymentException { 
    String dbType = (String) types.get(jdbcType);
    if (dbType == null) {
      throw new EJBDeploymentException("ejb_2443", new String[] {CommonTypes.getJdbcTypeName(jdbcType)});
    }
    return dbType;
  } 
  
  /**
   * Returns the maximum table name length supported by the vendor.
   */
  public abstract int getMaxTableNameLength();
}
