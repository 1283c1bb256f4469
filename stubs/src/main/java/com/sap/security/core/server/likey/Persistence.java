/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

import java.util.Properties;

/** Where the library keeps the licence keys: key name to key text. */
public interface Persistence {

	boolean init();

	boolean insertKey(String name, String value);

	boolean updateKey(String name, String value);

	boolean deleteKey(String name);

	String getKey(String name);

	/** All stored keys, name to key text. */
	Properties getKeys();
}
