/*
 * Locks and unlocks an application by security token and access mode, or releases every lock.
 */
package com.sap.tc.webdynpro.spi;

public interface IServerLocking {
	
	void lock(String applicationName, String securityToken, char accessMode) throws WebDynproRuntimeException;

	void unlock(String applicationName, String securityToken, char accessMode) throws WebDynproRuntimeException;

	void unlockAll() throws WebDynproRuntimeException;
	
}
