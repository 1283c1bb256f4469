package com.sap.engine.services.dc.cm.session_id;

import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

/**
 * Makes session ids and gives the storage of the active one. The
 * implementation is loaded by name.
 */
public abstract class SessionIDFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.session_id.impl.SessionIDFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static SessionIDFactory INSTANCE;

	protected SessionIDFactory() {
	}

	public static synchronized SessionIDFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (SessionIDFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "SessionIDFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	/**
	 * The session id of that value.
	 */
	public abstract SessionID build(String id);

	public abstract SessionIDStorageManager getSessionIDStorageManager();

	/**
	 * The configurations the session ids are kept in.
	 */
	public abstract CfgBuilder getCfgBuilder();
}
