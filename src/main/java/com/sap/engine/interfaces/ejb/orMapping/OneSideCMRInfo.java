package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: OneSideCMRInfo <br>
 * Description Object to read data and mapping information for one of the sides of a relation,
 * i.e. for both sides of a CMR field
 */

public interface OneSideCMRInfo extends DisplayObject {

	// Integer possible return values for multiplicity
	public static final int ONE_TO_ONE = 1;
	/**
	 * Constants start at 1, so 0 is not a valid multiplicity.
	 */
	public static final int ONE_TO_MANY = 2;
	public static final int MANY_TO_ONE = 3;
	/**
	 * A relation is many-to-many only when both sides return this value, as the M2MInfo comment
	 * states.
	 */
	public static final int MANY_TO_MANY = 4;

	public String getAbstractBeanName();
	public String getCmrFieldName();

	/**
	 * Gets the array of column names for the current bean's table, i.e. they belong
	 * to the bean
	 * @return array of the column names from current side of relation
	 */
	public String[] getColumnNames();

	/**
	 * Determines the multiplicity of the current side of the relation
	 * @return one of the following ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY;
	 */
	public int getMultiplicity();

}
