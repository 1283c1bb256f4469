/*
 * Undeploys one item through the phase processor that matches the item's phase and records the
 * outcome in undeployment data storage. process() registers a ProcessorObserver on that phase
 * processor before calling undeploy. After the undeploy attempt, whether it succeeded or not, the
 * observer persists the item under the session ID. The item therefore keeps whatever status
 * undeployment left on it when it is stored.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Enumeration;

final class AdmittedSafeUndeplProcessor extends AbstractUndeplStatusSafeUndeplProcessor {
    private static Location location = DCLog.getLocation(AdmittedSafeUndeplProcessor.class);
        
    /**
     * One observer, and the single storage manager inside it, serves every process() call on this
     * instance.
     */
    private final ProcessorObserver processorObserver = new ProcessorObserver();
    
    /**
     * @see com.sap.engine.services.dc.cm.undeploy.impl.AbstractUndeplStatusSafeUndeplProcessor#process(
     *     com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem, 
     *     java.util.Enumeration, 
     *     com.sap.engine.services.dc.cm.undeploy.UndeploymentData, 
     *     com.sap.engine.services.dc.repo.Repository
     * )
     */
    @Override
    void process(
        GenericUndeployItem item,
        Enumeration undeployItemsEnum, 
        UndeploymentData undeploymentData, 
        Repository repository
    ) throws UndeploymentException {
        DCLog.logInfo(location, "ASJ.dpl_dc.002507", "Admitted Undeploy Processor processes component [{0}].", new Object[] {item});
        UndeployPhase undeployPhase = UndeployPhaseGetter.getInstance().getPhase(item);
        AbstractUndeployPhaseProcessor phaseProcessor = 
            UndeployPhaseProcessorMapper.getInstance().map(undeployPhase, undeploymentData);
       	DCLog.logInfo(location, "ASJ.dpl_dc.002508", "+++++++ Starting undeployment of component [{0}] +++++++", new Object[] {item.getId()});
        // Registered before undeploy so that the phase processor's finally block persists the item
        // even when undeployment fails.
        phaseProcessor.addUneployProcessorObserver(processorObserver);
        phaseProcessor.undeploy(item);
        // Logged only when undeploy returns normally; an undeployment failure or a persist error
        // propagates from undeploy instead.
        DCLog.logInfo(location, "ASJ.dpl_dc.002509", "+++++++ Undeployment ended for component [{0}] with [{1}] +++++++", new Object[] {item.getId(), item.getUndeployItemStatus()});
    }
    
    private static class ProcessorObserver implements UndeployProcessorObserver {
        /**
         * Created once, when the observer is built, from the service's configuration handler
         * factory.
         */
        private final UndeploymentDataStorageManager storageManager = UndeploymentDataStorageFactory
            .getInstance().createUndeploymentDataStorageManager(
                ServiceConfigurer.getInstance().getConfigurationHandlerFactory()
            );
        
        ProcessorObserver() {
            // NOP
        }
        
        /**
         * Called from the phase processor's finally block, so a persist failure thrown here
         * replaces any undeployment exception already in flight.
         */
        public void undeployPerformed(
            GenericUndeployItem undeployItem,
            UndeploymentData undeploymentData
        ) throws UndeploymentException {
            DCLog.logInfo(location, "ASJ.dpl_dc.002510", "Persisting component [{0}] into temporary undeployment data", new Object[] {undeployItem.getId()});
        	try {
                // Stores the item with the status undeployment set on it, under the session ID.
                storageManager.persist(undeploymentData.getSessionId(), undeployItem);
            } catch (UndeplDataStorageException udse) {
                UndeploymentException ue = new UndeploymentException(
                    "An error occurred while persisting the component " + undeployItem, udse
                );
                ue.setMessageID("ASJ.dpl_dc.003186");
                throw ue;
            }
        	// Reached only after a successful persist.
        	DCLog.logInfo(location, "ASJ.dpl_dc.002511", "Undeployment of component [{0}] finished. Component status is [{1}].", new Object[] {undeployItem.getId(), undeployItem.getUndeployItemStatus()});
        }
    }
}
