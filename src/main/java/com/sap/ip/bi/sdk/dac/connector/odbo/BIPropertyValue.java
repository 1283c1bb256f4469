/*
 * Holds one named property as a variant. The constructor passes the given BIVariant to the
 * BIVariant superclass and also keeps that same reference, which getValue returns. It stores the
 * name and attribute value as given. Instances are created and collected by
 * BIPropertyValues.newItem.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class BIPropertyValue extends BIVariant implements IBIPropertyValue {
	private static final Location loc = Location.getLocation(BIPropertyValue.class.getName());
	private static final Category cat=BILoggingSetup.CONNECTION.getCategory();
	private String _name;
	private long _attributes;
	private int _type;
	private Object _value;
	private BIVariant _valueReturn;
	
	public BIPropertyValue(String aName, BIVariant value, long anAttributes) {
		super(value);
		final String method="BIPropertyValue()";
		loc.entering(method);
		_name=aName;
		_attributes=anAttributes;
		// Keeps the caller's own object so that getValue returns it, whatever the superclass
		// constructor did with it.
		_valueReturn=value;
		loc.exiting();	
	}
	/*
	 * Gets the Name of the property.
	 */
	public String getName() {
		return _name;
	}
	/*
	 * Gets the attributes of this property.
	 */
	public long getAttributes() {
		return _attributes;
	}
	/*
	 * Gets the value.
	 * @return BIVariant representing the value.
	 */
	public BIVariant getValue() {  
		return _valueReturn;
	}

}
