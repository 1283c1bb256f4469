package com.sap.engine.lib.cpt;

/**
 * Exposes filtering capabilities used when reading records in/from the
 * storage 
 * 
 *
 */
public interface CPTFilter {

	/**
	 * Returns true to keep a record while reading from or writing to storage.
	 */
	boolean accept(CPTRecord rec);

}
