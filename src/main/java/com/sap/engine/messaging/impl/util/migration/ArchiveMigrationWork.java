/*
 * Runs the archive migration as a background work item that
 * MigrationController.startArchiveMigration submits after acquiring the cluster-wide migration
 * lock. That method leaves the lock held once the work is started, so run releases it in a finally
 * block whether the migration succeeds or fails. run marks the migration as started, calls
 * ArchiveMigration.execute, and traces how long it took.
 */
package com.sap.engine.messaging.impl.util.migration;

import com.sap.engine.messaging.impl.core.job.archiving.ArchiveMigration;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.MessagingSystem;

public class ArchiveMigrationWork extends AbstractMSWork {

	/** Version string of the class. */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/migration/ArchiveMigrationWork.java#1 $";
	
	/** Trace instance for this class. */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * The constructor.
	 */
	public ArchiveMigrationWork() {
		final String SIGNATURE = "ArchiveMigrationWorker()";
		
		TRACE.entering(SIGNATURE);
		
		workName="ArchiveMigrationWorker";
		
		TRACE.exiting(SIGNATURE);
	}
	
	@Override
	public void release() {
		final String SIGNATURE = "release()";
		
		TRACE.entering(SIGNATURE);
		
		// nothing
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Executes the archive migration and releases the cluster wide lock afterwards.
	 */
	@Override
	public void run() {
		final String SIGNATURE = "run()";
		
		TRACE.entering(SIGNATURE);
		
		TRACE.infoT(SIGNATURE, "ArchiveMigrationWork started.");
		
		String lockId = MigrationController.ARCHIVE_MIGRATION_LOCK_NAME;
		
		try {
			// The flag is stored before execution so that a failed run is still seen as started.
			// If execute then throws and the index still exists, getArchiveMigrationStatus reports
			// 3 instead of 1.
			MigrationController.setArchiveMigrationFlag();
			
			int totalMigratedMessageCount = 0;
			long start, totalTime;
			
			start = System.currentTimeMillis();
			
			ArchiveMigration.execute();
			
			totalTime = System.currentTimeMillis() - start;
			
			TRACE.infoT(SIGNATURE, "Archive migration finished in {0} millis.", new Long(totalTime));
			TRACE.infoT(SIGNATURE, "Messages migrated: {0}", new Integer(totalMigratedMessageCount));
		}
		catch(Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			
			TRACE.fatalT(SIGNATURE, "The ArchiveMigrationWork failed. Reason: "+ex);
		}
		finally {
			// The lock is released here because the starting method hands ownership of it to this
			// work. Without the release, getArchiveMigrationStatus would keep returning 0 and
			// startArchiveMigration would refuse to start again.
			try {
				ClusterController clusterContoller = 
					MessagingSystem.getResources().getClusterController();

				TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", lockId);
			
				clusterContoller.releaseLock(lockId);
				
				TRACE.debugT(SIGNATURE, "Lock released.");
			}
			catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);

				// A failed release is only logged, so run never throws from the finally block.
				TRACE.errorT(SIGNATURE, "Releasing the lock {0} failed. Reason: {1}", lockId, ex);
			}
		}
		
		TRACE.exiting(SIGNATURE);
	}
}
