package com.sap.engine.services.cfs.container.deployer;

import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.util.CFSLock;

/**
 * 
 * An instance of this abstract class provides deployer creation facility.
 * 
 */
public abstract class CFSDeployerFactory {

	/**
	 * The singlton of this class.
	 */
	private static CFSDeployerFactory INSTANCE = null;
	/**
	 * The fully qualified name of factory impementation class.
	 */
	private static final String FACTORY_IMPL = "com.sap.engine.services.cfs.container.deployer.impl.CFSDeployerFactoryImpl";

	/**
	 * This is a protected constructor of this class.
	 */
	protected CFSDeployerFactory() {
	}

	/**
	 * Returns singleton instance of this class.
	 * 
	 * @return an instance of this class.
	 */
	public static synchronized CFSDeployerFactory getInstance() {
		// Lazily created on first call; the synchronized method keeps concurrent first callers
		// from building two factories.
		if (INSTANCE == null) {
			INSTANCE = createFactory();
		}

		return INSTANCE;
	}

	/**
	 * Creates a new instance of this class.
	 * 
	 * @return a new instance of this class.
	 */
	private static CFSDeployerFactory createFactory() {

		try {

			// The implementation is loaded by name, so this abstract class has no compile-time
			// dependency on the impl package; newInstance needs a public no-argument constructor
			// there.
			final Class classFactory = Class.forName(FACTORY_IMPL);
			return (CFSDeployerFactory) classFactory.newInstance();
		} catch (Exception e) {
			// Any load or instantiation failure becomes an unchecked exception, so getInstance
			// never returns null; the next call retries because INSTANCE stays null.
			final String errMsg = "An error occurred while creating an instance of class FSDeployerFactory! "
					+ CFSConstants.EOL + e.getMessage();
			throw new RuntimeException(errMsg);
		}
	}

	/**
	 * Returns an instance of CFSDeployer initialized with the given parameters.
	 * 
	 * @param cfsWorkingDir
	 *            the CFS working directory
	 * @return an instance of CFSDeployer
	 * @throws CFSContainerException
	 *             if an error occurs while creating the CFDeploymentDescriptor
	 *             reader
	 */
	public abstract CFSDeployer createFSDeployer(final String cfsWorkingDir)
			throws CFSContainerException;

	/**
	 * Returns an instance of CFSDeployer initialized with the given parameters.
	 * 
	 * @param cfsWorkingDir
	 *            the CFS working directory
	 * @param applicationName
	 *            the name of the component being deployed
	 * @param compLock
	 *            the cluster lock to be used during the deployment of the
	 *            component. If null, locking of the component is avoided.
	 * @return an instance of CFSDeployer
	 * @throws CFSContainerException
	 *             if an error occurs while creating the CFDeploymentDescriptor
	 *             reader
	 */
	public abstract CFSDeployer createFSDeployer(final String cfsWorkingDir,
			final String applicationName, final CFSLock compLock)
			throws CFSContainerException;
}
