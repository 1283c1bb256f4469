/*
 * Stand-in for the user management of the sign-in service (not rebuilt): a search filter over
 * principals, base of the tree's IGroupSearchFilter and IRoleSearchFilter. Callers use none of
 * its own members.
 */
package com.sap.security.api;

/** A search filter over the principals of the user management. */
public interface IPrincipalSearchFilter {
}
