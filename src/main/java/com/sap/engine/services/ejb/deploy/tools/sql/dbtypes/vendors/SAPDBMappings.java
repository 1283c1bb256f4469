/*
 * Maps JDBC types to SAPDB column types. Character and binary data both use VARCHAR, marked with a
 * UNICODE or BYTE suffix, and DECIMAL and BIGINT use FIXED. CLOB and BLOB become LONG UNICODE and
 * LONG BYTE. Size defaults can be overridden through props before the map is filled, and table
 * names are limited to 32 characters instead of the Oracle 30.
 */
package com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.vendors;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.DBVendorMappings;

import java.sql.Types;
import java.util.Properties;

public class SAPDBMappings extends DBVendorMappings {
  
  /**
   * Returned by getMaxTableNameLength in place of the shared Oracle limit.
   */
  private static final int MAX_TABLE_NAME_LENGTH = 32;
  
  private String VARCHAR_N = "52";

  private String LONGVARCHAR_N = "256";

  private String VARBINARY_N = "52";

  private String LONGVARBINARY_N = "256";

  private String DECIMAL_P = "10";

  private String DECIMAL_S = "2";



  public SAPDBMappings(Properties props) {
    // Runs before the map is built, so overridden sizes end up in the stored type strings.
    parseProps(props);
    types = new HashMapIntObject();
    // The suffix separates character from byte columns that share the VARCHAR keyword, e.g.
    // VARCHAR_N "80" gives "VARCHAR(80) UNICODE" and VARBINARY_N "80" gives "VARCHAR(80) BYTE".
    types.put(Types.VARCHAR, new StringBuffer().append("VARCHAR(").append(VARCHAR_N).append(") UNICODE").toString());
    types.put(Types.LONGVARCHAR, new StringBuffer().append("VARCHAR(").append(LONGVARCHAR_N).append(") UNICODE").
          toString());
    types.put(Types.VARBINARY, new StringBuffer().append("VARCHAR(").append(VARBINARY_N).append(") BYTE").toString());
    types.put(Types.LONGVARBINARY, new StringBuffer().append("VARCHAR(").append(LONGVARBINARY_N).append(") BYTE").
          toString());
    types.put(Types.SMALLINT, "SMALLINT");
    types.put(Types.INTEGER, "INTEGER");
    types.put(Types.BIGINT, "FIXED(19)");
    // A scale of "0" leaves the scale out, e.g. FIXED(10); the defaults give FIXED(10,2).
    if (DECIMAL_S.equals("0"))
      types.put(Types.DECIMAL, new StringBuffer().append("FIXED(").append(DECIMAL_P).append(")").toString());
    else
      types.put(Types.DECIMAL, new StringBuffer().append("FIXED(").append(DECIMAL_P).append(",").
        append(DECIMAL_S).append(")").toString());
    types.put(Types.REAL, "REAL");
    types.put(Types.DOUBLE, "FLOAT");
    types.put(Types.DATE, "DATE");
    types.put(Types.TIME, "TIME");
    types.put(Types.TIMESTAMP, "TIMESTAMP");
    types.put(Types.CLOB, "LONG UNICODE");
    types.put(Types.BLOB, "LONG BYTE");
    types.put(Types.BIT, "SMALLINT");
  }
  
  
  public int getMaxTableNameLength() {
    return SAPDBMappings.MAX_TABLE_NAME_LENGTH;
  }
  
  
  /**
   * Uses the same keys as OracleMappings. A missing key keeps its default, and values are copied
   * as strings with no numeric check.
   */
  private void parseProps(Properties props) {
    if (props == null)
      return;
    String value = props.getProperty("VARCHAR_N");
    if (value != null)
      VARCHAR_N = value;
    value = props.getProperty("LONGVARCHAR_N");
    if (value != null)
      LONGVARCHAR_N = value;
    value = props.getProperty("VARBINARY_N");
    if (value != null)
      VARBINARY_N = value;
    value = props.getProperty("LONGVARBINARY_N");
    if (value != null)
      LONGVARBINARY_N = value;
    value = props.getProperty("DECIMAL_P");
    if (value != null)
      DECIMAL_P = value;
    value = props.getProperty("DECIMAL_S"); 
    if (value != null)
      DECIMAL_S = value;
  }
  
}
