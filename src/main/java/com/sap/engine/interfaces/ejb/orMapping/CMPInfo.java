package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: CMPInfo<br>
 * Description Object to read data and mapping information for given CMP Field in Bean
 */

public interface CMPInfo extends DisplayObject {

	public String getFieldName();
	public String getTypeName();
	// keys from java.sql.Types
	public int getJdbcType();
	/**
	 * The column in getTableName of the owning BeanORMapping that holds this field.
	 */
	public String getColumnName();

}
