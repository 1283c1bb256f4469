package com.sap.engine.services.dc.compvers;

/**
 * Gives the manager of the component versions registry. The implementation
 * is loaded by name.
 */
public abstract class CompVersFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.compvers.impl.CompVersFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static CompVersFactory INSTANCE;

	protected CompVersFactory() {
	}

	public static synchronized CompVersFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (CompVersFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "CompVersFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract CompVersManager createCompVersManager() throws CompVersException;
}
