package com.sap.sdm.ant.api;

/**
 * JarSAPFactory
 * Singleton. Allows to obtain an JarSAP-IF object.
 */
public abstract class JarSAPFactory {
	/** Factory instance */
	private static JarSAPFactory INSTANCE = null;

	/** implementation class*/
	private final static String FACTORY_IMPL_CLASS = "com.sap.sdm.ant.impl.JarSAPFactoryImpl";

	/**
	 * Get JarSAPFactory instance
	 */
	public static JarSAPFactory getInstance() {
		// The instance is created lazily on first call; without synchronization, concurrent first
		// calls may each create an instance.
		if (null == INSTANCE) {
			Class clazz = null;
			try {
				clazz = Class.forName(FACTORY_IMPL_CLASS);
				// The implementation is loaded by name at runtime, so it needs a public
				// no-argument constructor and must extend JarSAPFactory.
				INSTANCE = (JarSAPFactory) clazz.newInstance();
			} catch (final Exception e) {
				throw new IllegalStateException("Could not instanciate class " + FACTORY_IMPL_CLASS + ": " + e);
			}
		}
		return INSTANCE;
	}

	/**
	 * @param jarfile Filename to be built
	 * @return instance implementing JarSAPIF
	 */
	public abstract JarSAPIF createJarSAP(final String jarfile);
}
