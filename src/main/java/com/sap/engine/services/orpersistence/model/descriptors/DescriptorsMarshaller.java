package com.sap.engine.services.orpersistence.model.descriptors;

import com.sap.engine.lib.descriptors5.orpersistence.Persistence;

import org.xml.sax.ErrorHandler;

/**
 * Reads the persistence descriptors into their descriptor classes.
 */
public interface DescriptorsMarshaller {

	/**
	 * Reads a persistence.xml; parse errors go to the handler (the parser's own when null).
	 */
	Persistence buildPersistence(byte[] data, ErrorHandler errorHandler) throws Exception;
}
