/*
 * Stand-in for the user management of the sign-in service (not rebuilt): a signed-in user, with
 * only what the applications call: a user of the security service stand-in (see UMFactory).
 */
package com.sap.security.api;

/** A user known to the user management. */
public interface IUser {

	/** Whether the user holds the role with the given unique id (also through groups, if recursive). */
	boolean isMemberOfRole(String roleUniqueId, boolean recursive);

	/** The user's logon name. */
	String getName();

	/** The id that names the user in the user management. */
	String getUniqueID();

	/** Whether the user is granted the permission (the name says on what, e.g. a keystore view). */
	boolean hasPermission(String name, java.security.Permission permission);
}
