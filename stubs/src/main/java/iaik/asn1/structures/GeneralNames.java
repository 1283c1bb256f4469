/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.asn1.structures;

import java.util.Enumeration;
import java.util.Vector;

/** A sequence of general names. */
public class GeneralNames {

	private final Vector<GeneralName> names = new Vector<GeneralName>();

	public GeneralNames() {
	}

	public void addName(GeneralName name) {
		names.add(name);
	}

	public Enumeration getNames() {
		return names.elements();
	}

	public String toString() {
		return names.toString();
	}
}
