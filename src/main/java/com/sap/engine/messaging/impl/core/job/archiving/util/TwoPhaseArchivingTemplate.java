package com.sap.engine.messaging.impl.core.job.archiving.util;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides functionality to archive objects in a Two Phase process. 
 * By using this class one can archive an <code>ArchivingObject</code> by 
 * archiving it's contents and deleting the corresponding data from the DB.
 * 
 * Using this class one never deletes something that has not been previously 
 * verified in the archive. If an <code>ArchivingObject</code> cannot be moved into the 
 * archive, it will still be present in the DB.
 * An interrupted session can be continued by restarting it.
 * 
 * This class always archives data for one and only one given object type.
 * 
 */
public class TwoPhaseArchivingTemplate 
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/util/TwoPhaseArchivingTemplate.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);	
	
	private ArchivingService archiveservice = null;
	
	private DataProvider dataProvider = null;
	
	private TwoPhaseArchivingKeyStore archivingKeyStore  = null;
	
	/**
	 * A TwoPhaseArchivingTemplate is created with exactly three consumer interface implementations. 
	 * 
	 * @param archiveAccessor The <code>ArchivingService</code> used to write and verify archived objects.
	 * @param dataProvider The <code>DataProvider</code> used to obtain objects and remove their data.
	 * @param archKeyStore The <code>TwoPhaseArchivingKeyStore</code> keeping the keys of archived 
	 * 				but not yet deleted objects.
	 */
	public TwoPhaseArchivingTemplate(ArchivingService archiveAccessor, DataProvider dataProvider,
			TwoPhaseArchivingKeyStore archKeyStore)
	{
		this.archiveservice =archiveAccessor;
		this.dataProvider = dataProvider;
		this.archivingKeyStore = archKeyStore;
	}
	
	
	/**
	 * This method provides the functionality to archive a list of <code>ArchivingObject</code> instances in a Two Phase process.
	 * 
	 * A new session is started or the last not completed session is restarted. If the session is in its first phase,
	 * the objects for the given keys are written into the archive. Afterwards the archived objects are verified and their
	 * data is deleted in the second phase. The state transition between both phases is done by closing a session's phase.
	 * 
	 * The run stops at the first error; the error is then reported in the returned <code>ArchivingResult</code>.
	 * 
	 * @param archiveJobId	
	 * 			The id of the type of object that one is intending to archive with this method, must not be <code>null</code>
	 * 
	 * @param objKeysForArchiving
	 * 			A list of keys to archiving object that shall be archived, must not be <code>null</code>. The passed 
	 * 			<code>DataProvider</code> of this class is expected to be able to provide one <code>ArchivingObject</code> 
	 * 			for the given key.
	 * 
	 * @return A class that indicates whether the method was successful or not, and in some cases contains information, 
	 * 			See <code>ArchivingResult</code> class for more information.
	 * 
	 * @throws TwoPhaseArchivingException If a parameter is <code>null</code>, a session can't be created or started, 
	 * 			or the session is in an unexpected state.
	 * 
	 */
	public ArchivingResult executeArchiveRunStopOnError(String archiveJobId, List<ArchivingKey> objKeysForArchiving) throws TwoPhaseArchivingException
	{
		final String SIGNATURE = "executeArchiveRunStopOnError(String, List<ArchivingKey>))";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archiveJobId, objKeysForArchiving);
		}
		
		checkValidInput(archiveJobId, objKeysForArchiving);
		
		TwoPhaseArchivingSession archivingSession =	startOrRestartArchivingSession(archiveJobId);
		
		// ensures that the session is in a correct state
		ArchivingResult result = null;
		// Only WRITE or DELETE can be processed; a completed or failed session is reported as an
		// exception, not as a result.
		if(archivingSession.getState() != TwoPhaseArchivingSession.State.WRITE &&
				archivingSession.getState() != TwoPhaseArchivingSession.State.DELETE){
			throw new TwoPhaseArchivingException("Session error. State is: " + archivingSession.getState());
		}else{
			List<ArchivingKey> verifiedKeys = null;
			try{
				// the write phase is only executed if the session is in its first phase
				if (archivingSession.getState() == TwoPhaseArchivingSession.State.WRITE) {
					// A restarted session already in DELETE skips writing, so the passed keys are
					// not written again.
					executeWritePhase(archivingSession, objKeysForArchiving);
				}
                
                // Created before the delete phase so that keys deleted before a failure are still
                // available in the catch block.
                verifiedKeys = new LinkedList<ArchivingKey>();
                executeDeletePhase(archivingSession, verifiedKeys);
                
                result = new ArchivingResult(verifiedKeys);
            } catch (TwoPhaseArchivingException tpae){
                TRACE.catching(SIGNATURE, tpae);
                // keys already verified and deleted before the failure are reported as well
                if ( verifiedKeys != null && verifiedKeys.size() > 0 ) {
                    // A failure after some deletions still reports those keys, since their data is
                    // already gone from the DB.
                    result = new ArchivingResult(tpae, verifiedKeys);
                }
                else {
                	result = new ArchivingResult(tpae);
                }
			} 
		}
		
		return TRACE.beLogged(Severity.PATH)?TRACE.exiting(SIGNATURE, result):result;
	}

	
	
	
	/**
	 * Assures that the consumer of this class has passed instances of objects, which are 
	 * expected to be provided by the consumer, it shall not be null to ensure that 
	 * invocations of object methods don't fail.
	 *  
	 * @param archiveJobId
	 * @param objKeysForArchiving
	 * @throws TwoPhaseArchivingException If some passed object is null.
	 */
	private void checkValidInput(String archiveJobId, List<ArchivingKey> objKeysForArchiving) throws TwoPhaseArchivingException
	{
		if(archiveJobId == null)
		{
			throw new TwoPhaseArchivingException("Archive Job Id must be provided");
		}
		else if(objKeysForArchiving == null)
		{
			throw new TwoPhaseArchivingException("List of ArchivingKeys must be provided");
		}
	}

	
	
	private TwoPhaseArchivingSession startOrRestartArchivingSession(String archiveJobId) throws TwoPhaseArchivingException
	{
		final String SIGNATURE = "startOrRestartArchivingSession(String)";
		TRACE.entering(SIGNATURE, archiveJobId);
		TwoPhaseArchivingSession archivingSession = null;
		
		try {
			if(archiveservice.allowsNewSession(archiveJobId))
			{
				// Create and start a new Session
				archivingSession = archiveservice.createNewSession(archiveJobId);
			}
			else
			{
				// Last session was terminated with error, restart it
				archivingSession = archiveservice.restartLastNotCompletedSession(archiveJobId);
			}
		} catch (ArchiveServiceException ase){
			TRACE.catching(SIGNATURE, ase);
			TRACE.errorT(SIGNATURE, "Error while starting an archiving session, due to: {0}", ase.getMessage());
			throw TRACE.throwing(SIGNATURE, new TwoPhaseArchivingException("Cannot start archving session, due to: " + ase.getMessage(), ase));
		}
		
		// A service returning null is treated as a failed start.
		if (archivingSession == null){
			throw TRACE.throwing(SIGNATURE, new TwoPhaseArchivingException("Failed to start archving session"));
		}
		
		return TRACE.beLogged(Severity.PATH)?TRACE.exiting(SIGNATURE, archivingSession):archivingSession;
	}
	

	/**
	 * Executes the second phase of the archiving session.
	 * 
	 * This method will iterate through all objects verified by the ArchivingService, 
	 * remove their data via the <code>DataProvider</code> and remove their keys from 
	 * the <code>TwoPhaseArchivingKeyStore</code>.
	 * 
	 * At the end of this phase the closeCurrentPhase() method on the passed 
	 * <code>TwoPhaseArchivingSession</code> is called. When this method is not successful 
	 * with this phase, the current phase of the passed session is cancelled.
	 * 
	 * @param archSession
	 *			The archive session that has been previously initialized and prepared.
	 *
	 * @param verifiedKeys 
	 * 			The list to which the keys of the verified and deleted objects are added.
	 * 
	 * @throws TwoPhaseArchivingException if either the <code>ArchivingService</code>, the <code>DataProvider</code> 
	 * 			or the <code>TwoPhaseArchivingKeyStore</code> fails for an object. 
	 */
	private void executeDeletePhase(TwoPhaseArchivingSession archSession, List<ArchivingKey> verifiedKeys) throws TwoPhaseArchivingException
	{
		final String SIGNATURE ="executeDeletePhase(TwoPhaseArchivingSession)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archSession);
		}

		ArchivingKey verifiedKey = null;
		try {
			// Data is removed only for keys the service has verified, which keeps unverified
			// objects in the DB.
			verifiedKey = archiveservice.verifyNextObject(archSession);
			while(verifiedKey != null)
			{							
				// let the data provider delete the data for the archivingKey from the DB
				dataProvider.removeDataForArchivingKey(verifiedKey);
				
				// once the data has been removed, the key shall be also removed from the key store
				archivingKeyStore.removeArchivingKey(verifiedKey);
				verifiedKeys.add(verifiedKey);
				
				verifiedKey = archiveservice.verifyNextObject(archSession);
			}
		} catch (Exception e) {
			// If something went wrong, no more verification will happen and the current phase is cancelled
			TRACE.catching(SIGNATURE, e);
			// Any failure cancels the phase before the exception is passed on, so a later run
			// restarts this session.
			archSession.cancelCurrentPhase();
			throw new TwoPhaseArchivingException("Verification of archived data failed, due to: " + e.getMessage(), e);
		}

		// close the current phase
		archSession.closeCurrentPhase();
		
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}

	}
	
	
	
	
	/**
	 * Will only be called if the <code>ArchivingSession</code> is currently in 
	 * its first phase.
	 * 
	 * Traverses all passed ArchivingKeys and hands the corresponding objects over to 
	 * the ArchivingService for archiving. 
	 * 
	 * If it turns out that a key is already part of the key store then this object 
	 * will be skipped, and only be part of the second phase that will deal with the 
	 * actual deletion of the data from the DB.
	 * 
	 * After all keys have been handled, the first phase is closed.
	 * Any exception that might occur during writing shall be thrown as a 
	 * <code>TwoPhaseArchivingException</code> and the current phase of the 
	 * archive session will then be cancelled.
	 *
	 * 
	 * @param archSession
	 *			The archive session that has been previously initialized and prepared.
	 * @param objKeysToArchive
	 * @return The keys of the objects archived in this phase.
	 */
	private List<ArchivingKey> executeWritePhase(TwoPhaseArchivingSession archSession, List<ArchivingKey> objKeysToArchive) throws TwoPhaseArchivingException
	{
		final String SIGNATURE = "executeWritePhase(TwoPhaseArchivingSession, List<ArchivingKey>";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archSession, objKeysToArchive);
		}

		ArchivingObject archObj = null;
		List<ArchivingKey> archivedObjKeys = new ArrayList<ArchivingKey>();
		ArchivingKey archivingKey = null;
		// Objects are written in list order; the first failure stops the loop and later keys are
		// not written.
		for(Iterator<ArchivingKey> objKeyIt = objKeysToArchive.iterator(); objKeyIt.hasNext(); ){
			archivingKey = objKeyIt.next();
			try {
				// Keys already in the store were written by an earlier run of this session and are
				// not written again.
				if (!archivingKeyStore.isArchivingKeyExisting(archivingKey))
				{
					archObj = dataProvider.getArchivingObjectForKey(archivingKey);
					
					archiveservice.archiveObject(archSession, archObj); 
				
					// only stored once the archive operation has not thrown an exception
					archivingKeyStore.storeArchivingKey(archivingKey); 
					
					archivedObjKeys.add(archivingKey);
				} else {
					// the object was archived by a previous run of this session, its data is deleted in the second phase
					TRACE.debugT(SIGNATURE, "The object with key {0} was already archived, but not yet deleted in the second phase.", archivingKey.stringified());
				}
			} catch (Exception e) {
				// If something went wrong, no more archiving will happen and the current phase shall be cancelled.
				archSession.cancelCurrentPhase();
				throw new TwoPhaseArchivingException("Executing Write Phase failed, due to: " + e.getMessage(), e);
			}
		}

		// close the current phase and therefore initialize the next phase
		archSession.closeCurrentPhase();
		return TRACE.beLogged(Severity.PATH)?TRACE.exiting(SIGNATURE, archivedObjKeys):archivedObjKeys;
	}
}
