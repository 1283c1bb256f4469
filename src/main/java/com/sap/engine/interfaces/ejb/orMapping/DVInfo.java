package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: DVInfo <br>
 * Description Object to read data and mapping information for a given dependent-value field in a Bean
 */

public interface DVInfo extends DisplayObject{

	public String getFieldName();
	/**
	 * The sub-field arrays and getColumnNames are read index by index, so entry i of each
	 * describes the same sub-field.
	 */
	public String []getSubFieldNames();
	public String []getSubFieldTypeNames();
	public int []getSubFieldJdbcTypes();
	public String []getColumnNames();

}
