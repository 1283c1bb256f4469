/*
 * Stand-in for the user management of the sign-in service (not rebuilt): a principal that can be
 * changed, base of the tree's IPrincipalSet and IRole. Callers use none of its own members.
 */
package com.sap.security.api;

/** A principal of the user management that can be changed. */
public interface IPrincipalMaint {
}
