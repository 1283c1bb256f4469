package com.sap.engine.interfaces.resourcecontext;

/**
 *  Creates the resource contexts of the components of applications. A stateless context keeps
 *  no connections between method calls; a restricted one is for code that may not open
 *  connections itself. Where a class loader is given, the context sets it as the thread's
 *  context class loader between enter and exit.
 */
public interface ResourceContextFactory {

    ResourceContext createContext(String appName, String moduleName, boolean isStateless);

    ResourceContext createContext(String appName, String moduleName, boolean isStateless, int defaultIsolationLevel);

    ResourceContext createContext(String appName, String moduleName, boolean isStateless, ClassLoader contextClassLoader);

    ResourceContext createContext(String appName, String moduleName, boolean isStateless, int defaultIsolationLevel, ClassLoader contextClassLoader);

    ResourceContext createContext(String appName, String moduleName, boolean isStateless, int defaultIsolationLevel, Object additionalInfo);

    /**
     * Creates a context that carries additional information of its owner (for example the
     * component it tracks resources for).
     */
    ResourceContext createContext(String appName, String moduleName, boolean isStateless, Object additionalInfo, ClassLoader contextClassLoader);

    ResourceContext createRestrictedContext(String appName, String moduleName);

    ResourceContext createRestrictedContext(String appName, String moduleName, ClassLoader contextClassLoader);

    /**
     * Sets the listener told which component and method now run.
     */
    void setDSRListener(DSRListener listener);

    /**
     * Registers the listener for the events of the shared transaction under the key.
     */
    void addSharedTransactionListener(Object key, SharedTransactionListener listener);

    /**
     * Returns the listener registered under the key, or <null>.
     */
    SharedTransactionListener getSharedTransactionListener(Object key);

    /**
     * Returns true where the current context restricts the access the mask names.
     */
    boolean isAccessRestricted(int accessMask);
}
