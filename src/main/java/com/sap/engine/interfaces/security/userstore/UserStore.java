package com.sap.engine.interfaces.security.userstore;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.interfaces.security.userstore.context.GroupContext;
import com.sap.engine.interfaces.security.userstore.context.UserContext;

/**
 *  A user store: where users and groups are kept, as its configuration says.
 */
public interface UserStore {

    UserStoreConfiguration getConfiguration();

    UserContext getUserContext();

    GroupContext getGroupContext();
}
