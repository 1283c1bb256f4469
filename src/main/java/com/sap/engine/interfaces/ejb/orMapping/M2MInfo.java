package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: M2MInfo<br>
 * Description Object to read data and mapping information for
 * Many-to-Many relation for one CMR Field.
 * The relation is a Many-To-Many if both sides of the relation
 * have the procedure getMultiplicity() == OneSideCMRInfo.MANY_TO_MANY
 */

public interface M2MInfo extends DisplayObject {

	/**
	 * The join table that holds the pairs of a many-to-many relation.
	 */
	public String getHelpTable();
	/**
	 * Columns of the join table pointing at this bean's table, as opposed to getColumnsToRefTable.
	 */
	public String[] getColumnsToMyTable(String searchedCMPFieldName) ;
	public String[] getColumnsToRefTable(String searchedCMPFieldName);

}
