/*
 * An undeployment processor that adds no dependency handling. Each item is passed with its phase
 * straight to the base class's doUndeploy.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;

import java.util.List;

final class SkipDepUndeploymentProcessor extends AbstractUndeploymentProcessor {
	protected SkipDepUndeploymentProcessor(UndeploymentData undeploymentData) {
		super(undeploymentData);
	}

	/**
	 * No depending items are looked up or added, and no reordered list is built; null is returned.
	 */
	protected List<GenericUndeployItem> checkDependencies(UndeploymentBatch undeploymentBatch)
			throws UndeploymentException {
		return null;
	}

	protected void performUndeploy(GenericUndeployItem undeployItem, UndeployPhase undeployPhase)
			throws UndeploymentException {
		doUndeploy(undeployItem, undeployPhase);
	}
}
