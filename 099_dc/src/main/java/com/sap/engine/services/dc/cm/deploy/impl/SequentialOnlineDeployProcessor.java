package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.VersionStatus;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * Implementation of the sequential online deploy processor. This processor will stop the online sda contained in a
 * specific delivery class instance, will deliver this delivery class instance, will notify the deploy observers for
 * the delivered service componentes and will start the stopped sda-s.
 * 
 * 
 */
final class SequentialOnlineDeployProcessor extends OnlineDeployProcessor {
	
	/** Location for tracing. */
	private final Location location = DCLog.getLocation(this.getClass());

	/** The singleton processor instance. */
	private static SequentialOnlineDeployProcessor INSTANCE;

	/**
	 * Singleton's get instance method.
	 * @return the singleton instance.
	 */
	static synchronized SequentialOnlineDeployProcessor getInstance() {
		
		if (INSTANCE == null) {
			
			INSTANCE = new SequentialOnlineDeployProcessor();
		}
		
		return INSTANCE;
	}
	
	/**
	 * Default constructor.
	 */
	private SequentialOnlineDeployProcessor(){}
	
	@Override
	protected void deploy(
			DeploymentItem deplItem, DeploymentData deploymentData)
	throws DeploymentException {
		
		// Opens a timing entry for this item; the finally block always closes it, even when stop,
		// delivery or start throws.
		deplItem.startTimeStatEntry("Sequential deployment",1);
		
		final String tagName = "Sequential online deployment:" 
			+ deplItem.getSdu().getId();
		Accounting.beginMeasure(tagName, SequentialOnlineDeployProcessor.class);
		// The Accounting measure is ended under the same tag in the finally block, so begin and
		// end stay paired on every path.
		try {
	
			// An item whose version status is NEW has no earlier deployment to stop, so the stop
			// step is skipped for it.
			if (!VersionStatus.NEW.equals(deplItem.getVersionStatus())) {
	
				performStop(deplItem, deploymentData);
			}
	
			if (location.bePath()) {
	
				DCLog.tracePath(location, "Starting sequential delivery ...");
			}
	
			performDelivery(deplItem, deploymentData);
	
			if (location.bePath()) {
			
				DCLog.tracePath(location, "Delivery finished");
			}
			
			// Observers are notified and the component is started only when delivery left the item
			// DELIVERED or WARNING; any other status skips both steps.
			if ((DeploymentStatus.DELIVERED.equals(deplItem.getDeploymentStatus()))
					|| (DeploymentStatus.WARNING.equals(deplItem.getDeploymentStatus()))) {
				
				if (location.bePath()) {
					
					DCLog.tracePath(location, "Starting to notify deploy observers ...");
				}
				
				notifyObservers(deplItem, deploymentData);
				
				if (location.bePath()) {
					
					DCLog.tracePath(location,
							"Observers have been notified. Component:[{0}].",
							new Object[] {deplItem.getSdu().getId()});
				}
			
				performStart(deplItem, deploymentData);
				
				// Only a clean DELIVERED becomes SUCCESS; a WARNING is kept so it is not hidden by
				// the start step.
				if (deplItem.getDeploymentStatus().equals(DeploymentStatus.DELIVERED)) {
					
					deplItem.setDeploymentStatus(DeploymentStatus.SUCCESS);
				}
			}
		} finally {
			Accounting.endMeasure(tagName);
			deplItem.finishTimeStatEntry();
		}
	}
}
