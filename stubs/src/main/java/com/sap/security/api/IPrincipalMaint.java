/*
 * Stand-in for the user management of the sign-in service (not rebuilt): a principal that can be
 * changed, base of the tree's IPrincipalSet and IRole, with only what the applications call.
 */
package com.sap.security.api;

/** A principal of the user management that can be changed. */
public interface IPrincipalMaint {

	/** The id that names the principal in the user management. */
	String getUniqueID();

	/** Stores the changes made to the principal (for commit). */
	void save() throws UMException;

	/** Makes the saved changes lasting. */
	void commit() throws UMException;

	/** Drops the changes not yet committed. */
	void rollback();
}
