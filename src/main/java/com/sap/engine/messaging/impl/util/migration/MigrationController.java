package com.sap.engine.messaging.impl.util.migration;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.job.archiving.ArchiveMigration;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.flags.FlagController;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;

/**
 * Static entry point for starting archive migration and querying its state, coordinated through
 * one cluster-wide lock and a stored flag.
 */
public class MigrationController {
	
	/** Version string of the class. */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/migration/MigrationController.java#1 $";
	
	/** Trace instance for this class. */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Shared with ArchiveMigrationWork, which releases this same lock when the migration ends.
	 */
	protected static final String ARCHIVE_MIGRATION_LOCK_NAME = "ArchiveMigrationLock";
	
	protected static final String ARCHIVE_MIGRATION_FLAG_NAME = "ArchiveMigrationFlag";
	
	/**
	 * The constructor.
	 */
	private MigrationController() {
		final String SIGNATURE = "MigrationController()";
		
		TRACE.entering(SIGNATURE);
		
		// nothing
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Checks whether the archive migration flag was already set.
	 * 
	 * @return <code>true</code> iff the flag was set.
	 * 
	 * @throws MessagingException Exception if a database error occurs.
	 */
	private static boolean hasArchiveMigrationFlag() 
		throws MessagingException {
		
		final String SIGNATURE = "hasArchiveMigrationFlag()";
		
		TRACE.entering(SIGNATURE);
		
		// Only the presence of the flag counts; its stored value is not checked.
		boolean hasFlag = FlagController.getFlagValue(ARCHIVE_MIGRATION_FLAG_NAME) != null;
		
		TRACE.exiting(SIGNATURE, new Object[] { Boolean.valueOf(hasFlag) });
		
		return hasFlag;
	}
	
	/** 
	 * Sets the archive migration flag to 'true' to mark that the migration was started.
	 * 
	 * @throws MessagingException Exception if a database error occurs.
	 */
	protected static void setArchiveMigrationFlag() throws MessagingException {
	
		final String SIGNATURE = "setArchiveMigrationFlag()";
		
		TRACE.entering(SIGNATURE);
		
		FlagController.storeFlagValue(ARCHIVE_MIGRATION_FLAG_NAME, "true");
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns the status of the archive migration.
	 * 
	 * @return the status code of the archive migration.
	 * 
	 * @throws MessagingException Exception if a database error occurs.
	 */
	public static int getArchiveMigrationStatus()
		throws MessagingException {
		
		final String SIGNATURE = "getArchiveMigrationStatus()";
		
		TRACE.entering(SIGNATURE);
		
		// the status
		int status = -1;
		
		// try get lock
		ClusterController clusterContoller = 
			MessagingSystem.getResources().getClusterController();
		
		String lockId = ARCHIVE_MIGRATION_LOCK_NAME;
		boolean expired;
		
		TRACE.debugT(SIGNATURE, "Trying to get lock for: {0}", lockId);
		
		// A true result means the lock could not be taken within the wait of 1, which is read as
		// another node running the migration.
		expired = clusterContoller.blockAndSetLock(
			lockId, 1);

		// The lock was taken only as a probe, so it is released at once to avoid blocking a real
		// start.
		if (!expired) {
			// got the lock, release it again
			clusterContoller.releaseLock(lockId);
		}
		else {
			// lock is held: migration is running
			status = 0;
		}
		
		// if the migration is not running check whether it was started or is finished
		if (status != 0) {
			// check if the archive migration flag is set
			if (!hasArchiveMigrationFlag()) {
				// Status codes: 0 running, 1 never started (no flag), 2 finished (flag set, index
				// gone), 3 started but not finished (flag set, index still present).
				status = 1;
			}
			else {
				// check if any archive index still exists
				if (ArchiveMigration.indexExists("index_xi_af_msg")) {
					status = 3;
				}
				else {
					status = 2;
				}
			}
		}
		
		TRACE.exiting(SIGNATURE, Integer.valueOf(status));
		
		return status;
	}
	
	/**
	 * Starts the archive migration as a separate work.
	 * 
	 * @return <code>true</code> iff the migration could be started.
	 * 
	 * @throws MessagingException Exception if a database error occurs.
	 */
	public static boolean startArchiveMigration()
		throws MessagingException {
		
		final String SIGNATURE = "startArchiveMigration()";
		
		TRACE.entering(SIGNATURE);
		
		boolean started = false;
		boolean locked = false;
		
		// try to get the lock
		ClusterController clusterContoller = 
			MessagingSystem.getResources().getClusterController();
		
		String lockId = ARCHIVE_MIGRATION_LOCK_NAME;
		boolean expired;
		
		try {
			TRACE.debugT(SIGNATURE, "Trying to get lock for: {0}", lockId);
			
			// Taking the lock here makes only one start possible across the cluster; a concurrent
			// second call returns false.
			expired = clusterContoller.blockAndSetLock(
				lockId, 1);
			
			// migration is running
			if (expired) {
				TRACE.debugT(SIGNATURE, "The archive migration is already running.");
				
				TRACE.exiting(SIGNATURE, new Boolean(started));
				
				return started;
			}
			
			TRACE.debugT(SIGNATURE, "Got lock.");
			// Marks that the finally block owns the lock until the work is started.
			locked = true;
			
			// check if migration already finished
			boolean migrated = !ArchiveMigration.indexExists("index_xi_af_msg");
			
			// A missing index is treated as a finished migration, so no work is started and the
			// lock is released below.
			if (migrated) {
				TRACE.debugT(SIGNATURE, "No archive migration necessary - is already complete.");
				
				TRACE.exiting(SIGNATURE, new Boolean(started));
				
				return started;
			}
			
			// start the work
			ArchiveMigrationWork migrationWork = new ArchiveMigrationWork();
			
			// After this call the work owns the lock; started must only become true once this call
			// has returned normally.
			MessagingSystem.getResources().startWork(migrationWork, true);
			
			started = true;
		}
		catch(Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			
			String error;
			
			// A ClusterException is reported as a lock problem; every other failure is wrapped in
			// the same MessagingException.
			if (ex instanceof ClusterException) {
				error = "Could not start archive migration. Cluster wide lock could not be acquired. Reason: "+ex;
			}
			else {
				error = "The archive migration failed. Reason: "+ex;
			}

			TRACE.errorT(SIGNATURE, error);
			
			MessagingException mex = new MessagingException(error, ex);
			
			throw mex;
		}
		finally {
			// Release the lock if the migration could not be started.
			// If the work was started the work is responsible for releasing the lock
			if (locked && !started) {
				TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", lockId);
			
				clusterContoller.releaseLock(lockId);
				
				TRACE.debugT(SIGNATURE, "Lock released.");
			}
		}
		
		TRACE.exiting(SIGNATURE, new Boolean(started));
		
		return started;
	}
}
