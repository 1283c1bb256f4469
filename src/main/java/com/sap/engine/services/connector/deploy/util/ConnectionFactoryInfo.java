/*
 * Mutable holder for the settings of one deployed connection factory: owning application, managed
 * connection factory wrapper, interface and name, scope flags, security settings, and RMProps for
 * recovery. It only stores values: setters accept null, and no method validates or synchronizes
 * access.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

public class ConnectionFactoryInfo {
	
	private String applicationName;
	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * Null until setMCFWrapper is called, so readers must check before use.
	 */
	private MCFWrapper mcfWrapper = null;
	private String connectionFactoryInterface;
	private String connectionFactoryName;

	public MCFWrapper getMCFWrapper() {
		return mcfWrapper;
	}

	public void setMCFWrapper(MCFWrapper new_wrapper) {
		mcfWrapper = new_wrapper;
	}

	public String getConnectionFactoryInterface() {
		return connectionFactoryInterface;
	}

	public void setConnectionFactoryInterface(
			String connectionFactoryInterface) {
		this.connectionFactoryInterface = connectionFactoryInterface;
	}

	public String getConnectionFactoryName() {
		return connectionFactoryName;
	}

	public void setConnectionFactoryName(String connectionFactoryName) {
		this.connectionFactoryName = connectionFactoryName;
	}

	/**
	 * Defaults to true, as does isStandAlone below, so a factory counts as global and stand-alone
	 * unless a setter changes it.
	 */
	private boolean isGlobalResource =true;
	public boolean isGlobalResource() {
		return isGlobalResource;
	}
	public void setGlobalResource(boolean isGlobalResource) {
		this.isGlobalResource = isGlobalResource;
	}
    private boolean isStandAlone =true;
    private String policyConfig;
    /**
     * Defaults to false; the three strings after it default to null.
     */
    private boolean supportContainerAuth;
    private String raSecurityDestinationName;
    private String authenticationMechanismType;
    
    public boolean isStandAlone() {
		return isStandAlone;
	}
	public void setStandAlone(boolean isStandAlone) {
		this.isStandAlone = isStandAlone;
	}
	public String getPolicyConfig() {
		return policyConfig;
	}
	public void setPolicyConfig(String policyConfig) {
		this.policyConfig = policyConfig;
	}
	public boolean isSupportContainerAuth() {
		return supportContainerAuth;
	}
	public void setSupportContainerAuth(boolean supportContainerAuth) {
		this.supportContainerAuth = supportContainerAuth;
	}
	public String getRaSecurityDestinationName() {
		return raSecurityDestinationName;
	}
	public void setRaSecurityDestinationName(String raSecurityDestinationName) {
		this.raSecurityDestinationName = raSecurityDestinationName;
	}
	public String getAuthenticationMechanismType() {
		return authenticationMechanismType;
	}
	public void setAuthenticationMechanismType(String authenticationMechanismType) {
		this.authenticationMechanismType = authenticationMechanismType;
	}

	/**
	 * Null unless set, so no recovery properties are held by default.
	 */
	private RMProps rmPropertiesForRecovery= null;

	public RMProps getRmPropertiesForRecovery() {
		return rmPropertiesForRecovery;
	}

	public void setRmPropertiesForRecovery(RMProps rmPropertiesForRecovery) {
		this.rmPropertiesForRecovery = rmPropertiesForRecovery;
	}
	
}
