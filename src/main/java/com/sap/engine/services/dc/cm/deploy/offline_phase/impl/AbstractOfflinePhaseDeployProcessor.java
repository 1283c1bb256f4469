package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

/**
 * This abstract processor class and all its subclasses, implementing
 * {@code doProcess} are responsible for the whole part of offline
 * deployment.
 * doProcess(String, DeploymentBatchItem) operation is the
 * entry point for further processing of single component. After completing
 * all operations necessary for a component to be deployed it is 
 * persisted into the deployment data storage.
 * The component may fail at some step of processing by either setting
 * appropriate offline status or throwing an exception.  
 * 
 */
abstract class AbstractOfflinePhaseDeployProcessor {

	/**
	 * Location for tracing.
	 */
	private final Location location = DCLog.getLocation(this.getClass());

	/**
	 * Deployment data storage manager.
	 */
	private final DeploymentDataStorageManager storageManager;
	
	/**
	 * Constructor for processors.
	 * @param storageManager deployment data storage manager
	 */
	AbstractOfflinePhaseDeployProcessor(final DeploymentDataStorageManager storageManager) {

		this.storageManager = storageManager;
	}

	/**
	 * Entry point operation of the class for the processing of single SCA/SDA component.
	 * Not overridable. The provided logic:
	 *  - dispatches the item to the matching processing operation and
	 *    re-throws any exception occurred there
	 *  - persists the processed component via the storage manager.
	 * @param sessionId deployment session id
	 * @param item top level item - single SCA/SDA or an SCA subtree
	 * @throws OfflinePhaseDeployException
	 */
	final void doProcess(final String sessionId, final DeploymentBatchItem item) throws OfflinePhaseDeployException {
		
		final ProcessorHelper helper = new ProcessorHelper(this);
		// The helper dispatches to the single-item or composite doProcess and keeps any exception
		// instead of letting it escape the visitor.
		item.accept(helper);
		// A failed item is rethrown here before persisting, so only items processed without
		// exception are stored.
		helper.checkException();  

		try {
			getStorageManager().persist(sessionId, item);
			DCLog.logInfo(location, "ASJ.dpl_dc.001123", "Offline Phase Deployer - component [{0}] is persisted into the storage.",
				new Object[] {item});
		} catch (DeplDataStorageException ddse) {
			// A storage failure is wrapped with message key dc_1001 and the original exception as
			// cause.
			throw new OfflinePhaseDeployException("dc_1001", ddse);
		}
	}

	/**
	 * Getter method for internal storage manager.
	 * @return deployment data storage manager of the abstract deploy processor.
	 */
	protected DeploymentDataStorageManager getStorageManager() {
		return this.storageManager;
	}

	/**
	 * This operation is to be implemented only in subclasses.
	 * Template method for single SDA deployment is declared at this point.
	 * Implementations of the method in the processor subclasses are dedicated
	 * to perform further (already component type specific) processing of the
	 * deployment item.
	 * @param item top level single SDA item 
	 * @throws OfflinePhaseDeployException
	 */
	protected abstract void doProcess(final DeploymentItem item) throws OfflinePhaseDeployException;

	/**
	 * This operation processes a composite (SCA) component: the SDAs of
	 * contained items which were not deployed successfully are removed from
	 * the SCA and the offline status of the composite item is set accordingly.
	 * @param item top level SCA component.
	 * @throws OfflinePhaseDeployException
	 */
	protected void doProcess(CompositeDeploymentItem item) throws OfflinePhaseDeployException {
		
		final Sca sca = item.getSca();
		final Collection deploymentItems = item.getDeploymentItems();
		
		// An empty composite is marked OFFLINE_SUCCESS here, but the check on the SCA's SDA ids
		// below sets the status again and decides the result.
		if (deploymentItems.isEmpty()) {
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_SUCCESS);
		}

		final Iterator iter = deploymentItems.iterator();
		while(iter.hasNext()) {
			
			final DeploymentItem dplItem = (DeploymentItem) iter.next();
			
			// Any SDA whose item did not end in one of these six success-like statuses is dropped
			// from the SCA; for example, two SDAs of which one failed leave one id in the SCA.
			if (!DeploymentStatus.SUCCESS.equals(dplItem.getDeploymentStatus()) && 
					!DeploymentStatus.WARNING.equals(dplItem.getDeploymentStatus()) && 
					!DeploymentStatus.DELIVERED.equals(dplItem.getDeploymentStatus()) && 
					!DeploymentStatus.OFFLINE_SUCCESS.equals(dplItem.getDeploymentStatus()) &&
					!DeploymentStatus.OFFLINE_WARNING.equals(dplItem.getDeploymentStatus()) &&
					!DeploymentStatus.ALREADY_DEPLOYED.equals(dplItem.getDeploymentStatus())) {
				
				sca.removeSdaId((SdaId) dplItem.getBatchItemId().getSduId());
			}
		}
		
		// an SCA left without any SDA is aborted
		if (sca.getSdaIds().isEmpty()) {
			
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_ABORTED);
		} else {
			
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_SUCCESS);
		}

	}
	
	/**
	 * Internal visitor implementation for delegation of the processing.
	 * In order to trigger actions which are declared at the core abstract 
	 * processor class.
	 */
	private static final class ProcessorHelper implements  DeploymentBatchItemVisitor {
		
		/**
		 * The {@code AbstractOfflinePhaseDeployProcessor} instance whose operations
		 * are subscribed to be executed.
		 */
		private final AbstractOfflinePhaseDeployProcessor deplProcessor;
		
		/**
		 * Exception thrown during processing of a single deployment item. The exception
		 * is caught and re-thrown to the caller.
		 */
		private OfflinePhaseDeployException deplException;
		
		/**
		 * Default constructor.
		 * @param processor
		 */
		ProcessorHelper(final AbstractOfflinePhaseDeployProcessor processor) {
			this.deplProcessor = processor;
		}
		
		/**
		 * Checks whether a deployment exception is set and re-throws it.
		 * @throws OfflinePhaseDeployException
		 */
		void checkException() throws OfflinePhaseDeployException {
			if (deplException != null) {
				throw deplException;
			}
		}

		/* (non-Javadoc)
		 * @see com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor#visit(com.sap.engine.services.dc.cm.deploy.DeploymentItem)
		 */
		public void visit(DeploymentItem deploymentItem) {
			// Cleared before each visit so that an exception from an earlier item is not reported
			// for this one; only the last visited item's exception survives.
			deplException = null;
			try {
				this.deplProcessor.doProcess(deploymentItem);
			} catch (OfflinePhaseDeployException opde) {
				deplException = opde;
			}
		}

		/* (non-Javadoc)
		 * @see com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor#visit(com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem)
		 */
		public void visit(CompositeDeploymentItem deploymentItem) {
			deplException = null;
			try {
				this.deplProcessor.doProcess(deploymentItem);
			} catch (OfflinePhaseDeployException opde) {
				deplException = opde;
			}
		}
		
	}
	
}
