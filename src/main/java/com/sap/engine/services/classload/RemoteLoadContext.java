package com.sap.engine.services.classload;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.state.ManagementInterface;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * Management interface for remotely managing the loaders. Operations as: 
 * - register
 * - identification of the loader reference cycle
 * - enumeration for the registered loaders
 * - translate context name to loader or loader wrapper.
 */
public interface RemoteLoadContext extends ManagementInterface, Remote {

    /**
     * Registers ClassLoader as loader in the ClassLoader reference tree.
     *
     * @throws java.rmi.RemoteException - remote network error
     * @throws java.lang.Exception      - any type unknown error
     */
    public boolean register(ReferencedLoader loader) throws RemoteException, Exception;

    /**
     * Unregister ReferencedClassLoader from the ClassLoader reference tree.
     *
     * @throws java.rmi.RemoteException - remote network error
     * @throws java.lang.Exception      - any type unknown error
     */
    public boolean unregister(ReferencedLoader loader) throws RemoteException, Exception;

    /**
     * Return ClassLoader by fully qualified application/library name.
     *
     * @param loaderName - name
     */
    public ClassLoader getClassLoader(String loaderName) throws RemoteException;

    /**
     * Lists registered components.
     *
     * @throws java.rmi.RemoteException - remote network error
     */
    public Enumeration listLoaders() throws RemoteException;

    /**
     * Registers new reference between two distinct application/library entries in the loader tree.
     *
     * @param from - from application
     * @param to   - to application
     * @throws java.rmi.RemoteException - remote network error
     */
    public boolean registerReference(String from, String to) throws RemoteException;



    /**
     * Unregisters existing reference between two distinct application/library entries in the loader tree.
     *
     * @param from - from application
     * @param to   - to application
     * @throws java.rmi.RemoteException - remote network error
     */
    public boolean unregisterReference(String from, String to) throws RemoteException;

    /**
     * Checks whether a reference between the two entries would create a new cycle.
     */
    public boolean isNewCycle(String from, String to) throws RemoteException;

    /**
     * Lists reference between two distinct application/library entries in the loader tree.
     * Reference List is Array of String od application names (values).
     *
     * @param loader - loader name
     * @throws java.rmi.RemoteException - remote network error
     */
    public String[] getReferences(String loader) throws RemoteException;

    /**
     * List references from this loader.
     */
    public String[] getReferencesFrom(String loader) throws RemoteException;

    /**
     * Lists resources referenced by the loader
     *
     * @param loader - loader name
     * @throws java.rmi.RemoteException - remote network error
     */
    public String[] getResourceNames(String loader) throws RemoteException;

    public void clearUnloadableContainer() throws RemoteException;

    public void clearUnloadableContainer(String loader) throws RemoteException;

    public Enumeration findResources(String resourceName) throws RemoteException, IOException;

    public Enumeration findResources(String resourceName, String loader) throws RemoteException, IOException;

    public ComponentInfo getLoaderWrapper(String libName) throws RemoteException;

    public ComponentInfo[] getLoaderWrappers() throws RemoteException;

}
