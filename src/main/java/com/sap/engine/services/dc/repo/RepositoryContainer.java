package com.sap.engine.services.dc.repo;

import java.lang.reflect.Constructor;

/**
 * Holds the one container of the deployed units of this node.
 */
public final class RepositoryContainer {

	/**
	 * The container class, whose constructor only its package may call.
	 */
	private static final String CONTAINER_IMPL = "com.sap.engine.services.dc.repo.impl.DeploymentsContainerImplWithoutReferences";

	private static DeploymentsContainer deploymentsContainer;

	private RepositoryContainer() {
	}

	public static synchronized DeploymentsContainer getDeploymentsContainer() {
		if (deploymentsContainer == null) {
			try {
				Constructor<?> constructor = Class.forName(CONTAINER_IMPL).getDeclaredConstructor();
				constructor.setAccessible(true);
				deploymentsContainer = (DeploymentsContainer) constructor.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating the deployments container! "
						+ System.getProperty("line.separator") + e.getMessage(), e);
			}
		}
		return deploymentsContainer;
	}
}
