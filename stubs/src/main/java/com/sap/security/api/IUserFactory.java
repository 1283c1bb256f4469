/*
 * Stand-in for the user management of the sign-in service (not rebuilt): the users it keeps, with
 * only what the applications call: those of the security service stand-in (see UMFactory).
 */
package com.sap.security.api;

/** Finds the users of the user management. */
public interface IUserFactory {

	/** The user of the given logon id; an unknown one is a UMException. */
	IUser getUserByLogonID(String logonId) throws UMException;

	/** The user of the given unique name; an unknown one is a UMException. */
	IUser getUserByUniqueName(String uniqueName) throws UMException;

	/** Drops the cached data of the user of the given unique name, so that it is read again. */
	void invalidateCacheEntryByUniqueName(String uniqueName);
}
