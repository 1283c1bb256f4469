package com.sap.engine.services.dc.repo.explorer;

import java.rmi.RemoteException;

/**
 * This is the VERY abstract factory class for creating objects for 
 * repository exploration on an AS Java.
 * 
 * The concrete implementation is loaded by name on the first call of
 * {@link #getInstance()} and kept as a singleton.
 */
public abstract class AbstractRemoteRepositoryExplorerFactory implements RemoteRepositoryExplorerFactory {
    
    
    private static AbstractRemoteRepositoryExplorerFactory INSTANCE;
    private static final String FACTORY_IMPL = "com.sap.engine.services.dc.repo.explorer.impl.RemoteRepositoryExplorerFactoryImpl";
    
    protected AbstractRemoteRepositoryExplorerFactory() throws RemoteException {
        super();
    }
    
    public static synchronized AbstractRemoteRepositoryExplorerFactory getInstance() throws RepositoryExploringException {

        if (null == INSTANCE) {
            INSTANCE = createFactory();
        }
        return INSTANCE;
    }

    private static AbstractRemoteRepositoryExplorerFactory createFactory() throws RepositoryExploringException {
        
        try {
            Class classFactory = Class.forName(FACTORY_IMPL);
            return (AbstractRemoteRepositoryExplorerFactory)classFactory.newInstance();
        } catch (Exception e) {
            String errMsg
                = "ASJ.dpl_dc.003339 An error occurred while creating an instance of class AbstractRemoteRepositoryExplorerFactory!";
            throw new RepositoryExploringException(
                          errMsg,
                          e);
        }
    }
}
