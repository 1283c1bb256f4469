/*
 * Base for processors that undeploy one item within a single phase: undeploy() wraps the
 * subclass's performUndeploy in thread task bookkeeping, then notifies each registered observer
 * with the item and the UndeploymentData given at construction. An observer must be registered
 * before undeploy runs to be told about that item.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.util.PerformanceUtil;
import com.sap.engine.services.dc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

abstract class AbstractUndeployPhaseProcessor {
    private final UndeploymentData undeploymentData;

    /**
     * An ArrayList, so an observer added twice is notified twice, and remove drops only one
     * registration.
     */
    private final Collection undeployProcessorObservers;

    private static final String UNDEPLOY = "undeploy";

    AbstractUndeployPhaseProcessor(UndeploymentData undeploymentData) {
        this.undeploymentData = undeploymentData;
        this.undeployProcessorObservers = new ArrayList();
    }

    void undeploy(GenericUndeployItem undeployItem) throws UndeploymentException {
        try {
            if (PerformanceUtil.isBoostPerformanceDisabled()) {
                // The pop happens in finally under the same check, which keeps the thread's task
                // stack balanced when performUndeploy throws.
                ThreadUtil.pushTask(UNDEPLOY, undeployItem.getName(), undeployItem.getVendor());
            }
            performUndeploy(undeployItem);
        } finally {
            if (PerformanceUtil.isBoostPerformanceDisabled()) {
                ThreadUtil.popTask();
            }
            // observers are notified whether or not the undeployment succeeded
            for (Iterator iter = undeployProcessorObservers.iterator(); iter.hasNext();) {
                UndeployProcessorObserver observer = (UndeployProcessorObserver) iter.next();
                // An exception from an observer replaces any exception performUndeploy threw, and
                // the observers after it are not notified.
                observer.undeployPerformed(undeployItem, undeploymentData);
            }
        }
    }

    abstract void performUndeploy(GenericUndeployItem undeployItem) throws UndeploymentException;

    protected UndeploymentData getUndeploymentData() {
        return undeploymentData;
    }

    void addUneployProcessorObserver(UndeployProcessorObserver observer) {
        undeployProcessorObservers.add(observer);
    }

    void removeUndeployProcessorObserver(UndeployProcessorObserver observer) {
        undeployProcessorObservers.remove(observer);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    Collection getUndeployProcessorObservers() {
        return undeployProcessorObservers;
    }
}
