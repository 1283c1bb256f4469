/*
 * Picks the undeployment processor that matches the strategy stored in the undeployment data and
 * passes that data to the chosen processor's constructor. Three strategies are mapped:
 * IF_DEPENDING_STOP, SKIP_DEPENDING and UNDEPLOY_DEPENDING. Any other value, null included, raises
 * an UndeploymentException tagged with a fixed message ID.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentProcessor;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentProcessorFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;

/**
 * <p>
 * Implements the factory for <tt>UndeploymentProcessor</tt>s
 * </p>
 *
 */
public final class UndeploymentProcessorFactoryImpl extends UndeploymentProcessorFactory {

	/**
	 * <p>
	 * Returns the process which must be used according to the
	 * undeployment strategy
	 * </p>
	 */
	@Override
	public UndeploymentProcessor createUndeploymentProcessor(UndeploymentData undeploymentData)
		throws UndeploymentException {
		
		UndeploymentProcessor undeploymentProcessor;
		UndeploymentStrategy undeploymentStrategy = undeploymentData.getUndeploymentStrategy();

		// The constant is on the left of equals, so a null strategy falls through to the error
		// branch instead of throwing a NullPointerException.
		if (UndeploymentStrategy.IF_DEPENDING_STOP.equals(undeploymentStrategy)) {
			undeploymentProcessor = new IfDepStopUndeploymentProcessor(undeploymentData);
		} else if (UndeploymentStrategy.SKIP_DEPENDING.equals(
				undeploymentStrategy)) {
			undeploymentProcessor = new SkipDepUndeploymentProcessor(undeploymentData);
		} else if (UndeploymentStrategy.UNDEPLOY_DEPENDING.equals(
				undeploymentStrategy)) {
			undeploymentProcessor = new UndeployDepUndeploymentProcessor(undeploymentData);
		} else { 
			final UndeploymentException ue = new UndeploymentException(
					"The specified undeployment strategy '" + undeploymentStrategy 
					+ "' is not mapped to an undeployment processor!");
			ue.setMessageID("ASJ.dpl_dc.003224");
			throw ue;
		}
		return undeploymentProcessor;
	}
}
