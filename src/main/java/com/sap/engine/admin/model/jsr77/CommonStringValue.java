package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

/**
 * This interface represents a complex type holding a String "value".
 */
public interface CommonStringValue extends CompositeData
{
	String getValue();
	void setValue(String newValue);	
}
