/*
 * Stand-in for the SECUDE PSE library (personal security environments: the key file format of the
 * crypto library of the server's native parts), outside code that no registry serves. It keeps the
 * objects handed to it; no PSE coder or writer is here, so coding a key or a certificate path for a
 * PSE fails with the CodingException, and storing a PSE with the IOException, their callers handle.
 */
package com.secude.util.misc;

import iaik.asn1.CodingException;

import java.security.PrivateKey;

/** Helpers of the library. */
public class SecudeUtilities {

	/** The PSE form (SKnew object) of a private key. */
	public static byte[] keyToSk(PrivateKey key) throws CodingException {
		throw new CodingException("No PSE coder is available for the key " + key.getAlgorithm());
	}
}
