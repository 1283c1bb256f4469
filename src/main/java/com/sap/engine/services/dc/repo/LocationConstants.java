package com.sap.engine.services.dc.repo;

/**
 * The configurations under which the Deploy Controller keeps its data: the
 * data of the offline deployments and undeployments, by session, and the
 * repository of the deployed development components (dc) and software
 * components (sc).
 */
public final class LocationConstants {

	public static final String ROOT_OFFLINE_DEPLOY = "deploy_controller/offline/deploy";
	public static final String ROOT_OFFLINE_UNDEPLOY = "deploy_controller/offline/undeploy";
	public static final String ROOT_REPO_DC = "deploy_controller/repo/dc";
	public static final String ROOT_REPO_SC = "deploy_controller/repo/sc";

	private LocationConstants() {
	}
}
