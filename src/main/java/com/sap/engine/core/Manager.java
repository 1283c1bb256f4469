package com.sap.engine.core;

import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;

/**
 *
 * All of the methods of this interface should be public, because the state framework will do the
 * binding of its management interface with the public methods of the real implementation using the
 * reflection mechanism. So if some of the methods, which must be bound to the state framework are not marked with
 * public access modifiers they will not be available (invisible in the sense) via state framework.<br><br>
 *
 * To be bound to the state framework the Manager needs to return a ManagementInterface instance via the {@link #getManagementInterface()},
 * If this instance is null then no any state framework support will be available<br>
 */
public interface Manager {

    /**
     * Initializes the manager's internals.
     *
     * @param properties manager's properties
     * @return <code>true</code> if the manager has finished initialization successfully.
     */
    public boolean init(Properties properties);

    /**
     * Context should call this method when all managers have been initialized.
     * <br><br>Note that a circular dependencies are possible.<br> When initializing a Manager it  shouldn't care
     * whether all other managers have been initialized. It should only prepare itself for usage. This method will be
     * called, when all managers have returned from init() method successfully. It is managers responsibility to
     * make it clear when they are ready for usage.<br><br>
     */
    public void loadAdditional();

    /**
     * NOTE: This is deprecated. Use {@link Manager#updateProperties(Properties)} instead.<br><br>
     */
    @Deprecated
    public boolean setProperty(String propertyName, String propertyValue) throws IllegalArgumentException;

    /**
     * NOTE: This is deprecated. Use {@link Manager#updateProperties(Properties)} instead.<br><br>
     */
    @Deprecated
    public boolean setProperties(Properties pros) throws IllegalArgumentException;

    /**
     * Set new properties.<br><br>
     *
     * Implementations should check which property has really changed and treat changes accordingly.
     * In any case this should be lightweight method, i.e. no expensive operations, like threads creation,
     * should be started from it. If some property changes imply some expensive processes to start, then
     * they should be asynchronous and a warning should be added to the configuration tool.
     *
     * @param properties the manager new properties
     */
    public void updateProperties(Properties properties);

    /**
     * Returns the current value of a property.
     *
     * @param propertyName the name of the property
     * @return null - If such property does not exists for this service.
     */
    @Deprecated
    public String getCurrentProperty(String propertyName);

    /**
     * Returns all the current properties.
     *
     * @return null - if no properties are set for this service.
     */
    @Deprecated
    public Properties getCurrentProperties();

    /**
     * Shuts down the service.
     * @param params shutdown parameters.
     */
    public void shutDown(Properties params);

    /**
     * Returns the current status of a service.
     *
     * @return the current status of a service
     */
    public byte getStatus();

    /**
     * Returns debugging text for the given index; the meaning of the index is left to each
     * implementation. As with every method here, it must stay public so the state framework can
     * bind it by reflection.
     */
    public String getDebugInfo(int index);

    /**
     * Returns the manager's management interface that can be used by the state framework to control the behaviour
     * of the manager.
     * 
     * @return null if not present
     */
    public ManagementInterface getManagementInterface();

}
