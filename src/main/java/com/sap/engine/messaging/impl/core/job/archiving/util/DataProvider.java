package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * The <code>TwoPhaseArchivingTemplate</code> accesses an object implementing 
 * this interface, in order to obtain an instance of <code>ArchivingObject</code> and for removing data
 * from the DB (once archive has been performed).
 *  
 */
public interface DataProvider 
{
    
	/**
	 * This method will be called from within a <code>for</code>-block using the Collection of 
	 * <code>ArchivingKey</code> objects that shall be handed over to the ArchivingService 
	 * via <code>archiveObject</code>.
	 * 
	 * The implementing object of this interface shall return an instance of <code>ArchivingObject</code> 
	 * for a given <code>ArchivingKey</code>. 
	 * 
	 * If for some reason there is no <code>ArchivingObject</code> that corresponds to the given 
	 * <code>ArchivingKey</code>, a <code>DataProviderException</code> shall be thrown.
	 * 
	 * @param archKey The <code>ArchivingKey</code> that shall be used to determine the <code>ArchivingObject</code>.
	 * @return The <code>ArchivingObject</code> that shall be archived in this <code>for</code>-iteration.
	 * @throws DataProviderException
	 */
	public ArchivingObject getArchivingObjectForKey(ArchivingKey archKey) throws DataProviderException;

	
	/**
	 * This method will be called from within a loop, once the ArchivingService
	 * successfully moved the corresponding ArchivingObject into the Archive (which has been indicated
	 * by the ArchivingService by returning the given <code>ArchivingKey</code> from a call to the
	 * <code>verifyNextObject()</code> method).
	 * 
	 * The implementation of this method shall be able to remove the data associated with the passed
	 * <code>ArchivingKey</code> from the DB.
	 * 
	 * In case an <code>ArchivingKey</code> is given to this method several times, 
	 * it should just return normally. 
	 *  
	 * If for some reason the data for the <code>ArchivingKey</code> 
	 * could not be removed, a <code>DataProviderException</code> shall be thrown.
	 * 
	 * @param archKey The <code>ArchivingKey</code> that shall be used for determining  
	 * 			which data needs to be removed.
	 * @throws DataProviderException
	 */
	public void removeDataForArchivingKey(ArchivingKey archKey) throws DataProviderException;
}
