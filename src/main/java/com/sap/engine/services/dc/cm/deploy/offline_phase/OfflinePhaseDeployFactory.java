package com.sap.engine.services.dc.cm.deploy.offline_phase;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * The responsibility of this class is to create the implementation of {@code OfflinePhaseDeployer}
 * interface. The implementation class is loaded by name.
 * 
 */
public abstract class OfflinePhaseDeployFactory {
	
	/** Normalized application Factory implementation class name*/
	private final static String FACTORY_IMPL = "com.sap.engine.services.dc.cm.deploy.offline_phase.impl.OfflinePhaseDeployFactoryImpl";

	/** EOL: End Of Line character */
	private static final String EOL = System.getProperty("line.separator");
	
	/** The factory instance to be created. */
	private static OfflinePhaseDeployFactory INSTANCE = null; 
	
	/**
	 * Construction allowed only for subclasses.
	 */
	protected OfflinePhaseDeployFactory() {
		// Nothing to do here.
	}

	/**
	 * Get single factory instance.
	 * @return OfflinePhaseDeployer Factory implementation instance.
	 */
	static synchronized public OfflinePhaseDeployFactory getInstance() {
		if (INSTANCE == null) {
			// Created lazily on first use; the method is synchronized, so only one instance is
			// ever created.
			INSTANCE = createFactory();
		}
		
		return INSTANCE;
	}

	/**
	 * Create Factory Instance.
	 */
	private static OfflinePhaseDeployFactory createFactory() {
		try {
			// The implementation is loaded by name, so this abstract class has no compile-time
			// dependency on it.
			Class classFactory = Class.forName(FACTORY_IMPL);
			return (OfflinePhaseDeployFactory) classFactory.newInstance();
		} catch (Exception e) {
			final String errMsg = "ASJ.dpl_dc.003440 An error occurred while creating an instance of class OfflinePhaseDeployFactory! " 
				+ EOL + e.getMessage();
			// Any loading or instantiation failure becomes an unchecked exception, and INSTANCE
			// stays null, so the next call tries again.
			throw new RuntimeException(errMsg, e);
		}
	}

	/**
	 * This method creates and returns implementation OfflinePhaseDeployer instance.
	 * @param configHandlerFactory
	 * @return OfflinePhaseDeployer instance
	 */	
	public abstract OfflinePhaseDeployer createOfflinePhaseDeployer(final ConfigurationHandlerFactory configHandlerFactory);
	
}
