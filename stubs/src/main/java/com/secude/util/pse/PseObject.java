/*
 * Stand-in for the SECUDE PSE library (personal security environments: the key file format of the
 * crypto library of the server's native parts), outside code that no registry serves. It keeps the
 * objects handed to it; no PSE coder or writer is here, so coding a key or a certificate path for a
 * PSE fails with the CodingException, and storing a PSE with the IOException, their callers handle.
 */
package com.secude.util.pse;

/** One object of a PSE: its kind and its coded contents. */
public class PseObject {

	private final PseObjectType type;
	private final byte[] data;

	public PseObject(PseObjectType type, byte[] data) {
		this.type = type;
		this.data = data;
	}

	public PseObjectType getType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}
}
