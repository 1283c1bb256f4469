/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An X.500 distinguished name: its relative distinguished names in the order of their encoding
 * (most significant first); printed the other way round, "CN=..., O=..., C=...".
 */
public class Name implements Principal {

	private static final String[][] KEYWORDS = { { "2.5.4.3", "CN" }, { "2.5.4.6", "C" }, { "2.5.4.7", "L" },
			{ "2.5.4.8", "ST" }, { "2.5.4.9", "STREET" }, { "2.5.4.10", "O" }, { "2.5.4.11", "OU" },
			{ "2.5.4.12", "T" }, { "2.5.4.42", "GIVENNAME" }, { "2.5.4.4", "SURNAME" },
			{ "1.2.840.113549.1.9.1", "EMAILADDRESS" }, { "0.9.2342.19200300.100.1.25", "DC" } };

	private final Vector<RDN> rdns = new Vector<RDN>();

	public Name() {
	}

	/** The name of its DER encoding. */
	public static Name fromEncoded(byte[] der) throws CodingException {
		Name name = new Name();
		ASN1Object sequence = DerCoder.decode(der);
		for (int i = 0; i < sequence.countComponents(); i++) {
			ASN1Object set = sequence.getComponentAt(i);
			RDN rdn = null;
			for (int j = 0; j < set.countComponents(); j++) {
				ASN1Object assertion = set.getComponentAt(j);
				AVA ava = new AVA((ObjectID) assertion.getComponentAt(0), assertion.getComponentAt(1).getValue());
				if (rdn == null) {
					rdn = new RDN(ava);
				} else {
					rdn.add(ava);
				}
			}
			if (rdn != null) {
				name.rdns.add(rdn);
			}
		}
		return name;
	}

	public void addRDN(ObjectID type, Object value) {
		rdns.add(new RDN(new AVA(type, value)));
	}

	/** The value of the first attribute of the type, as a string; null where the name has none. */
	public String getRDN(ObjectID type) {
		for (RDN rdn : rdns) {
			for (Enumeration e = rdn.elements(); e.hasMoreElements();) {
				AVA ava = (AVA) e.nextElement();
				if (ava.getType().getValue().equals(type.getValue())) {
					return String.valueOf(ava.getValue());
				}
			}
		}
		return null;
	}

	public Enumeration elements() {
		return rdns.elements();
	}

	/** Its DER encoding, the values as UTF8Strings. */
	public byte[] getEncoded() {
		ByteArrayOutputStream sequence = new ByteArrayOutputStream();
		for (RDN rdn : rdns) {
			ByteArrayOutputStream set = new ByteArrayOutputStream();
			for (Enumeration e = rdn.elements(); e.hasMoreElements();) {
				AVA ava = (AVA) e.nextElement();
				ByteArrayOutputStream assertion = new ByteArrayOutputStream();
				assertion.writeBytes(DerCoder.encode(ava.getType()));
				assertion.writeBytes(der(0x0C, String.valueOf(ava.getValue()).getBytes(StandardCharsets.UTF_8)));
				set.writeBytes(der(0x30, assertion.toByteArray()));
			}
			sequence.writeBytes(der(0x31, set.toByteArray()));
		}
		return der(0x30, sequence.toByteArray());
	}

	/** A DER value of the tag and contents octets. */
	public static byte[] der(int tag, byte[] contents) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int length = contents.length;
		if (length < 0x80) {
			out.write(length);
		} else {
			int octets = length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
			out.write(0x80 | octets);
			for (int i = octets - 1; i >= 0; i--) {
				out.write(length >>> (8 * i));
			}
		}
		out.writeBytes(contents);
		return out.toByteArray();
	}

	public String getName() {
		return toString();
	}

	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = rdns.size() - 1; i >= 0; i--) {
			StringBuilder rdn = new StringBuilder();
			for (Enumeration e = rdns.get(i).elements(); e.hasMoreElements();) {
				AVA ava = (AVA) e.nextElement();
				String id = (String) ava.getType().getValue();
				String keyword = "OID." + id;
				for (String[] known : KEYWORDS) {
					if (known[0].equals(id)) {
						keyword = known[1];
					}
				}
				rdn.append(rdn.length() == 0 ? "" : " + ").append(keyword).append('=').append(ava.getValue());
			}
			text.append(text.length() == 0 ? "" : ", ").append(rdn);
		}
		return text.toString();
	}

	public boolean equals(Object other) {
		return other instanceof Name && toString().equals(other.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
}
