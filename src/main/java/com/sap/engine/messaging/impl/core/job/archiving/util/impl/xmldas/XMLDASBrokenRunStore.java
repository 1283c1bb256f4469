package com.sap.engine.messaging.impl.core.job.archiving.util.impl.xmldas;

import com.sap.engine.messaging.impl.core.job.archiving.util.ArchiveServiceException;

/**
 * Abstraction of a persistent store to keep track of already archived
 * messages whose deletion from PI failed.
 * 
 */
public interface XMLDASBrokenRunStore {
	
	/**
	 * Stores a MessageKey together with the associated resource URI in this store.
	 * 
	 * @param messageKeyValue
	 *             MessageKey value of the archived message
	 * @param uri
	 *             URI of the XMLDAS resource which holds the XML payload of this message
	 * @throws ArchiveServiceException
	 *             In case of issues during storing the MessageKey together with the resource URI
	 */
	void storeBrokenRun(String messageKeyValue, String uri) throws ArchiveServiceException;
	
	/**
	 * Gets the URI of the XMLDAS resource associated to the MessageKey specified.
	 * 
	 * @param messageKeyValue
	 *             MessageKey to find the associated URI for
	 * @return the URI or null if there't no broken resource associated to the specified MessageKey
	 * @throws ArchiveServiceException
	 *             In case of issues during getting the associated URI
	 */
	String getBrokenRunUri(String messageKeyValue) throws ArchiveServiceException;
	
	/**
	 * Cleans up the internal state and removes an entry of an archived message from this store.
	 * This entry is removed only in the case that this store holds an entry for this
	 * message.
	 * 
	 * @param messageKeyValue
	 *             MessageKey to remove
	 * @return <code>true</code> in case of an entry existed which was removed; <code>false</code>
	 *         if there's no entry for this message key which could be removed.
	 * @throws ArchiveServiceException
	 *             In case of issues during removing of the entry or performing other cleanup tasks
	 */
	boolean removeBrokenRunIfAvailable(String messageKeyValue) throws ArchiveServiceException;

}
