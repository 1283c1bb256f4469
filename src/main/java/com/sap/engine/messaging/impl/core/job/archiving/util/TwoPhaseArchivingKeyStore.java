package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * Keeps the keys of objects that have been written to the archive
 * but whose data has not yet been deleted from the DB.
 * 
 * This interface is used by the <code>TwoPhaseArchivingTemplate</code>
 * and will need to be implemented by the TwoPhaseArchivingTemplate's
 * consumer.
 * 
 */
public interface TwoPhaseArchivingKeyStore 
{
	/**
	 * This method will be called once 
	 * a ArchivingService's method "archiveObject()" has returned.
	 * 
	 * It shall store the Key (which 
	 * represents the ArchivingObject that was handed over before).
	 * 
	 * @param key The key of an <code>ArchivingObject</code> that has been previously handed 
	 * 			over to ArchivingService's <code>archiveObject()</code> method.
	 * @throws TwoPhaseArchivingKeyException If the key store is not able to store the key anymore.
	 */
	public void storeArchivingKey(ArchivingKey key) throws TwoPhaseArchivingKeyException;
	
	
	/**
	 * This method will be called once 
	 * a ArchivingService's "verifyNextObject()" method has returned an ArchivingKey which 
	 * shall be removed from the collection.
	 * 
	 * If an archivingKey is given to this method 
	 * several times, it should just return normally.
	 * 
	 * @param key The key of an <code>ArchivingObject</code>, which shall be removed from this key store.
	 * @return true if the archivingKey was removed successfully, false otherwise.
	 * @throws TwoPhaseArchivingKeyException If the key store is not able to remove the key anymore.
	 */
	public boolean removeArchivingKey(ArchivingKey key) throws TwoPhaseArchivingKeyException;


	/**
	 * Checks whether a given archivingKey is already stored in the key store.
	 * It has to return true if the given archiving key is still stored.
	 * 
	 * @param key The key of an <code>ArchivingObject</code>, which shall be checked  
	 * 			via indicating if it still exists in the key store or not.
	 * @return true if the archivingKey exists, false otherwise.
	 * @throws TwoPhaseArchivingKeyException 
	 *	If the key store is not able to answer this 
	 *  question to this class.
	 */
	public boolean isArchivingKeyExisting(ArchivingKey key) throws TwoPhaseArchivingKeyException;
}
