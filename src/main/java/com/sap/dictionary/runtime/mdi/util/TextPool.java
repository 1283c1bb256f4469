package com.sap.dictionary.runtime.mdi.util;

/**
 * Abstract with only static constants, so it is never instantiated; callers read the fields
 * directly.
 */
public abstract class TextPool {

	/* 
			Contains all texts that are used by the DDIC Runtime
	*/


	/*  DataProvider   */
	
	public static final String CLIENT_NULL = "Constructor DataProvider: client is null";


	/*  DDIC model access constants, Java name of property   */
	
	public static final String NAME = "Name";
	
	/**
	 * Property names must match the model's Java property names exactly, including case.
	 */
	public static final String POSITION = "Position";
	
	public static final String FIELDS = "Fields";


	/*  Error messages  */
	
	public static final String NUMBER_OF_FIELDS = "Number of fields";
	
	public static final String DATATYPE_NULL = "dataType is null";


}
