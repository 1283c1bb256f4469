/*
 * Maps JDBC types to Oracle column types. VARCHAR, VARBINARY and DECIMAL sizes have defaults that
 * props can override, and time types and BIT map to DATE and NUMBER(5). There is no entry for
 * LONGVARCHAR or LONGVARBINARY, so asking for those types throws.
 */
package com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.vendors;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.DBVendorMappings;

import java.sql.Types;
import java.util.Properties;

public class Oracle8iMappings extends DBVendorMappings {

  private String VARCHAR_N = "256";

  private String VARBINARY_N = "256";

  private String DECIMAL_P = "10";

  private String DECIMAL_S = "2";
  

  public Oracle8iMappings(Properties props) {
    // Runs before the map is built, so overridden sizes are the ones written into the type
    // strings.
    parseProps(props);
    types = new HashMapIntObject();
    types.put(Types.VARCHAR, new StringBuffer().append("VARCHAR2(").append(VARCHAR_N).append(")").toString());
    types.put(Types.VARBINARY, new StringBuffer().append("RAW(").append(VARBINARY_N).append(")").toString());
    types.put(Types.SMALLINT, "NUMBER(5)");
    types.put(Types.INTEGER, "NUMBER(10)");
    types.put(Types.BIGINT, "NUMBER(19)");
    // A scale of exactly "0" drops the scale part: precision 10 gives NUMERIC(10), while the
    // default scale 2 gives NUMERIC(10,2).
    if (DECIMAL_S.equals("0"))
      types.put(Types.DECIMAL, new StringBuffer().append("NUMERIC(").append(DECIMAL_P).append(")").toString());
    else
      types.put(Types.DECIMAL, new StringBuffer().append("NUMERIC(").append(DECIMAL_P).append(",").
        append(DECIMAL_S).append(")").toString());
    types.put(Types.DOUBLE, "FLOAT");
    types.put(Types.DATE, "DATE");
    types.put(Types.TIME, "DATE");
    types.put(Types.TIMESTAMP, "DATE");
    types.put(Types.CLOB, "NCLOB");    
    types.put(Types.BLOB, "BLOB");
    types.put(Types.REAL, "REAL");
    types.put(Types.BIT, "NUMBER(5)");
  }
  
  public int getMaxTableNameLength() {
    return DBVendorMappings.ORACLE_MAX_TABLE_NAME_LENGTH;
  }  
  
  /**
   * Reads the keys VARCHAR_N, VARBINARY_N, NUMERIC_P and NUMERIC_S. Apart from VARCHAR_N, values
   * are copied as strings with no check.
   */
  private void parseProps(Properties props) {
    if (props == null) 
      return;
    String value = props.getProperty("VARCHAR_N");
    if (value != null) {
      try {
        int intValue = Integer.parseInt(value);
        // The given length is tripled, e.g. "100" becomes VARCHAR2(300). A non-numeric value is
        // logged and the default 256 is kept.
        VARCHAR_N = String.valueOf(3 * intValue);  // converting length to UTF-8
      } catch (NumberFormatException nfe) {
        EJBResourceAccessor.location.pathT("Exception in Oracle8iMappings.parseProps() : " + nfe.toString());
      }
    }
    value = props.getProperty("VARBINARY_N");
    if (value != null)
      VARBINARY_N = value;
    value = props.getProperty("NUMERIC_P");
    if (value != null)
      DECIMAL_P = value;
    value = props.getProperty("NUMERIC_S"); 
    if (value != null)
      DECIMAL_S = value;
  }    
  
}
