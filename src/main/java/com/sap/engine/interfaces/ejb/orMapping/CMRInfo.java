package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: CMRInfo<br>
 * Description Object to read data and mapping information for a given CMR Field in the Bean
 */

public interface CMRInfo extends DisplayObject{

	public OneSideCMRInfo onMySideOfRelation(String mySideCMRFieldName);
	/**
	 * The bean name narrows the search, for relations where both sides may use the same CMR field
	 * name.
	 */
	public OneSideCMRInfo onMySideOfRelation(String searchedAbstractBeanName, String mySideCMRFieldName);
	public OneSideCMRInfo onOtherSideOfRelation(String otherSideCMRFieldName);
	public OneSideCMRInfo onOtherSideOfRelation(String searchedAbstractBeanName, String otherSideCMRFieldName);
	public OneSideCMRInfo[] getBothSides();
	/**
	 * Meaningful only when both sides report MANY_TO_MANY.
	 */
	public M2MInfo getM2MInfo();

}
