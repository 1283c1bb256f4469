/*
 * Base for per-item processors that receive an item, the enumeration of the remaining items, the
 * UndeploymentData and the repository. It provides helpers that write items to undeployment data
 * storage. Both helpers persist under a session ID. Each turns a storage failure into an
 * UndeploymentException whose message names the item and the error strategy and which keeps the
 * storage exception as its cause.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.repo.Repository;

import java.util.Enumeration;

abstract class AbstractUndeplStatusSafeUndeplProcessor {

    abstract void process(
        GenericUndeployItem undeployItem,
        Enumeration undeployItemsEnum, 
        UndeploymentData undeploymentData, 
        Repository repository
    ) throws UndeploymentException;
    
    /**
     * Builds a new storage manager on every call from the service's configuration handler factory;
     * nothing is cached between calls.
     */
    protected UndeploymentDataStorageManager getUndeploymentDataStorageManager() throws UndeploymentException {
        return UndeploymentDataStorageFactory.getInstance().createUndeploymentDataStorageManager(
            ServiceConfigurer.getInstance().getConfigurationHandlerFactory()
        );
    }
    
    protected void skipAndPersistItem(
        UndeploymentDataStorageManager storageManager,
        String sessionID,
        GenericUndeployItem item,
        ErrorStrategy undeplErrorStrategy
    ) throws UndeploymentException {
        // The status becomes SKIPPED before persisting and stays SKIPPED in memory even if
        // persisting fails.
        item.setUndeployItemStatus(UndeployItemStatus.SKIPPED);
        try {
            storageManager.persist(sessionID, item);
        } catch (UndeplDataStorageException udse) {
            // undeplErrorStrategy is used only in this message.
            UndeploymentException ue = new UndeploymentException(
                "An error occurred while persisting the item '" + item + '\'' +
                ". As there is at least one item which was not undeployed " +
                " and because of the error handling " + 
                "strategy '" + undeplErrorStrategy + '\'' +
                " the status of this item was set to '" + UndeployItemStatus.SKIPPED + '\'' +
                '.', udse
            );
            ue.setMessageID("ASJ.dpl_dc.003184");
            throw ue;
        }
    }

    /**
     * Persists the item with whatever status it already has; unlike skipAndPersistItem, it changes
     * nothing on the item.
     */
    protected void persistItem(
        UndeploymentDataStorageManager storageManager,
        String sessionID,
        GenericUndeployItem item,
        ErrorStrategy undeplErrorStrategy
    ) throws UndeploymentException {
        try {
            storageManager.persist(sessionID, item);
        } catch (UndeplDataStorageException udse) {
            // The message text matches skipAndPersistItem's; only the message ID tells the two
            // failures apart.
            UndeploymentException ue = new UndeploymentException(
                "An error occurred while persisting the item '" + item + '\'' +
                ". As there is at least one item which was not undeployed " +
                " and because of the error handling " + 
                "strategy '" + undeplErrorStrategy + '\'' +
                " the status of this item was set to '" + UndeployItemStatus.SKIPPED + '\'' +
                '.', udse
            );
            ue.setMessageID("ASJ.dpl_dc.003185");
            throw ue;
        }
    }

}
