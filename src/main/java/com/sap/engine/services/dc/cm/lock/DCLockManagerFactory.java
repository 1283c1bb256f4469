package com.sap.engine.services.dc.cm.lock;

/**
 * Gives the Deploy Controller's lock manager. The implementation is loaded
 * by name.
 */
public abstract class DCLockManagerFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.lock.impl.DCLockManagerFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static DCLockManagerFactory INSTANCE;

	protected DCLockManagerFactory() {
	}

	public static synchronized DCLockManagerFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (DCLockManagerFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "DCLockManagerFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract DCLockManager createDCLockManager();
}
