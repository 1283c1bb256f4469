/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

import java.io.InputStream;
import java.util.Vector;

/**
 * Installs, deletes and reports licences. This stand-in installs no licence: the requests are
 * refused with a message in the given error list.
 */
public class Admin {

	private static final String NO_KEYS = "This licence library cannot read or make licence keys";

	private final Persistence persistence;
	private final KeySystem keySystem;
	private final LogAndTrace logAndTrace;

	public Admin(Persistence persistence, KeySystem keySystem, LogAndTrace logAndTrace) {
		this.persistence = persistence;
		this.keySystem = keySystem;
		this.logAndTrace = logAndTrace;
	}

	/** Refused: no key of the file can be read. */
	public boolean installFromFile(InputStream in, String fileName, Vector errorMessage) {
		return refuse("Licence file [" + fileName + "] not installed: " + NO_KEYS, errorMessage);
	}

	/** Refused: no temporary licence is made. */
	public boolean installFirstTempLicense(String swProduct, Vector errorMessage) {
		return refuse("No temporary licence installed for [" + swProduct + "]: " + NO_KEYS, errorMessage);
	}

	/** Refused: no temporary licence is made. */
	public boolean installSubsequentTempLicense(String swProduct, Vector errorMessage) {
		return refuse("No temporary licence installed for [" + swProduct + "]: " + NO_KEYS, errorMessage);
	}

	/** No temporary licence can be extended. */
	public boolean isExtendable(String systemId, String hwKey, String swProduct, Vector errorMessage) {
		return false;
	}

	/**
	 * Deletes the licences that match the system id, hardware key and product ("*" matches all).
	 * The stand-in reads no licence, so none matches and nothing is deleted.
	 */
	public boolean deleteLicenses(String systemId, String hwKey, String swProduct, Vector errorMessage) {
		logAndTrace.writeTrace("No readable licence matches [" + systemId + "/" + hwKey + "/" + swProduct + "]; nothing deleted");
		return true;
	}

	/** The installation number of the installed licences; "" while none is installed. */
	public String getInstNo(Vector errorMessage) {
		for (Object key : LicenseChecker.getAllLicenses(persistence, logAndTrace)) {
			return ((LicenseKey) key).getInstNo();
		}
		return "";
	}

	/** The system number of the installed licences; "" while none is installed. */
	public String getSysNo(Vector errorMessage) {
		for (Object key : LicenseChecker.getAllLicenses(persistence, logAndTrace)) {
			return ((LicenseKey) key).getSysNo();
		}
		return "";
	}

	/** The products that have a licence key installed. */
	public String[] getSWProductsWithLikey() {
		Vector products = new Vector();
		for (Object key : LicenseChecker.getAllLicenses(persistence, logAndTrace)) {
			String product = ((LicenseKey) key).getSwProduct();
			if (!products.contains(product)) {
				products.add(product);
			}
		}
		return (String[]) products.toArray(new String[products.size()]);
	}

	/** Days left of the product's valid licence: 0, as none is valid. */
	public int getRemainingDays(String swProduct) {
		return 0;
	}

	/** Prints the stored keys, name and text, to standard out. */
	public void dumpPersistence() {
		java.util.Properties keys = persistence.getKeys();
		if (keys == null || keys.isEmpty()) {
			System.out.println("No licence keys stored");
			return;
		}
		for (String name : keys.stringPropertyNames()) {
			System.out.println(name + " = " + keys.getProperty(name));
		}
	}

	private boolean refuse(String message, Vector errorMessage) {
		if (errorMessage != null) {
			errorMessage.add(message);
		}
		logAndTrace.writeError(message + " (system [" + keySystem.getSystemId() + "])");
		return false;
	}
}
