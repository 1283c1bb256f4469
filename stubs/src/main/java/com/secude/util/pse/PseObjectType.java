/*
 * Stand-in for the SECUDE PSE library (personal security environments: the key file format of the
 * crypto library of the server's native parts), outside code that no registry serves. It keeps the
 * objects handed to it; no PSE coder or writer is here, so coding a key or a certificate path for a
 * PSE fails with the CodingException, and storing a PSE with the IOException, their callers handle.
 */
package com.secude.util.pse;

/** The kind of an object stored in a PSE. */
public class PseObjectType {

	public static final PseObjectType SK_NEW = new PseObjectType("SKnew");
	public static final PseObjectType CERT = new PseObjectType("Cert");
	public static final PseObjectType PK_ROOT = new PseObjectType("PKRoot");
	public static final PseObjectType FC_PATH = new PseObjectType("FCPath");
	public static final PseObjectType PK_LIST = new PseObjectType("PKList");

	private final String name;

	private PseObjectType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
