package com.sap.engine.services.dc.cm.params;

/**
 * The remote factory for Deploy Controller parameters and their manager. The implementation is
 * loaded by name on first use, as the other Deploy Controller factories are.
 */
public abstract class AbstractRemoteParamsFactory implements RemoteParamsFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.params.impl.RemoteParamsFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static AbstractRemoteParamsFactory INSTANCE;

	protected AbstractRemoteParamsFactory() {
	}

	public static synchronized AbstractRemoteParamsFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (AbstractRemoteParamsFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "AbstractRemoteParamsFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}
}
