package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;

/**
 * <code>UserStoreListenerCallback</code> is a remote variant of <code>UserStoreListener</code>.
 */

public interface UserStoreListenerCallback extends java.rmi.Remote, UserStoreListener {

}
