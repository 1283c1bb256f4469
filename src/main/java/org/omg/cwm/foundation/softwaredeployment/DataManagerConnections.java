package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 *       A Connection emulates the Association between a data manager and its
 *       client connections.
 *
 */
public abstract interface DataManagerConnections extends RefAssociation{


    /**
     *       Verify whether the given reference exists or not.
     * 
     * 
     * @param arg1 - the data manager of the association to check.
     * @param arg2 - the provider connection of the association to check.
     * 
     * @return True if the reference exists; else false.
     */
    public abstract boolean exists(DataManager arg1, ProviderConnection arg2) throws javax.jmi.reflect.JmiException;


    /**
     *       Return the object in the first column of the pair.
     * 
     * 
     * @param arg - Value for the second column of the pair.
     * 
     * @return Value for the first column of the pair.
     */
    public abstract DataManager getDataManager(ProviderConnection arg) throws javax.jmi.reflect.JmiException;


    /**
     *       Return the objects in the second column of the pair.
     * 
     * 
     * @param arg - Value for the first column of the pair.
     * 
     * @return Values for the second column of the pair.
     */
    public abstract Collection getClientConnection(DataManager arg) throws javax.jmi.reflect.JmiException;


    /**
     *       Add a new reference between the given objects.
     * 
     * 
     * @param arg1 - first element of the pair (one end of the association).
     * @param arg2 - second element of the pair (the other end of the
     * association).
     * 
     * @return True if the reference was added; false otherwise.
     */
    public abstract boolean add(DataManager arg1, ProviderConnection arg2) throws javax.jmi.reflect.JmiException;


    /**
     *       Delete an existing reference between the given objects.
     * 
     * 
     * @param arg1 - first element of the pair (one end of the association).
     * @param arg2 - second element of the pair (the other end of the
     * association).
     * 
     * @return True if the reference was deleted; false otherwise.
     */
    public abstract boolean remove(DataManager arg1, ProviderConnection arg2) throws javax.jmi.reflect.JmiException;

}
