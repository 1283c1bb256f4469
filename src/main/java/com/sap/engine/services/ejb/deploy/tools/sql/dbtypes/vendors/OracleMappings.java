/*
 * Maps JDBC types to Oracle column types: NVARCHAR2 for character data, RAW for binary data and
 * NUMBER for DECIMAL and BIGINT. LONGVARCHAR and LONGVARBINARY reuse NVARCHAR2 and RAW with their
 * own separate lengths. Each size default can be replaced through props before the map is built.
 */
package com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.vendors;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.DBVendorMappings;

import java.sql.Types;
import java.util.Properties;

public class OracleMappings extends DBVendorMappings {
  
  private String VARCHAR_N = "52";

  private String LONGVARCHAR_N = "256";

  private String VARBINARY_N = "52";

  private String LONGVARBINARY_N = "256";

  private String DECIMAL_P = "10";

  private String DECIMAL_S = "2";

 

  public OracleMappings(Properties props) {
    // Must run first, because the type strings below are built from the size fields at
    // construction time and are not rebuilt later.
    parseProps(props);
    types = new HashMapIntObject();
    // Unlike Oracle8iMappings, the length is used as given, e.g. VARCHAR_N "100" yields
    // NVARCHAR2(100).
    types.put(Types.VARCHAR, new StringBuffer().append("NVARCHAR2(").append(VARCHAR_N).append(")").toString());
    types.put(Types.LONGVARCHAR, new StringBuffer().append("NVARCHAR2(").append(LONGVARCHAR_N).append(")").toString());
    types.put(Types.VARBINARY, new StringBuffer().append("RAW(").append(VARBINARY_N).append(")").toString());
    types.put(Types.LONGVARBINARY, new StringBuffer().append("RAW(").append(LONGVARBINARY_N).append(")").toString());
    types.put(Types.SMALLINT, "SMALLINT");
    types.put(Types.INTEGER, "INTEGER");
    types.put(Types.BIGINT, "NUMBER(19)");
    // A scale of "0" gives NUMBER(p) without a scale, e.g. NUMBER(10); otherwise the default is
    // NUMBER(10,2).
    if (DECIMAL_S.equals("0"))
      types.put(Types.DECIMAL, new StringBuffer().append("NUMBER(").append(DECIMAL_P).append(")").toString());
    else
      types.put(Types.DECIMAL, new StringBuffer().append("NUMBER(").append(DECIMAL_P).append(",").
        append(DECIMAL_S).append(")").toString());
    types.put(Types.REAL, "REAL");
    types.put(Types.DOUBLE, "FLOAT");
    types.put(Types.DATE, "DATE");
    types.put(Types.TIME, "DATE");
    types.put(Types.TIMESTAMP, "TIMESTAMP");
    types.put(Types.CLOB, "NCLOB");    
    types.put(Types.BLOB, "BLOB");
    types.put(Types.BIT, "SMALLINT");
  }
  
  public int getMaxTableNameLength() {
    return DBVendorMappings.ORACLE_MAX_TABLE_NAME_LENGTH;
  }

  /**
   * Overrides are read from the keys VARCHAR_N, LONGVARCHAR_N, VARBINARY_N, LONGVARBINARY_N,
   * DECIMAL_P and DECIMAL_S. Absent keys keep the defaults, and values are copied as strings
   * without checking that they are numbers.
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
