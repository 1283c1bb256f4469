package com.sap.engine.interfaces.security;

import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;

/**
 *  The protected resources of a policy configuration and their access control.
 */
public interface ResourceContext {

    void createResource(String alias);

    void destroyResource(String alias);

    String[] getResourceAliases();

    ResourceHandle getResourceHandle(String alias);

    ResourceAccessControlHandle getResourceAccessControlHandle(String alias);

    /**
     * Checks that the caller may perform the action on the instance of the resource.
     *
     * @throws SecurityException where it may not
     */
    void checkPermission(String alias, String action, String instance);
}
