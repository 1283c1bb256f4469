package com.sap.engine.services.dc.cm.undeploy;

/**
 * The factory of the undeployer and its items. The implementation is loaded by name on first use,
 * as the other Deploy Controller factories are.
 */
public abstract class AbstractUndeployFactory implements UndeployFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.undeploy.impl.UndeployFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static AbstractUndeployFactory INSTANCE;

	protected AbstractUndeployFactory() {
	}

	public static synchronized AbstractUndeployFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (AbstractUndeployFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "AbstractUndeployFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}
}
