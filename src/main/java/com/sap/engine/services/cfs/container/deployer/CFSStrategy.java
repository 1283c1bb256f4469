package com.sap.engine.services.cfs.container.deployer;

/**
 * How a deployment treats the configuration handler: commit after each archive (the stand alone
 * deployment), or leave committing to the caller (the container's deploy and update).
 */
public final class CFSStrategy {

	/** Each deployed archive is committed at once. */
	public static final CFSStrategy COMMIT_ON_DEPLOY = new CFSStrategy("COMMIT_ON_DEPLOY");

	/** The caller commits or rolls back the whole deployment. */
	public static final CFSStrategy DO_NOT_COMMIT_ON_DEPLOY = new CFSStrategy("DO_NOT_COMMIT_ON_DEPLOY");

	private final String name;

	private CFSStrategy(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
