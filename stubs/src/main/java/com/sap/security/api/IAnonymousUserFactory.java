/*
 * Stand-in for the user management of the sign-in service (not rebuilt): its anonymous (guest)
 * user, with only what the applications call. The security service stand-in has none.
 */
package com.sap.security.api;

/** Gives the user that stands for requests without a signed-in user. */
public interface IAnonymousUserFactory {

	/** The anonymous user; a UMException where the user management has none. */
	IUser getAnonymousUser() throws UMException;
}
