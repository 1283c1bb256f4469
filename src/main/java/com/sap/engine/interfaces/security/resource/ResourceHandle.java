package com.sap.engine.interfaces.security.resource;

/**
 *  A protected resource: its actions and instances.
 */
public interface ResourceHandle {

    void createAction(String action);

    void removeAction(String action);

    String[] getActions();

    void createInstance(String instance);

    void removeInstance(String instance);
}
