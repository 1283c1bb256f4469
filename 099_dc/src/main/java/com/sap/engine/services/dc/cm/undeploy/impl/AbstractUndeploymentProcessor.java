/*
 * Runs an undeployment batch in a fixed order. process() takes the item list from the subclass's
 * checkDependencies, or the batch's ordered items when that returns null. It wraps the list in an
 * enumeration chosen by the error strategy, undeploys each item through performUndeploy, and
 * builds the result with timing data. Subclasses supply checkDependencies and performUndeploy.
 * doUndeploy gives them a common per-item path that logs, notifies undeploy listeners and
 * delegates to the phase processor mapped for the phase. The shared UndeploymentData carries the
 * listeners, error strategy, session ID and measurements used at each step.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.accounting.measurement.AMeasurement;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeplEnumOnErrorSkipDepending;
import com.sap.engine.services.dc.cm.undeploy.UndeplEnumOnErrorStop;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployResult;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentProcessor;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.cm.utils.measurement.MeasurementUtils;
import com.sap.engine.services.dc.cm.validate.UndeployValidationBatchResult;
import com.sap.engine.services.dc.cm.validate.impl.UndeployValidationBatchResultImpl;
import com.sap.engine.services.dc.util.CollectionEnumerationMapper;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class AbstractUndeploymentProcessor implements UndeploymentProcessor {
    /**
     * Not static: getClass() makes each concrete subclass log under its own location.
     */
    private Location location = DCLog.getLocation(getClass()); 
    
    private final UndeploymentData undeploymentData;
    
    protected AbstractUndeploymentProcessor(UndeploymentData undeploymentData) {
        this.undeploymentData = undeploymentData;
    }
    
    public final UndeployResult process(UndeploymentBatch undeploymentBatch) throws UndeploymentException {
        List<GenericUndeployItem> undplItems = checkDependencies(undeploymentBatch);
        // A null return falls back to the batch's own ordered items.
        if (undplItems == null) {
        	undplItems = undeploymentBatch.getOrderedUndeployItems();
        }
        Enumeration<GenericUndeployItem> undeployItemsEnum = getUndeployItemErrStrategyEnum(undplItems);
        performUndplPhaseUndeploy(undeployItemsEnum, undeploymentBatch);
        return buildUndeployResult(undeploymentBatch);
    }
    
    public final UndeployValidationBatchResult validate(UndeploymentBatch undeploymentBatch) throws UndeploymentException {
        // checkDependencies runs only for the exceptions it may throw; its returned list is
        // ignored, and the result always uses the batch's ordered items with null as the third
        // argument.
        checkDependencies(undeploymentBatch);
        return new UndeployValidationBatchResultImpl(
            undeploymentBatch.getUndeployItems(),
            undeploymentBatch.getOrderedUndeployItems(),
            null
        );
    }
    
    protected abstract List<GenericUndeployItem> checkDependencies(UndeploymentBatch undeploymentBatch) throws UndeploymentException;
    
    protected abstract void performUndeploy(
        GenericUndeployItem undeployItem,
        UndeployPhase undeployPhase
    ) throws UndeploymentException;
    
    protected final void doUndeploy(
        GenericUndeployItem undeployItem,
        UndeployPhase undeployPhase
    ) throws UndeploymentException {
        AbstractUndeployPhaseProcessor phaseProcessor = 
            UndeployPhaseProcessorMapper.getInstance().map(undeployPhase, undeploymentData);
       	DCLog.logInfo(location, "ASJ.dpl_dc.002505", "+++++++ Starting undeployment of component [{0}] +++++++", new Object[] {undeployItem.getId()});
       	// Listeners get the start notice (false) before undeploy and, except in the OFFLINE phase,
       	// the end notice (true) in finally, so they also hear about failed items.
       	UndeployListenersNotifier.getInstance().undeploymentPerformed(undeployItem, undeploymentData.getUndeployListenersList(), false);
        try {
            phaseProcessor.undeploy(undeployItem);
        } finally {
            if (!UndeployPhase.OFFLINE.equals(undeployPhase)) {
               	UndeployListenersNotifier.getInstance().undeploymentPerformed(undeployItem, undeploymentData.getUndeployListenersList(), true);
                DCLog.logInfo(location, "ASJ.dpl_dc.002506", "+++++++ Undeployment ended for component [{0}] with [{1}] +++++++", new Object[] {undeployItem.getId(), undeployItem.getUndeployItemStatus()});
            } else {
            	DCLog.logInfo(location, "ASJ.dpl_dc.002513", "+++++++ Undeployment validation phase ended for component [{0}] with status [{1}] +++++++", new Object[] {undeployItem.getId(), undeployItem.getUndeployItemStatus()});
            }
        }
    }
    
    protected final Enumeration getUndeployItemErrStrategyEnum(Collection<GenericUndeployItem> undeployItems) {
        // Adapts the collection to an Enumeration and wraps it with the error-strategy enumeration
        // in the private overload.
        return getUndeployItemErrStrategyEnum(CollectionEnumerationMapper.map(undeployItems));
    }
    
    protected void performUndplPhaseUndeploy(Enumeration orderedUndeployItemsEnum, UndeploymentBatch undeploymentBatch) throws UndeploymentException {
        // One measurement tagged Online spans the whole loop, offline items included, and is
        // stored as the online measurement in finally even when an item throws.
        String tagName = "Online";
        Accounting.beginMeasure(tagName, AbstractUndeploymentProcessor.class);
        UndeployPhase currentUndeployPhase = UndeployPhase.ONLINE;
        try {
            while (orderedUndeployItemsEnum.hasMoreElements()) {
                GenericUndeployItem undeployItem = (GenericUndeployItem) orderedUndeployItemsEnum.nextElement();
                // Example with phases ONLINE, UNKNOWN, OFFLINE, OFFLINE, ONLINE: the first two run
                // while current stays ONLINE, because UNKNOWN never changes it. The third sets
                // current to OFFLINE and runs, and the fourth runs. The fifth differs from OFFLINE
                // and breaks the loop, so it is never undeployed.
                UndeployPhase undeployPhase = UndeployPhaseGetter.getInstance().getPhase(undeployItem);
                // a phase change switches from online to offline once; a further change ends the loop
                if (!UndeployPhase.UNKNOWN.equals(undeployPhase)) {
                    if (!currentUndeployPhase.equals(undeployPhase)) {
                        if (currentUndeployPhase.equals(UndeployPhase.OFFLINE)) {
                            break;
                        }
                        // Any non-UNKNOWN phase other than ONLINE moves current to OFFLINE here;
                        // the item itself still runs with its own phase.
                        currentUndeployPhase = UndeployPhase.OFFLINE;
                    }
                }
                performUndeploy(undeployItem, undeployPhase);
            }
        } finally {
            AMeasurement measurement = Accounting.endMeasure(tagName);
            DataMeasurements dataMeasurements = undeploymentData.getMeasurements();
            dataMeasurements.setOnlineMeasurement(MeasurementUtils.map(measurement));
        }
        // Runs only when the loop ends without an exception; the post-processor is chosen by the
        // last phase reached, which is ONLINE if no item moved it to OFFLINE.
        doPostProcessing(currentUndeployPhase);
    }

    protected UndeploymentData getUndeploymentData() {
        return undeploymentData;
    }

    private Enumeration getUndeployItemErrStrategyEnum(Enumeration undeployItems) {
        // The set is rebuilt on each call and handed to the chosen strategy enumeration.
        Set<UndeployItemStatus> acceptedStatuses = new HashSet<UndeployItemStatus>();
        acceptedStatuses.add(UndeployItemStatus.OFFLINE_ADMITTED);
        acceptedStatuses.add(UndeployItemStatus.WARNING);
        acceptedStatuses.add(UndeployItemStatus.OFFLINE_WARNING);
        acceptedStatuses.add(UndeployItemStatus.OFFLINE_SUCCESS);
        acceptedStatuses.add(UndeployItemStatus.SUCCESS);
        // Any strategy other than ON_ERROR_SKIP_DEPENDING gets the stop enumeration.
        if (undeploymentData.getUndeploymentErrorStrategy().equals(ErrorStrategy.ON_ERROR_SKIP_DEPENDING)) {
            return new UndeplEnumOnErrorSkipDepending(undeployItems, acceptedStatuses);
        } else {
            return new UndeplEnumOnErrorStop(undeployItems, acceptedStatuses);
        }
    }
    
    private UndeployResult buildUndeployResult(UndeploymentBatch undeploymentBatch) {
        // Called after post-processing in process(), so it reads the measurements as they stand at
        // that point.
        return new UndeployResultImpl(
            undeploymentBatch.getUndeployItems(),
            undeploymentBatch.getOrderedUndeployItems(),
            MeasurementUtils.build(undeploymentData.getMeasurements(), undeploymentData.getSessionId())
        );
    }
    
    private void doPostProcessing(UndeployPhase currentUndeployPhase) throws UndeploymentException {
        AbstractUndeployPostProcessor postProcessor = UndeployPostProcessorMapper.getInstance().map(currentUndeployPhase);
        postProcessor.postProcess(undeploymentData);
    }
    
}
