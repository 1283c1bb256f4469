/*
 * Creates the undeployment objects the rest of the undeployment code works with: the shared
 * undeployment data, a safe-mode undeployer built over that data, SCA and SDA item ids, undeploy
 * items and batches. Each method passes its arguments straight to an implementation class or its
 * static factory and adds no checks of its own. Null or empty input therefore reaches those
 * classes unchanged. Items are built from an id's name and vendor, not from the id object.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.SafeModeUndeployer;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.SdaUndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployListenersList;
import com.sap.engine.services.dc.cm.undeploy.UndeployParallelismStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentHelperFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;

import java.util.Collection;
import java.util.Set;

/**
 * <p>
 * This class is the default implementation of <tt>UndeploymentHelperFactory</tt>. <br>
 */
public final class UndeploymentHelperFactoryImpl extends UndeploymentHelperFactory {

	@Override
	public UndeploymentData createUndeploymentData(
			Collection<GenericUndeployItem> sortedUndeployItems,
			UndeploymentBatch undeploymentBatch,
			String sessionId, 
			Collection<UndeploymentObserver> undeploymentObservers,
			ErrorStrategy undeploymentErrorStrategy,
			UndeploymentStrategy undeploymentStrategy,
			UndeployWorkflowStrategy workflowStrategy,
			UndeployParallelismStrategy undeployParallelismStrategy,
			UndeployListenersList undeployListenersList,
			DataMeasurements dataMeasurements, String userUniqueId, String callerHost) {
		// All twelve arguments go to the constructor in the order they arrive. The factory does no
		// sorting itself, so the caller must supply the items already sorted.
		return new UndeploymentDataImpl(sortedUndeployItems,
				undeploymentBatch, sessionId,
				undeploymentObservers, undeploymentErrorStrategy,
				undeploymentStrategy, workflowStrategy, undeployParallelismStrategy,
				undeployListenersList, dataMeasurements, userUniqueId, callerHost);
	}

	@Override
	public SafeModeUndeployer createSafeModeUndeployer(UndeploymentData undeploymentData) throws UndeploymentException {
		// The UndeploymentException declared here can only come from the SafeModeUndeployerImpl
		// constructor.
		return new SafeModeUndeployerImpl(undeploymentData);
	}

	@Override
	public ScaUndeployItemId createScaUndeployItemId(String name, String vendor) {
		return new ScaUndeployItemIdImpl(name, vendor);
	}

	@Override
	public SdaUndeployItemId createSdaUndeployItemId(String name, String vendor) {
		// The SDA id uses the general UndeployItemIdImpl, while the SCA id has its own
		// ScaUndeployItemIdImpl class.
		return new UndeployItemIdImpl(name,	vendor);
	}

	@Override
	public UndeploymentBatch createUndeploymentBatch(Set<GenericUndeployItem> undeployItems) {
		// The batch is built by UndeploymentBatchImpl's static factory method instead of a
		// constructor.
		return UndeploymentBatchImpl.createUndeploymentBatch(undeployItems); 
	}

	@Override
	public UndeployItem createSdaUndeployItem(SdaUndeployItemId uiId) {
		// Only the id's name and vendor are read, so a null uiId fails here with a
		// NullPointerException. The new item receives those two strings, not the id instance.
		return new UndeployItemImpl(uiId.getName(), uiId.getVendor());
	}

	@Override
	public ScaUndeployItem createScaUndeployItem(ScaUndeployItemId uiId) {
		// Works like the SDA case, but takes an SCA id and yields an SCA item.
		return new ScaUndeployItemImpl(uiId.getName(), uiId.getVendor());
	}
}
