package com.sap.engine.services.ejb.deploy.orMappingVerifier;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.exceptions.deployment.ORMappingExceptionConstants;
import com.sap.engine.services.ejb.exceptions.deployment.ORMappingVerificationException;
import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.catalog.Column;
import com.sap.sql.catalog.Table;
import com.sap.sql.types.CommonTypes;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * This class is intended to help the parser at Deployment stage. It contains 
 * static methods which are used to check if the Entity Bean descriptor is 
 * consistent with the corresponding database table structure. 
 * 
 */

public class CMPEntityVerifier implements ORMappingExceptionConstants {

  /**
   * The default JDBC type codes for String, byte[], boolean, double and BigDecimal are computed
   * once. checkSingleColumn compares a field's declared column type against them to choose which
   * group of compatible column types applies.
   */
  private static final int DEFAULT_STRING_JDBC_TYPE = (CommonTypes.defaultMapping(CMPEntityVerifier.cachedStringClass == null ? (CMPEntityVerifier.cachedStringClass = loadClass("java.lang.String")): CMPEntityVerifier.cachedStringClass));
  private static final int DEFAULT_BYTES_JDBC_TYPE = (CommonTypes.defaultMapping(CMPEntityVerifier.cachedByteArrayClass == null ? (CMPEntityVerifier.cachedByteArrayClass = loadClass("[B")): CMPEntityVerifier.cachedByteArrayClass));
  private static final int DEFAULT_BOOLEAN_JDBC_TYPE = CommonTypes.defaultMapping(boolean.class);
  private static final int DEFAULT_DOUBLE_JDBC_TYPE = CommonTypes.defaultMapping(double.class);
  private static final int DEFAULT_BIGDEC_JDBC_TYPE = (CommonTypes.defaultMapping(CMPEntityVerifier.cachedBigDecimalClass == null ? (CMPEntityVerifier.cachedBigDecimalClass = loadClass("java.math.BigDecimal")): CMPEntityVerifier.cachedBigDecimalClass));

  /**
   * A column whose JDBC type is any member of the matching array is accepted when the declared
   * type is the default for that Java class. For example, a String field declared with the String
   * default type may map to CHAR, VARCHAR, LONGVARCHAR or CLOB.
   */
  private static final int[] STRING_JDBC_TYPES = {Types.LONGVARCHAR, Types.CHAR, Types.CLOB, Types.VARCHAR}; 
  private static final int[] BYTES_JDBC_TYPES = {Types.LONGVARBINARY, Types.BINARY, Types.BLOB, Types.VARBINARY}; 
  private static final int[] BIGDEC_JDBC_TYPES = {Types.NUMERIC, Types.DECIMAL}; 
  private static final int[] DOUBLE_JDBC_TYPES = {Types.FLOAT, Types.DOUBLE}; 



	/**
	 * This method verifies if the Entity Bean descriptor is consistent with the 
	 * database table. It verifies all fields, including the name, the type and 
	 * whether its a primary key column.
	 * 
	 * @param cmpDescriptor is the Entity Bean descriptor for checking.
	 * @param catalogReader is the catalog reader that extracts the table information from the database.
	 * @param warnings is a vector that should contain all the messages describing 
	 * the problems found by the OR mapping verification op.
	 * 
	 * @throws DeploymentException if any problem occurs.
	 *
	 * @see com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor
	 * @see com.sap.sql.catalog.CatalogReader
	 */
	 
  public static void check(CMPEntityDescriptor cmpDescriptor, CatalogReader catalogReader, Vector warnings) throws DeploymentException {
		
    // Primary key fields are checked first, then the non-key CMP fields. The first mismatch
    // throws, so later fields are not examined.
    String tableName = cmpDescriptor.getTableName();
    Table table = getCatalogTable(catalogReader, tableName);
    checkPKFields(cmpDescriptor, table, warnings);
    PersistentField[] notPkFields = cmpDescriptor.getCmpFields();
    for (int i = 0; i < notPkFields.length; i++) {
      checkField(notPkFields[i], false, table);
		}
	}
	
	
	/**
	 * Returns information about a table from the data dictionary.
	 * 
	 * @param	catalogReader is the catalog reader that extracts the table information from the database. 
	 * @param 	tableName is the name of the table for which the information is requested from data dictionary.
	 * 
	 * @return The table information from data dictionary.
	 * 
	 * @throws ORMappingVerificationException if the corresponding table does not exists 
	 * in the data dictionary.
	 */
	 
