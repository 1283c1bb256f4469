/*
 * Stores and reads the active session ID as a Long entry named Value, at the location
 * SessionIDLocationBuilder gives, and lists the sub-configuration names under the offline deploy
 * and undeploy roots. Persisting leaves commit to the caller. Loading commits itself, rolls back
 * on failure and closes all configurations of the handler, which serves as the transaction for
 * each call.
 */
package com.sap.engine.services.dc.cm.session_id.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.dc.cm.session_id.SessionID;
import com.sap.engine.services.dc.cm.session_id.SessionIDException;
import com.sap.engine.services.dc.cm.session_id.SessionIDFactory;
import com.sap.engine.services.dc.cm.session_id.SessionIDNotFoundException;
import com.sap.engine.services.dc.cm.session_id.SessionIDStorageManager;
import com.sap.engine.services.dc.repo.LocationConstants;

final class SessionIDStorageManagerImpl implements SessionIDStorageManager {

	private static SessionIDStorageManager INSTANCE;

	private SessionIDStorageManagerImpl() {

	}

	/**
	 * Lazily creates the single instance; synchronization keeps two first callers from creating
	 * two instances.
	 */
	public static synchronized SessionIDStorageManager getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new SessionIDStorageManagerImpl();
		}

		return (INSTANCE);
	}

	public void persistActiveSessionID(final SessionID sessionID,
			final ConfigurationHandler cfgHandler)
			throws ConfigurationException {

		// Nothing is committed or closed here, so the caller must commit the handler for the value
		// to be kept.
		SessionIDLocation sidLocation = SessionIDLocationBuilder.getInstance()
				.buildActive(sessionID);
		doPersist(sidLocation, cfgHandler);
	}

	public SessionID loadActiveSessionID(final ConfigurationHandler cfgHandler)
			throws SessionIDException, SessionIDNotFoundException {

		SessionIDLocation sidLocation = SessionIDLocationBuilder.getInstance()
				.buildActive();
		try {
			try {
				SessionID aSessionID = doLoad(sidLocation, cfgHandler);

				// Commit happens only after a successful read; the finally block then closes every
				// configuration the handler opened, also when the read fails.
				cfgHandler.commit();

				return aSessionID;
			} catch (ConfigurationException ce) {
				cfgHandler.rollback();
				throw ce;
			} finally {
				cfgHandler.closeAllConfigurations();
			}
		}// $JL-EXC$
		catch (NameNotFoundException nnfe) {
			// A missing name becomes a not-found error rather than a general load error.
			throw new SessionIDNotFoundException("dc_1402", nnfe);
		}// $JL-EXC$
		catch (ConfigurationException ce) {
			// Any other configuration failure is wrapped together with the location string, for
			// example deploy_controller/session_id/active.
			throw handleLoadError(ce, sidLocation.getLocation());
		}
	}

	public String[] getDeployTransactionIDs(ConfigurationHandler cfgHandler)
			throws NameNotFoundException, ConfigurationLockedException,
			ConfigurationException {

		Configuration cfg = null;
		try {
			// The opened configuration is closed in finally even if listing fails; no commit is
			// made and exceptions reach the caller unchanged.
			cfg = cfgHandler.openConfiguration(LocationConstants.ROOT_OFFLINE_DEPLOY, 0);
			return cfg.getAllSubConfigurationNames();
      		} finally {  //$JL-EXC$
			if (cfg != null) {
				cfg.close();
			}
		}
	}

  public String[] getUndeployTransactionIDs(ConfigurationHandler cfgHandler) throws NameNotFoundException,
      ConfigurationLockedException, ConfigurationException {

    Configuration cfg = null;
    try {
      // Works like getDeployTransactionIDs, but under the offline undeploy root.
      cfg = cfgHandler.openConfiguration(LocationConstants.ROOT_OFFLINE_UNDEPLOY, 0);
      return cfg.getAllSubConfigurationNames();
    } finally { //$JL-EXC$
      if (cfg != null) cfg.close();
    }
  }
	
	/**
	 * Modifies configuration object with key from the specified configuration
	 * handler
	 * 
	 * @param sidLocation
	 *            the result of buildXXX() method invocation on
	 *            SessionIDLocationBuilder
	 * @param cfgHandler
	 *            - the transaction context for configuration access
	 * @throws ConfigurationException
	 */
	private void doPersist(final SessionIDLocation sidLocation,
			final ConfigurationHandler cfgHandler) throws ConfigurationException {

		Configuration sidCfg = cfgHandler.openConfiguration(sidLocation
				.getLocation(), 1);

		// The ID string must be numeric, because the Long constructor throws NumberFormatException
		// otherwise; for example, ID "42" is stored as Long 42.
		Long sidLong = new Long(sidLocation.getSessionId().getID());

		sidCfg.modifyConfigEntry(SessionIDConstants.VALUE, sidLong, true);
	}

	/**
	 * Opens configuration object with key from the specified configuration
	 * handler
	 * 
	 * @param sidLocation
	 *            the result of buildXXX() method invocation on
	 *            SessionIDLocationBuilder
	 * @param cfgHandler
	 *            - the transaction context for configuration access
	 * @throws ConfigurationException
	 * @throws NameNotFoundException
	 */
	private SessionID doLoad(final SessionIDLocation sidLocation,
			final ConfigurationHandler cfgHandler) throws ConfigurationException,
			NameNotFoundException {
		
		Configuration sidCfg = cfgHandler.openConfiguration(sidLocation
				.getLocation(), 0);

		// The entry written by doPersist is read back as a Long and turned into its decimal
		// string, so Long 42 yields ID "42".
		Long sidLong = (Long) sidCfg.getConfigEntry(SessionIDConstants.VALUE);

		return SessionIDFactory.getInstance().build(sidLong.toString());
	}

	private SessionIDException handleLoadError(final Exception ex, final String where) {
		// The location is passed as the only message argument, with key dc_902.
		return new SessionIDException("dc_902", new String[] { where }, ex);
	}
	
}
