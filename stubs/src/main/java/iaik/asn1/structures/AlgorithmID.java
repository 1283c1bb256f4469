/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1.structures;

/** An algorithm identifier: its object id and name. */
public class AlgorithmID {

	public static final AlgorithmID md5 = new AlgorithmID("1.2.840.113549.2.5", "MD5");
	public static final AlgorithmID sha = new AlgorithmID("1.3.14.3.2.26", "SHA");
	public static final AlgorithmID sha1 = sha;
	public static final AlgorithmID rsaEncryption = new AlgorithmID("1.2.840.113549.1.1.1", "rsaEncryption");
	public static final AlgorithmID des_EDE3_CBC = new AlgorithmID("1.2.840.113549.3.7", "DES-EDE3-CBC");
	public static final AlgorithmID rc2_CBC = new AlgorithmID("1.2.840.113549.3.2", "RC2-CBC");
	public static final AlgorithmID aes128_CBC = new AlgorithmID("2.16.840.1.101.3.4.1.2", "AES128-CBC");
	public static final AlgorithmID aes192_CBC = new AlgorithmID("2.16.840.1.101.3.4.1.22", "AES192-CBC");
	public static final AlgorithmID aes256_CBC = new AlgorithmID("2.16.840.1.101.3.4.1.42", "AES256-CBC");

	public static final AlgorithmID sha1WithRSAEncryption = new AlgorithmID("1.2.840.113549.1.1.5", "SHA1withRSA");
	public static final AlgorithmID dsaWithSHA = new AlgorithmID("1.2.840.10040.4.3", "SHA1withDSA");
	public static final AlgorithmID md5WithRSAEncryption = new AlgorithmID("1.2.840.113549.1.1.4", "MD5withRSA");
	public static final AlgorithmID dsa = new AlgorithmID("1.2.840.10040.4.1", "SHA1withDSA");
	public static final AlgorithmID dhKeyAgreement = new AlgorithmID("1.2.840.113549.1.3.1", "DH");

	private final String id;
	private final String name;

	public AlgorithmID(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public iaik.asn1.ObjectID getAlgorithm() {
		return new iaik.asn1.ObjectID(id, name);
	}

	/** A signature engine of the JDK for the algorithm (its name is a JDK signature name). */
	public java.security.Signature getSignatureInstance() throws java.security.NoSuchAlgorithmException {
		return java.security.Signature.getInstance(name);
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
