package com.sap.engine.interfaces.security.userstore;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;

/**
 *  The user stores of the server: the active one, the others by name, and the registration of
 *  new ones.
 */
public interface UserStoreFactory {

    UserStore getActiveUserStore();

    UserStore getUserStore(String name);

    /**
     * Registers a user store of the given configuration, whose classes the loader loads.
     */
    void registerUserStore(UserStoreConfiguration configuration, ClassLoader loader);

    void unregisterUserStore(String name);

    void renameUserStore(String oldName, String newName);

    void registerListener(UserStoreListener listener);

    void unregisterListener(UserStoreListener listener);
}
