/*
 * Contract for saving and reading undeployment sessions in configuration storage. The data of a
 * whole session is persisted, and single items are persisted separately under a session id.
 * Loading comes in a light form and a full form, each for either the active session or a named
 * one.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;

import java.io.File;

public interface UndeploymentDataStorageManager {

    public ConfigurationHandlerFactory getConfigurationHandlerFactory();

    /**
     * Loads the active session UndeploymentData without loading the ScaPs->SdaPs->values.
     */
    public UndeploymentData loadActiveUndeploymentData() throws UndeplDataStorageException,
            UndeplDataStorageNotFoundException;

    /**
     * Loads the specified UndeploymentData without loading the ScaPs->SdaPs->values.
     */
    public UndeploymentData loadUndeploymentData(String sessionId) throws UndeplDataStorageException,
            UndeplDataStorageNotFoundException;

    /**
     * Loads the active session UndeploymentData with the ScaPs->SdaPs->values.
     */
    public UndeploymentData loadFullActiveUndeploymentData() throws UndeplDataStorageException,
            UndeplDataStorageNotFoundException;

    /**
     * Loads the specified UndeploymentData with the ScaPs->SdaPs->values.
     */
    public UndeploymentData loadFullUndeploymentData(String sessionId) throws UndeplDataStorageException,
            UndeplDataStorageNotFoundException;

    public void persistUndeploymentData(UndeploymentData undeploymentData) throws UndeplDataStorageException;

    /**
     * Unlike persistUndeploymentData, this declares the not-found exception as well as the general
     * storage exception.
     */
    public void persist(String sessionId, GenericUndeployItem gUndeployItem) throws UndeplDataStorageException,
            UndeplDataStorageNotFoundException;

    /**
     * Declares no checked exception, so implementations cannot throw the storage exceptions from
     * here.
     */
    public void persistMeasurements(UndeploymentData undeploymentData);

    public File loadArchive(GenericUndeployItem gUndeployItem, String archiveName) throws UndeplDataStorageException;

}
