/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

import java.util.Date;
import java.util.Vector;

/** Checks the installed licences of a software product. */
public class LicenseChecker {

	private final Persistence persistence;
	private final KeySystem keySystem;
	private final LogAndTrace logAndTrace;

	public LicenseChecker(Persistence persistence, KeySystem keySystem, LogAndTrace logAndTrace) {
		this.persistence = persistence;
		this.keySystem = keySystem;
		this.logAndTrace = logAndTrace;
	}

	/**
	 * Returns the licence keys found in the persistence. This stand-in reads no key text, so it
	 * finds none; keys that are stored are reported in the trace as unreadable.
	 */
	public static Vector getAllLicenses(Persistence persistence, LogAndTrace logAndTrace) {
		Vector result = new Vector();
		if (persistence != null && logAndTrace != null) {
			java.util.Properties keys = persistence.getKeys();
			if (keys != null && !keys.isEmpty()) {
				logAndTrace.writeTrace(keys.size() + " stored licence key(s) cannot be read by this licence library");
			}
		}
		return result;
	}

	/** Whether a valid licence of the product is installed for this system: never here. */
	public boolean check(String swProduct) {
		logAndTrace.writeTrace("No valid licence for [" + swProduct + "] on system [" + keySystem.getSystemId() + "]");
		return false;
	}

	/** Whether a valid licence covers the product for that many objects: never here. */
	public boolean check(String swProduct, int numberOfActiveObjects) {
		logAndTrace.writeTrace("No valid licence for [" + swProduct + "] and [" + numberOfActiveObjects + "] objects on system ["
				+ keySystem.getSystemId() + "]");
		return false;
	}

	/** The end of validity of the product's licence for the hardware key; null, as none is valid. */
	public Date getValidityDate(String swProduct, String hwKey) {
		for (Object key : getAllLicenses(persistence, logAndTrace)) {
			LicenseKey likey = (LicenseKey) key;
			if (swProduct.equals(likey.getSwProduct()) && likey.preCheck(keySystem.getSystemId(), hwKey) && likey.check()) {
				return likey.getEndDateDate();
			}
		}
		return null;
	}
}
