package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * An object that implements this interface is used by the 
 * <code>TwoPhaseArchivingTemplate</code>.
 * 
 * This interface will need to be implemented by the <code>TwoPhaseArchivingTemplate</code>'s
 * consumer (unless there is already an implementation that suits them), as this 
 * implementation will archive the data of an <code>ArchivingObject</code>
 * instance somewhere.
 */
public interface ArchivingService 
{
	
	/** 
	 * Using this method it shall be possible to determine whether 
	 * the ArchivingService allows a new session or if it 
	 * forces to restart an existing session, once terminated with error.
	 * 
	 * The determination shall take into account that the ArchivingService 
	 * is used for a specific type of object type, especially it shall not 
	 * be affected by sessions that relate to a different kind of object. 
	 * 
	 * @param archivedObjType The identification string indicating the type of object that one
	 * 		  is intending to archive.
	 * @return true if the ArchivingService allows a new session, false if the last 
	 * 		session terminated with error has to be restarted.
	 * @throws ArchiveServiceException if the ArchivingService isn't capable to answer the question.
	 */
	public boolean allowsNewSession(String archivedObjType) throws ArchiveServiceException;

	
	/**
	 * This method will be called by the <code>TwoPhaseArchivingTemplate</code> 
	 * when it is indicated by the method <code>allowsNewSession()</code> that 
	 * it is ok to start a new session.
	 * 
	 * In here the archiving system that is accessed by the ArchivingService 
	 * shall perform any necessary steps in order to prepare for a new session.
	 * 
	 * @param archivedObjType The identification string indicating the type of object that one
	 * 		  is intending to archive.
	 * @return	The session that can be used to archive a number of ArchivingObjects.
	 * @throws ArchiveServiceException if the service is not able to open a new session.
	 */
	public TwoPhaseArchivingSession createNewSession(String archivedObjType) throws ArchiveServiceException;

	
	/**
	 * This method will be called by the <code>TwoPhaseArchivingTemplate</code> 
	 * when <code>allowsNewSession()</code> indicates that the last session has 
	 * to be restarted.
	 * 
	 * In a restarted session the ArchivingService shall resume at that position
	 * where the previous session terminated with an error. 
	 * 
	 * @param archivedObjType The identification string indicating the type of object that one
	 * 		  is intending to archive.
	 * @return The restarted archiving session.
	 * @throws ArchiveServiceException if the service is not able to restart a session.
	 */
	public TwoPhaseArchivingSession restartLastNotCompletedSession(String archivedObjType) throws ArchiveServiceException;

	
	/**
	 * This method will be called from within a <code>for</code>-block using the Collection of 
	 * <code>ArchivingKey</code> objects that relate to the <code>ArchivingObjects</code>
	 * that shall be written during the first phase, obtained via the provider's method  
	 * <code>getArchivingObjectForKey(ArchivingKey archKey)</code>.
	 * 
	 * The implementing object of this interface shall archive the passed <code>ArchivingObject</code>
	 * and any errors occurring in here, shall be thrown as <code>ArchiveServiceException</code> instances.
	 * 
	 * @param archivingSession The session that has been previously started.
	 * @param object The object that shall be archived. 
	 * @throws ArchiveServiceException if anything goes wrong during the archiving of the object.
	 */
	public void archiveObject(TwoPhaseArchivingSession archivingSession, ArchivingObject object) throws ArchiveServiceException;

	
	/**
	 * This method will be called from within a loop, the ArchivingService
	 * is expected to continually return the ArchivingKey of an object that it successfully moved
	 * into the Archive, as long as there are more objects to verify; when a <code>null</code> 
	 * value is returned that indicates that no more objects are to be verified.
	 * 
	 * The <code>ArchivingKey</code> returned from here is used to remove the associated data 
	 * from the DB and to remove the key from the TwoPhaseArchivingKeyStore.
	 * 
	 * @param archivingSession The session that has been previously started.
	 * @return The <code>ArchivingKey</code> of the next verified object,
	 * 			<code>null</code> if there are no more objects to be verified.
	 * @throws ArchiveServiceException if the next object cannot be verified.
	 */
	public ArchivingKey verifyNextObject(TwoPhaseArchivingSession archivingSession) throws ArchiveServiceException;

}
