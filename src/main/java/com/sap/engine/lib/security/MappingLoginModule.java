package com.sap.engine.lib.security;

import javax.security.auth.spi.LoginModule;

public interface MappingLoginModule extends LoginModule {

	/**
	 * The four type names a module can report through getType.
	 */
	public static final String CONFIGURED_IDENTITY     = "Configured_Identity";
	public static final String PRINCIPAL_MAPPING       = "Principal_Mapping";
	public static final String CALLER_IMPERSONATION    = "Caller_Impersonation";
	public static final String CREDENTIALS_MAPPING     = "Credentials_Mapping";

	/**
	 * This method returns information stored in the Login module.
	 *
	 * @return Object
	 *
	 */
	public Object getMapping();

	/**
	 * This method returns the type of the login module.
	 *
	 * @return String
	 *
	 */
	public String getType();

	/**
	 * This method is used for injecting the managed connection factory to
	 * MappingLoginModule.
	 *
	 * @param mcf the managed connection factory.
	 *
	 */
	public void setMCF(Object mcf);
}
