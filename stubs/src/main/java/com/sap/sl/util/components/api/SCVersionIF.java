/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * the version of a software component (its release, support package and patch level), which the
 * SCA packer's component takes where they cannot be derived from its vendor and location. Its
 * callers only pass it on, so it declares no member.
 */
package com.sap.sl.util.components.api;

public interface SCVersionIF {
}
