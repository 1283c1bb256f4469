/*
 * Adds Remote to SecurityConnector so it can be exported through RMI.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.interfaces.keystore.SecurityConnector;

import java.rmi.Remote;

public interface RemoteSecurityConnector extends Remote, SecurityConnector {

}
