package com.sap.engine.services.dc.cm.undeploy;

import java.util.Collection;
import java.util.Set;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;

/**
 * Creates the items, ids, batches and session data of undeployments. The
 * implementation is loaded by name.
 */
public abstract class UndeploymentHelperFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.undeploy.impl.UndeploymentHelperFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static UndeploymentHelperFactory INSTANCE;

	protected UndeploymentHelperFactory() {
	}

	public static synchronized UndeploymentHelperFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (UndeploymentHelperFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "UndeploymentHelperFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract UndeploymentData createUndeploymentData(Collection<GenericUndeployItem> sortedUndeployItems,
			UndeploymentBatch undeploymentBatch, String sessionId,
			Collection<UndeploymentObserver> undeploymentObservers, ErrorStrategy undeploymentErrorStrategy,
			UndeploymentStrategy undeploymentStrategy, UndeployWorkflowStrategy workflowStrategy,
			UndeployParallelismStrategy undeployParallelismStrategy, UndeployListenersList undeployListenersList,
			DataMeasurements dataMeasurements, String userUniqueId, String callerHost);

	public abstract SafeModeUndeployer createSafeModeUndeployer(UndeploymentData undeploymentData)
			throws UndeploymentException;

	public abstract ScaUndeployItemId createScaUndeployItemId(String name, String vendor);

	public abstract SdaUndeployItemId createSdaUndeployItemId(String name, String vendor);

	public abstract UndeploymentBatch createUndeploymentBatch(Set<GenericUndeployItem> undeployItems);

	public abstract UndeployItem createSdaUndeployItem(SdaUndeployItemId uiId);

	public abstract ScaUndeployItem createScaUndeployItem(ScaUndeployItemId uiId);
}
