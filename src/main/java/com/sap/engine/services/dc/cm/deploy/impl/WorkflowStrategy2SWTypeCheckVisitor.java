/*
 * Checks each deployment batch item's software type against the chosen deploy workflow strategy,
 * and acts only when that strategy is ROLLING. Under ROLLING, a composite item is rejected with an
 * IllegalStateException. A single item whose software type is not in the software type service's
 * rolling set is marked PREREQUISITE_VIOLATED and given a description. Under any other strategy,
 * the visits do nothing beyond recording a timing entry for single items.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.SoftwareType;

/**
 * The WorkflowStrategy2SWTypeCheckVisitor uses double dispatch to check if the
 * software type of the component is compatible with the rolling workflow
 * strategy.
 * 
 * 
 */
final class WorkflowStrategy2SWTypeCheckVisitor implements
		DeploymentBatchItemVisitor {
	private DeployWorkflowStrategy strategy;

	final SoftwareTypeService softwareTypeService;

	private final boolean rolling;

	/**
	 * Constructor. 
	 * 
	 * @param strategy {@link DeployWorkflowStrategy} used by the deploy workflow
	 */
	public WorkflowStrategy2SWTypeCheckVisitor(final DeployWorkflowStrategy strategy) {
		this.strategy = strategy;
		
		// The software type service is looked up once, when the visitor is built, even when the
		// strategy is not rolling.
		softwareTypeService = (SoftwareTypeService) ServerFactory.getInstance()
			.createServer().getServerService(
					ServerFactory.getInstance().createSoftwareTypeRequest());
		
		// The strategy is reduced to a flag here, and it must be non-null, because calling equals
		// on null throws a NullPointerException.
		rolling = this.strategy.equals(DeployWorkflowStrategy.ROLLING);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor#
	 * visit(com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem)
	 */
	public void visit(final CompositeDeploymentItem compositeDeploymentItem) {
		if (rolling) {
			throw new IllegalStateException(
					"Composite deploy items cannot be deployed with rolling workflow strategy");

		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor#
	 * visit(com.sap.engine.services.dc.cm.deploy.DeploymentItem)
	 */
	public void visit(final DeploymentItem deploymentItem) {
		deploymentItem.startTimeStatEntry(
				"Check Software type against workflow strategy: "
						+ deploymentItem.getSdu().getId(), 1);
		// The finally block closes the timing entry even if the software type lookup throws, so
		// the start and finish entries stay paired.
		try {
			if (rolling) {
				final SoftwareType deplItemSoftwareType = deploymentItem.getSda()
						.getSoftwareType();
				if (!softwareTypeService.getRollingSoftwareTypes().contains(
						deplItemSoftwareType)) {
					// No exception is thrown here: the violation is recorded in the item's status
					// and description, and the visit returns normally.
					deploymentItem
							.setDeploymentStatus(DeploymentStatus.PREREQUISITE_VIOLATED);
					deploymentItem.addDescription("Software type '"
							+ deplItemSoftwareType
							+ "' cannot be deployed using 'ROLLING' workflow strategy.");
				}
			}
		} finally {
			deploymentItem.finishTimeStatEntry();
		}
	}

}
