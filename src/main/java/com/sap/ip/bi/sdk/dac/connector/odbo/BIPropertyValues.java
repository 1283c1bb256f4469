/*
 * Collects property values in insertion order. newItem builds a BIPropertyValue, appends it and
 * returns it, and getCount and getItem read the list back by position.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;

public class BIPropertyValues implements IBIPropertyValues {
	private static final Location loc = Location.getLocation(BIPropertyValues.class.getName());
	private static final Category cat=BILoggingSetup.CONNECTION.getCategory();
	private ArrayList _properties=new ArrayList();
	
	public int getCount() {
		return _properties.size();
	}
	/*
	 * Gets a property value.
	 */
	public IBIPropertyValue getItem(int anIndex) {
		// anIndex must lie between 0 and getCount()-1, or the list's get throws
		// IndexOutOfBoundsException.
		return (BIPropertyValue)_properties.get(anIndex);
	}
	/*
	 * Inserts an item and returns the PropertyValue.
	 */
	public BIPropertyValue newItem(String aName, BIVariant aValue, long anAttributes) {
		BIPropertyValue property=new BIPropertyValue(aName,  aValue,  anAttributes);
		_properties.add(property);
		return property;
	}

}
