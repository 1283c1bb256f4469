/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

import java.util.Vector;

/** What the library asks of the system it checks licences for. */
public interface KeySystem {

	boolean init();

	String getSystemId();

	/** The software products the system knows (Strings). */
	Vector getSwProducts();

	String getBasisRelease();

	/** The hardware key of the host. */
	String getHwId();

	String getCmdPrefix();
}
