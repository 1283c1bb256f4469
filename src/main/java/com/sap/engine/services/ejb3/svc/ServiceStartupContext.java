/*
 * Startup data that is shared with every module during service start. It wraps the server's
 * ApplicationServiceContext and carries the deploy communicator and the list of applications that
 * do not start lazily. The setters leave those fields null until called. ServiceFrameServerImpl
 * reads the communicator once all modules have started.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.deploy.container.DeployCommunicator;

import java.util.List;
import java.util.Properties;

public class ServiceStartupContext extends StartupContext {
	
	private DeployCommunicator comunicator;
	private List<String> notLazyStartingApps;
	private ApplicationServiceContext svcCtx;
	
	public ServiceStartupContext(ApplicationServiceContext _svcCtx) {
		
		super(new Properties());
		
		this.svcCtx = _svcCtx;
	}
	
	public DeployCommunicator getDeployComunicator() {
		return this.comunicator;
	}
	
	public List<String> getNotLazyStartingApps() {
		return this.notLazyStartingApps;
	}
	
	public void setDeployComunicator(DeployCommunicator communicator) {
		this.comunicator = communicator;
	}
	
	public void setNotLazyStartingApps(List<String> notLazyStartingApps) {
		this.notLazyStartingApps = notLazyStartingApps;
	}
	
	public ApplicationServiceContext getServiceContext() {
		return svcCtx;
	}
	
}
