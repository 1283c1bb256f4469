/*
 * Lists transaction attributes, including bean-managed and default markers.
 */
package com.sap.engine.services.ejb3.model;

public enum TransactionAttribute{
	Mandatory,
	
	Required,	
	
	RequiresNew,
	
	Supports,
	
	NotSupported,
	
	Never,
	
	BeanStateful,
	
	BeanStateless,
	
	Default,
	
	None;
	
	/**
	 * Gives the highest ordinal, which belongs to None (9); an array indexed by ordinal needs
	 * length getMaxOrdinal() + 1, and this holds only while None stays the last constant.
	 */
	public static int getMaxOrdinal(){
		return None.ordinal();
	}
}
