package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.dac.connector.olap.IBIVariant;

public interface IBIPropertyValue extends IBIVariant
{

	/**
	 * Gets the Name of the property.
	 */
	public abstract String getName();

	/**
	 * Gets the attributes of this property.
	 */
	public abstract long getAttributes();

	/**
	 * Returns the variant this property was built from.
	 */
	public abstract BIVariant getValue();
	
}
