package com.sap.engine.services.dc.cm;

import java.rmi.RemoteException;

/**
 * Makes the deploy controller's component manager. The implementation
 * (<code>impl.CMFactoryImpl</code>) is loaded by name on first use, as the other Deploy Controller
 * factories are.
 */
public abstract class CMFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.impl.CMFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static CMFactory INSTANCE;

	protected CMFactory() {
	}

	public static synchronized CMFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (CMFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "CMFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract CM createComponentManager() throws RemoteException;
}
