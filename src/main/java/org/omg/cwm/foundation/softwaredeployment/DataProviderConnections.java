package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between DataProvider and ProviderConnection.
 */
public interface DataProviderConnections extends RefAssociation {

    /**
     * Corresponds to Interface RefAssociation.
     */
    boolean exists(DataProvider dataProvider, ProviderConnection providerConnection) throws JmiException;

    /**
     * Retrieves the ProviderConnection objects linked to a DataProvider.
     * @param dataProvider class type DataProvider
     * @return Collection of instances of class type ProviderConnection
     */
    Collection getResourceConnection(DataProvider dataProvider) throws JmiException;

    /**
     * Retrieves the DataProvider linked to a ProviderConnection.
     * @param resourceConnection class type ProviderConnection
     * @return instance of class type DataProvider
     */
    DataProvider getDataProvider(ProviderConnection resourceConnection) throws JmiException;

    /**
     * Add a binding between any object of type DataProvider and any object of type ProviderConnection
     * @param dataProvider class type DataProvider
     * @param resourceConnection class type ProviderConnection
     * @return true if the objects has been bound
     */
    boolean add(DataProvider dataProvider, ProviderConnection resourceConnection) throws JmiException;

    /**
     * Remove a binding between any object of type DataProvider and any object of type ProviderConnection
     * @param dataProvider class type DataProvider
     * @param resourceConnection class type ProviderConnection
     * @return true if the objects has been removed
     */
    boolean remove(DataProvider dataProvider, ProviderConnection resourceConnection) throws JmiException;
}
