package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * Used to represent an object that can be archived. Additional requirements are specified by the concrete derived classes.
 *
 */
public interface ArchivingObject 
{
	/**
	 * This method is used to obtain a String that contains this instance, this String shall then be archived.
	 * This object is then not expected to be parsable back to an instance of an object, that implements this interface.
	 * 
	 * @return The archived data of this object as String, e.g. XML that can be parsed for analyzing, 
	 * 			e.g. using one of the freely available XML viewers.
	 */
    public String toXML();
}
