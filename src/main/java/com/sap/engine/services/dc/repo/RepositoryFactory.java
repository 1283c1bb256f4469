package com.sap.engine.services.dc.repo;

/**
 * Gives the repository. The implementation is loaded by name.
 */
public abstract class RepositoryFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.repo.impl.RepositoryFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static RepositoryFactory INSTANCE;

	protected RepositoryFactory() {
	}

	public static synchronized RepositoryFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (RepositoryFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "RepositoryFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract Repository createRepository();
}
