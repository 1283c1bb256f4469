package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

/**
 * This interface represents a complex type for meta data.
 * Its structure is: isReadOnly + isGlobal + isNonRemovable + isChanged + range
 */
public interface MetaData extends CompositeData
{
	boolean getIsReadOnly();
	void setIsReadOnly(boolean newValue);
	
	boolean getIsGlobal();
	void setIsGlobal(boolean newValue);
	
	boolean getIsNonRemovable();
	void setIsNonRemovable(boolean newValue);
	
	boolean getIsChanged();
	void setIsChanged(boolean newValue);
	
	String getRange();
	void setRange(String newValue);	
}
