/*
 * Describes one connection property: its primitive, its type name, whether it is required, its
 * allowed values and its default. All five constructor arguments pass unchanged to
 * BIConnectionProperty.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionProperty;
import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.metadata.primitives.IPrimitive;

import java.util.Set;

public class OdboConnectionProperty extends BIConnectionProperty
	implements IConnectionProperty
{

	/**
	 * @param property
	 * @param type
	 * @param required
	 * @param validValues
	 * @param defaultValue
	 */
	public OdboConnectionProperty(
		IPrimitive property,
		String type,
		boolean required,
		Set validValues,
		String defaultValue)
	{
		super(property, type, required, validValues, defaultValue);
	}


}
