package com.sap.engine.lib.xml.parser.binary.common;

/**
 * <p>
 * contains types to distinct the different type of information
 * that can be written inside the binary xml output.
 * 
 * Those types are stored as a flag before the actual information.
 * </p>
 */
public class EntryTypes {

	/** the entry is some Element. */
	public static final byte Element = 1;
	
	/** the entry is EndElement. */
	public static final byte EndElement = 2;
	
	/** the entry is some Attribute. */
	public static final byte Attribute = 3;
	
	/** the entry is some Characters. */
	public static final byte Characters = 4;
	
	/** the entry is some Comment. */
	public static final byte Comment = 5;
	
	/** the entry is some Register. */
	public static final byte Register = 6;

	/** the entry is some PrefixMapping. */
	public static final byte PrefixMapping = 7;
	
	/** the entry is some EndPrefixMapping. */
	public static final byte EndPrefixMapping = 8;
	
}
