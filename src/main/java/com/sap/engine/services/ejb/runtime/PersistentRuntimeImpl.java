package com.sap.engine.services.ejb.runtime;

import com.sap.engine.services.ejb.entity.pm.PersistentCache;

import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * Exports the cache counters remotely; every call reads the live cache, nothing is stored here.
 */
public class PersistentRuntimeImpl extends PortableRemoteObject implements
        PersistentRuntime {

    private PersistentCache pCache;

    public PersistentRuntimeImpl(PersistentCache pCache) throws RemoteException {
        // The PortableRemoteObject constructor exports this object, hence the RemoteException.
        super();
        this.pCache = pCache;
    }

    public int getCachedInstances() throws RemoteException {
        return pCache.getCachedInstances();
    }

    public int getCacheSize() throws RemoteException {
        return pCache.getCacheSize();
    }

}
