/*
 * Stand-in for the user management of the sign-in service (not rebuilt): a principal that can be
 * changed, base of the tree's IPrincipalSet and IRole, with only what the applications call.
 */
package com.sap.security.api;

/** A principal of the user management that can be changed. */
public interface IPrincipalMaint {

	/** The id that names the principal in the user management. */
	String getUniqueID();
}
