package com.sap.ip.bi.sdk.dac.connector.odbo;

/**
 * Read-only indexed view of a property list.
 */
public interface IBIPropertyValues
{

	/**
	 * Gets the number of properties
	 * @return number of properties in this object
	 */
	public abstract int getCount();

	/**
	 * Gets a property value.
	 * @param index value between 0 and getCount()-1
	 * @return an IBIPropertyValue corresponding to index
	 */
	public abstract IBIPropertyValue getItem(int index);

}
