package com.sap.engine.messaging.impl.core.job.archiving.util.impl.xmldas;

import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchiveServiceException;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingKey;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingObject;

import java.util.List;
import java.util.Set;

/**
 * Abstraction of a handler used by the XMLDAS archiving service
 * to hide access to XMLDAS indexes. The relation between an
 * ArchivingObject and the IndexPropValues needs to be exactly
 * defined a provider implementing this type.
 * It's the responsibility of an implemention of this type to
 * handle all possible PropertyValues types in a correct way
 * and to throw an ArchiveServiceException in case of an issue.
 * 
 */
public interface XMLDASIndexHandler {
	
	/**
	 * Checks if an index with the specified name exists.
	 * 
	 * @param session
	 *             The ArchSession to use for checking the index
	 * @param indexName
	 *             The name of the index to be checked
	 * @return <code>true</code> if the index exists; <code>false</code> otherwise.
	 * @throws ArchiveServiceException
	 *             In case of issues checking the index
	 */
	boolean checkIfIndexExists(ArchSession session, String indexName) throws ArchiveServiceException;
	
	/**
	 * Creates a new XMLDAS index
	 * 
	 * @param session
	 *             The ArchSession to use for index creation
	 * @throws ArchiveServiceException
	 *             In case of issues preparing the index creation
	 */
	void createIndex(ArchSession session) throws ArchiveServiceException;

	/**
	 * Creates a set of IndexPropValues for the specified ArchivingObject
	 * 
	 * @param archObject
	 *              The ArchivingObject to generate properties from
	 * @return set with the IndexPropValues generated to store the specified ArchivingObject object
	 * @throws ArchiveServiceException
	 *             In case of an exception during creating the IndexPropValues objects
	 */
	Set<IndexPropValues> createIndexValuesForArchivingObject(ArchivingObject archObject) throws ArchiveServiceException;
	
	/**
	 * Gets the name of the main index
	 * 
	 * @return the name
	 */
	String getMainIndexName();
	
	/**
	 * Gets the ArchivingKey from the specified list of IndexPropValues
	 * 
	 * @param indexValues
	 *             the list to get the ArchivingKey from
	 * @return the ArchivingKey or null if no ArchivingKey information was found in the list
	 */
	ArchivingKey getArchivingKeyFromIndexValues(List<IndexPropValues> indexValues) throws ArchiveServiceException;
}
