package com.sap.engine.services.dc.cm.session_id;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

/**
 * Keeps the id of the active deployment session in the configuration, and
 * lists the sessions whose offline deployment or undeployment data is
 * stored.
 */
public interface SessionIDStorageManager {

	public void persistActiveSessionID(SessionID sessionID, ConfigurationHandler cfgHandler)
			throws ConfigurationException;

	public SessionID loadActiveSessionID(ConfigurationHandler cfgHandler)
			throws SessionIDException, SessionIDNotFoundException;

	public String[] getDeployTransactionIDs(ConfigurationHandler cfgHandler)
			throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;

	public String[] getUndeployTransactionIDs(ConfigurationHandler cfgHandler)
			throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
}
