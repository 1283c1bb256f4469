/*
 * Standalone framework facade, created lazily as a single shared instance. It answers class-loader
 * and application-name queries from the current DeployFacadeImpl, fetched again through
 * ServiceFrame on each such call. The other queries return fixed values.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

public class FRMWFacadeImpl implements FRMWFacade {
	private DeployFacadeImpl deploy;
	
	private static FRMWFacade singleton;
	
	public static FRMWFacade getSingleton() {
		// Created on the first call; the same instance is returned after that.
		if (singleton == null) {
			singleton = new FRMWFacadeImpl();
		}
		return singleton;
	}
	
	private FRMWFacadeImpl() {

	}
	
	/**
	 * Falls back to this class's own loader when the deploy facade has no loader for the name, for
	 * example a component that is not a deployed application.
	 */
	public ClassLoader getClassLoader(String componentName) {
		init();
		ClassLoader appLoader = this.deploy.getClassLoader(componentName);
		if (appLoader == null) {
			return FRMWFacadeImpl.class.getClassLoader();
		}
		return appLoader;
	}
	
	/**
	 * The deploy facade is looked up on use, because it is created after this singleton inside
	 * FacadesStandaloneImpl, and again by each start of a container in this VM. The cast requires
	 * the standalone DeployFacadeImpl.
	 */
	private void init() {
		deploy = (DeployFacadeImpl) ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
	}

	public Object getRuntimeComponent_ProvidedInterface(String componentName) {
		return null;
	}

	public Object getRuntimeComponent_ServiceInterface(String componentName) {
		return null;
	}

	public int getClusterId() {
		return 0;
	}

	public String getComponentCsnComponent(String componentName) {
		return componentName;
	}

	public String getApplicationName(ClassLoader applicationLoader) {
		init();
		String appName = this.deploy.getAppName(applicationLoader);
		// Unlike getClassLoader, an unknown loader is an error here and throws an
		// IllegalStateException with no message.
		if (appName == null) {
			throw new IllegalStateException();
		}		
		return appName;
	}

	/**
	 * Both overloads report every loader as an application loader.
	 */
	public boolean isApplicationLoader(String loaderName) {
		return true;
	}

	public boolean isApplicationLoader(ClassLoader applicationLoader) {
		return true;
	}

	public String[] getReferencedApplicationLoadersNames(ClassLoader applicationLoader) {
		return new String[0];
	}
}
