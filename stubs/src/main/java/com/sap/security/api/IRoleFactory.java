/*
 * Stand-in for the user management of the sign-in service (not rebuilt): the roles it keeps, with
 * only what the applications call: those of the security service stand-in (see UMFactory).
 */
package com.sap.security.api;

/** Finds the roles of the user management. */
public interface IRoleFactory {

	/** The role of the given unique name; an unknown one is a NoSuchRoleException. */
	IRole getRoleByUniqueName(String uniqueName) throws UMException;

	/** A new role of the given unique name, kept once it is saved and committed. */
	IRole newRole(String uniqueName) throws UMException;

	/** Deletes the role of the given unique id. */
	void deleteRole(String uniqueId) throws UMException;
}
