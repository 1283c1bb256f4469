package com.sap.engine.lib.security;

import com.sap.engine.lib.util.HashMapIntObject;

import javax.security.auth.spi.LoginModule;

/**
 * This class must be supported by the LoginModules to be used with 
 * security role map configurations.
 */
public interface PrincipalMappingLoginModule extends LoginModule{

	/**
	 * This method returns information stored in the Login module.
	 * It must be used to determine the mapping name mapped to the
	 * principal's name returned
	 *
	 * @return HashMapIntObject to be used for matching Principal names to
	 *         mapping names
	 *
	 */
	public HashMapIntObject getMapping(); 
}