  public static Table getCatalogTable(CatalogReader catalogReader, String tableName) throws ORMappingVerificationException {
		
		Table table = null;
		try {
      // The name is upper-cased before the dictionary lookup, so descriptor table names are
      // matched case-insensitively.
      table = catalogReader.getTable(tableName.toUpperCase());
    } catch (SQLException se) {
      throw new ORMappingVerificationException("ejb_2001", new String[] {tableName}, se);
		}
    // A missing table and a table of type 2 are both reported with the same "ejb_2000" error.
    if ((table == null) || (table.getTableType() == 2)) {
      throw new ORMappingVerificationException("ejb_2000", new String[] {tableName});
		}
		return table;
	}
	
	
	/**
	 * Returns information about a column from the data dictionary.
	 * 
	 * @param t is the table information from data dictionary to which the column belongs.
	 * @param columnName is the name of the column for which the information is requested from data dictionary.
	 * 
	 * @return The column information from data dictionary.
	 * 
	 * @throws ORMappingVerificationException if the corresponding column does not exists 
	 * in the data dictionary.
	 */
	 	
  public static Column getCatalogColumn(Table t, String columnName) throws ORMappingVerificationException {
		
    // Column names are upper-cased before lookup, as table names are.
    Column column = t.getColumn(columnName.toUpperCase());
		if (column == null) {
      throw new ORMappingVerificationException("ejb_2005", new String[] {columnName, t.getName()});
		}
		return column;
	}
	
	
	private static void checkPKFields(CMPEntityDescriptor cmpDescriptor, Table table, Vector warnings) throws DeploymentException {
	  
    String tableName = table.getName();
    String ejbName = cmpDescriptor.getEjbName();
		// It's possible to have no columns specified as primary, so only a warning is created here.
		if (table.getPrimaryKeyCnt() == 0) {
      String MESSAGE = "The application contains CMP Entity Bean " + cmpDescriptor.getEjbName() +
                    ". Its container managed fields are stored in the database table " + tableName + 
                    ". The table should have at least one primary key column but none of its columns is primary key." +
                    " Check if there is UNIQUE constraint for all of the columns that are defined as primary keys in the" +
                    " corresponding persistent.xml";
			warnings.add(MESSAGE);
			return;
		}
		
		PersistentField[] pkFields = cmpDescriptor.getPKCmpFields();
	  // The number of key columns in the table must equal the number of key fields in the
	  // descriptor. For example, a table with a 2-column key fails against a bean that declares 1
	  // key field.
	  if (table.getPrimaryKeyCnt() != pkFields.length) {
      String[] excArgs = new String[] {ejbName, tableName, String.valueOf(pkFields.length), String.valueOf(table.getPrimaryKeyCnt())};
      throw new ORMappingVerificationException("ejb_2002", excArgs);
		}
		
		// A bean with an unknown primary key must map to exactly one key field.
		if (cmpDescriptor.isUnknownPK() && (pkFields.length != 1)) {
      throw new ORMappingVerificationException("ejb_2003", new String[] {ejbName, String.valueOf(pkFields.length)});
		} 
		
		for (int i = 0; i < pkFields.length; i++) {
      checkField(pkFields[i], true, table);
		}
  }
  
  
	private static void checkField(PersistentField field, boolean isPk, Table table) throws DeploymentException {
		
		RPersistentFieldMap fieldMap = field.getFieldDBMap();
		// A dependent-value field maps to several columns. Each is checked separately, with names
		// and types taken pairwise by index, so both arrays are expected to have the same length.
		if (fieldMap instanceof RDependentValueMap) {
		  RDependentValueMap dvMap = (RDependentValueMap) fieldMap;
			int[] dvColumnTypes = dvMap.getDvColumnType();
			String[] dvColumnNames = dvMap.getDvColumnName();
			//for each column of the dependeent value field a check should be done.
			for (int i = 0; i < dvColumnTypes.length; i++) {
        checkSingleColumn(table, dvColumnNames[i], dvColumnTypes[i], isPk);
			}
			return;
		}
    String columnName = fieldMap.getColumnName();
    checkSingleColumn(table, columnName, fieldMap.getColumnType(), isPk);
   }
	
  
  private static void checkSingleColumn(Table table, String columnName, int columnType, boolean isPk) throws DeploymentException {
		
    Column column = getCatalogColumn(table, columnName);
    // The key flag of the column must agree with the field role in both directions. A key field on
    // a non-key column fails with "ejb_2007", and a non-key field on a key column fails with
    // "ejb_2004".
    if (!column.isPrimaryKey() && isPk) {
      throw new ORMappingVerificationException("ejb_2007", new String[] {columnName, table.getName()});
		}		
		if (column.isPrimaryKey() && !isPk) {
      throw new ORMappingVerificationException("ejb_2004", new String[] {columnName, table.getName()});
		}

		// The boolean default type is replaced by SMALLINT before comparison, so a boolean field
		// only matches a SMALLINT column.
		if (columnType == DEFAULT_BOOLEAN_JDBC_TYPE) {
		  //booleans are expected in SMALLINT columns
			columnType = Types.SMALLINT;
		}		
		
		// An exact match always passes. Otherwise a looser match is allowed only for the String,
		// byte[], double and BigDecimal default types, and any other declared type fails.
		if (column.getJdbcType() != columnType) {
			if (columnType == DEFAULT_STRING_JDBC_TYPE) {
				if (!isProperJDBCType(column.getJdbcType(), STRING_JDBC_TYPES)) {
	        throw new ORMappingVerificationException("ejb_2006", 
	        	new String[] {columnName, table.getName(), CommonTypes.getJdbcTypeName(column.getJdbcType()), 
	        	CommonTypes.getJdbcTypeName(columnType)});
        	}
			} else if (columnType == DEFAULT_BYTES_JDBC_TYPE) {
				if (!isProperJDBCType(column.getJdbcType(), BYTES_JDBC_TYPES)) {
	        throw new ORMappingVerificationException("ejb_2006", 
						new String[] {columnName, table.getName(), CommonTypes.getJdbcTypeName(column.getJdbcType()), 
						CommonTypes.getJdbcTypeName(columnType)});
				}
      } else if ((columnType == DEFAULT_DOUBLE_JDBC_TYPE)) {
				if (!isProperJDBCType(column.getJdbcType(), DOUBLE_JDBC_TYPES)) {
	        throw new ORMappingVerificationException("ejb_2006", 
						new String[] {columnName, table.getName(), CommonTypes.getJdbcTypeName(column.getJdbcType()), 
						CommonTypes.getJdbcTypeName(columnType)});
				}
			} else if ((columnType == DEFAULT_BIGDEC_JDBC_TYPE)) {
				if (!isProperJDBCType(column.getJdbcType(), BIGDEC_JDBC_TYPES)) {
	        throw new ORMappingVerificationException("ejb_2006", 
						new String[] {columnName, table.getName(), CommonTypes.getJdbcTypeName(column.getJdbcType()), 
						CommonTypes.getJdbcTypeName(columnType)});
				}
			} else {	
        throw new ORMappingVerificationException("ejb_2006", 
					new String[] {columnName, table.getName(), CommonTypes.getJdbcTypeName(column.getJdbcType()), 
					CommonTypes.getJdbcTypeName(columnType)});
			}
		}
	}
  
  /**
   * Linear membership test; an empty array always yields false.
   */
  private static boolean isProperJDBCType(int jdbcType, int[] properJdbcTypes) {
		
		for (int i = 0; i < properJdbcTypes.length; i++) {
			if (properJdbcTypes[i] == jdbcType) {
				return true;
			}
		}
		return false;
   }
   

 
  static Class cachedStringClass;
  static Class cachedByteArrayClass;
  static Class cachedBigDecimalClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
 }
