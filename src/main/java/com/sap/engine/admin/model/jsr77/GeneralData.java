package com.sap.engine.admin.model.jsr77;

/**
 *	This interface represents an abstract composite type which provides
 *	the model version and the modification flag.
 */
public interface GeneralData
{
	String getModelVersion();
	String getModificationFlag();
}
