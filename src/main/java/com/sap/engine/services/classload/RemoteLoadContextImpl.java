/*
 * Exposes the class loader tree for remote management by passing each call to the local
 * LoadContext given at construction. Calls that change references or clear unloadable containers
 * (registerReference, unregisterReference and both clearUnloadableContainer forms) first pass
 * checkIsAdmin, which uses the ThreadSystem and the administrators role. Read-only queries such as
 * listLoaders, getReferences and findResources go straight through. register, unregister and
 * getClassLoader throw UnsupportedOperationException, so remote clients cannot add loaders or
 * obtain ClassLoader objects through this interface.
 */
package com.sap.engine.services.classload;

import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.security.SecurityRole;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * Remote management interface delegating to the local load context.
 */
public final class RemoteLoadContextImpl implements RemoteLoadContext {

    private LoadContext loadContext;

    private SecurityRole adminRole = null;

    private ThreadSystem threadSystem = null;

    /**
     * Package-private, so instances are made only within this package. adminRole may be null;
     * every admin check that runs inside a thread context then fails.
     */
    RemoteLoadContextImpl(LoadContext loadContext, ThreadSystem threadSystem, SecurityRole adminRole) throws RemoteException {
        this.loadContext = loadContext;
        this.threadSystem = threadSystem;
        this.adminRole = adminRole;
    }

    public boolean register(ReferencedLoader loader) throws RemoteException, Exception {
        throw new UnsupportedOperationException();
    }

    public boolean unregister(ReferencedLoader loader) throws RemoteException, Exception {
        throw new UnsupportedOperationException();
    }

    public ClassLoader getClassLoader(String loaderName) throws RemoteException {
        throw new UnsupportedOperationException();
    }


    public Enumeration listLoaders() throws RemoteException {
        return loadContext.listLoaders();
    }

    /**
     * The admin check runs before the delegate call, so a rejected caller leaves the reference
     * tree unchanged and gets a SecurityException instead of a result.
     */
    public boolean registerReference(String fromLoader, String toLoader) throws RemoteException {
        checkIsAdmin();
        return loadContext.registerReference(fromLoader, toLoader);
    }

    public boolean unregisterReference(String fromLoader, String toLoader) throws RemoteException {
        checkIsAdmin();
        return loadContext.unregisterReference(fromLoader, toLoader);
    }

    public boolean isNewCycle(String from, String to) throws RemoteException {
        return loadContext.isNewCycle(from, to);
    }

    public String[] getReferences(String loader) throws RemoteException {
        return loadContext.getReferences(loader);
    }

    public String[] getReferencesFrom(String loader) throws RemoteException {
        return loadContext.getReferencesFrom(loader);
    }

    public String[] getResourceNames(String loader) throws RemoteException {
        return loadContext.getResourceNames(loader);
    }

    /**
     * Guarded like the reference changes; the no-argument form passes no loader name to the
     * LoadContext.
     */
    public void clearUnloadableContainer() throws RemoteException {
        checkIsAdmin();
        loadContext.clearUnloadableContainer();
    }

    public void clearUnloadableContainer(String loader) throws RemoteException {
        checkIsAdmin();
        loadContext.clearUnloadableContainer(loader);
    }

    public Enumeration findResources(String resourceName) throws RemoteException, IOException {
        return loadContext.findResources(resourceName);
    }

    public Enumeration findResources(String resourceName, String loader) throws RemoteException, IOException {
        return loadContext.findResources(resourceName, loader);
    }

    public ComponentInfo getLoaderWrapper(String libName) throws RemoteException {
        return loadContext.getLoaderWrapper(libName);
    }

    public ComponentInfo[] getLoaderWrappers() throws RemoteException {
        return loadContext.getLoaderWrappers();
    }

    /**
     * Listeners are accepted but not stored, so none is ever notified.
     */
    public void registerManagementListener(ManagementListener managementListener) {
    }

    // Only checked for calls running in a thread context; callers must then hold the administrators role.
    void checkIsAdmin() {

        if (threadSystem.getThreadContext() != null) {
            // The null check comes first, so isCallerInRole is never called on a missing role;
            // both failures throw the unchecked SecurityException, which needs no throws clause on
            // the calling methods.
            if (adminRole == null) throw new SecurityException(RuntimeProperties.get(2) + " not authorized. Administrator's role cannot be found on this cluster node!");
            if (!adminRole.isCallerInRole()) throw new SecurityException("User " + RuntimeProperties.get(2) + " not authorized, only administrators are allowed to perform remote operations with ClassLoaderManager");
        }
    }

    static void dump(String message) {
        System.out.println("SECURITY_DUMP: " + message);
    }

}
