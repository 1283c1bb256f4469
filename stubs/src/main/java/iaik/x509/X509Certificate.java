/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.x509.extensions.BasicConstraints;
import iaik.x509.extensions.SubjectAltName;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

/** An X.509 certificate read from its encoding, by the JDK's certificate factory. */
public class X509Certificate extends java.security.cert.X509Certificate {

	private static final long serialVersionUID = 1L;

	private java.security.cert.X509Certificate cert;

	// what sign puts into a new certificate
	private BigInteger serialNumber;
	private Date notBefore;
	private Date notAfter;
	private PublicKey publicKey;
	private Principal subject;
	private Principal issuer;
	private final List<V3Extension> extensions = new ArrayList<V3Extension>();

	/** A certificate that decode gives its content. */
	public X509Certificate() {
	}

	public X509Certificate(InputStream in) throws CertificateException, IOException {
		cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
	}

	public X509Certificate(byte[] encoded) throws CertificateException {
		cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(encoded));
	}

	/** Reads the certificate from its ASN.1 form. */
	public void decode(ASN1Object certificate) throws CertificateException {
		try {
			cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(DerCoder.encode(certificate)));
		} catch (IllegalArgumentException e) {
			throw new CertificateException(e.getMessage());
		}
	}

	/** Its ASN.1 form, read from its encoding. */
	public ASN1Object toASN1Object() {
		try {
			return DerCoder.decode(cert.getEncoded());
		} catch (CertificateEncodingException | CodingException e) {
			throw new IllegalStateException("Certificate not encoded: " + e.getMessage());
		}
	}

	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setValidNotBefore(Date date) {
		notBefore = date;
	}

	public void setValidNotAfter(Date date) {
		notAfter = date;
	}

	public void setPublicKey(PublicKey key) throws InvalidKeyException {
		publicKey = key;
	}

	public void setSubjectDN(Principal name) {
		subject = name;
	}

	public void setIssuerDN(Principal name) {
		issuer = name;
	}

	public void addExtension(V3Extension extension) throws X509ExtensionException {
		extensions.add(extension);
	}

	/**
	 * Makes the version 3 certificate of what was set, signed by the key with the JDK's signature of
	 * the algorithm; the certificate then reads as one read from its encoding.
	 */
	public void sign(AlgorithmID algorithm, PrivateKey key)
			throws CertificateException, InvalidKeyException, NoSuchAlgorithmException {
		try {
			ByteArrayOutputStream tbs = new ByteArrayOutputStream();
			tbs.writeBytes(Name.der(0xA0, Name.der(0x02, new byte[] { 2 })));
			tbs.writeBytes(Name.der(0x02, serialNumber.toByteArray()));
			byte[] algorithmId = Name.der(0x30, DerCoder.encode(algorithm.getAlgorithm()));
			tbs.writeBytes(algorithmId);
			tbs.writeBytes(((Name) issuer).getEncoded());
			tbs.writeBytes(Name.der(0x30, concat(time(notBefore), time(notAfter))));
			tbs.writeBytes(((Name) subject).getEncoded());
			tbs.writeBytes(publicKey.getEncoded());
			if (!extensions.isEmpty()) {
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				for (V3Extension extension : extensions) {
					all.writeBytes(Name.der(0x30, concat(DerCoder.encode(extension.getObjectID()),
							extension.isCritical() ? new byte[] { 0x01, 0x01, (byte) 0xFF } : new byte[0],
							Name.der(0x04, extension.getValue()))));
				}
				tbs.writeBytes(Name.der(0xA3, Name.der(0x30, all.toByteArray())));
			}
			byte[] toBeSigned = Name.der(0x30, tbs.toByteArray());
			Signature signature = Signature.getInstance(algorithm.getName());
			signature.initSign(key);
			signature.update(toBeSigned);
			byte[] bits = concat(new byte[] { 0 }, signature.sign());
			cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
					new ByteArrayInputStream(Name.der(0x30, concat(toBeSigned, algorithmId, Name.der(0x03, bits)))));
		} catch (SignatureException | RuntimeException e) {
			throw new CertificateException("Certificate not signed: " + e);
		}
	}

	private static byte[] time(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String text = format.format(date);
		boolean utc = text.compareTo("1950") >= 0 && text.compareTo("2050") < 0;
		return Name.der(utc ? 0x17 : 0x18, (utc ? text.substring(2) : text).getBytes(StandardCharsets.US_ASCII));
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.writeBytes(part);
		}
		return out.toByteArray();
	}

	public AlgorithmID getSignatureAlgorithm() {
		return new AlgorithmID(cert.getSigAlgOID(), cert.getSigAlgName());
	}

	/** The SHA-1 hash of its encoding. */
	public byte[] getFingerprint() {
		try {
			return MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * The extension of the identifier, null where the certificate has none; subject key identifiers,
	 * basic constraints and subject alternative names are read.
	 */
	public V3Extension getExtension(ObjectID oid) throws X509ExtensionInitException {
		byte[] value = cert.getExtensionValue((String) oid.getValue());
		if (value == null) {
			return null;
		}
		if (BasicConstraints.oid.getValue().equals(oid.getValue())) {
			// the JDK gives -1 where the subject is no certification authority
			return new BasicConstraints(cert.getBasicConstraints() != -1, value);
		}
		if (SubjectAltName.oid.getValue().equals(oid.getValue())) {
			GeneralNames names = new GeneralNames();
			try {
				Collection<List<?>> alternativeNames = cert.getSubjectAlternativeNames();
				for (List<?> name : alternativeNames == null ? new ArrayList<List<?>>() : alternativeNames) {
					names.addName(new GeneralName(((Integer) name.get(0)).intValue(), name.get(1)));
				}
			} catch (CertificateParsingException e) {
				throw new X509ExtensionInitException("Bad subject alternative name: " + e);
			}
			return new SubjectAltName(names, value);
		}
		if (!SubjectKeyIdentifier.oid.getValue().equals(oid.getValue())) {
			throw new X509ExtensionInitException("Extension " + oid.getValue() + " not read");
		}
		try {
			// an OCTET STRING holding the extension's value, the key identifier's OCTET STRING
			return new SubjectKeyIdentifier((byte[]) DerCoder.decode((byte[]) DerCoder.decode(value).getValue()).getValue());
		} catch (CodingException | RuntimeException e) {
			throw new X509ExtensionInitException("Bad subject key identifier: " + e);
		}
	}

	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		cert.checkValidity();
	}

	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
		cert.checkValidity(date);
	}

	public int getVersion() {
		return cert.getVersion();
	}

	public BigInteger getSerialNumber() {
		return cert.getSerialNumber();
	}

	/** The issuer as a Name (the JDK's principal where its encoding does not read). */
	public Principal getIssuerDN() {
		try {
			return Name.fromEncoded(cert.getIssuerX500Principal().getEncoded());
		} catch (CodingException | RuntimeException e) {
			return cert.getIssuerDN();
		}
	}

	/** The subject as a Name (the JDK's principal where its encoding does not read). */
	public Principal getSubjectDN() {
		try {
			return Name.fromEncoded(cert.getSubjectX500Principal().getEncoded());
		} catch (CodingException | RuntimeException e) {
			return cert.getSubjectDN();
		}
	}

	public Date getNotBefore() {
		return cert.getNotBefore();
	}

	public Date getNotAfter() {
		return cert.getNotAfter();
	}

	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return cert.getTBSCertificate();
	}

	public byte[] getSignature() {
		return cert.getSignature();
	}

	public String getSigAlgName() {
		return cert.getSigAlgName();
	}

	public String getSigAlgOID() {
		return cert.getSigAlgOID();
	}

	public byte[] getSigAlgParams() {
		return cert.getSigAlgParams();
	}

	public boolean[] getIssuerUniqueID() {
		return cert.getIssuerUniqueID();
	}

	public boolean[] getSubjectUniqueID() {
		return cert.getSubjectUniqueID();
	}

	public boolean[] getKeyUsage() {
		return cert.getKeyUsage();
	}

	public int getBasicConstraints() {
		return cert.getBasicConstraints();
	}

	public byte[] getEncoded() throws CertificateEncodingException {
		return cert.getEncoded();
	}

	/** Verifies the signature of a self-signed certificate with its own public key. */
	public void verify() throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		cert.verify(cert.getPublicKey());
	}

	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		cert.verify(key);
	}

	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		cert.verify(key, sigProvider);
	}

	public String toString() {
		return cert.toString();
	}

	public PublicKey getPublicKey() {
		return cert.getPublicKey();
	}

	/** Whether it has any extension, critical or not. */
	public boolean hasExtensions() {
		Set<String> critical = getCriticalExtensionOIDs();
		Set<String> other = getNonCriticalExtensionOIDs();
		return (critical != null && !critical.isEmpty()) || (other != null && !other.isEmpty());
	}

	/** Its DER encoding. */
	public byte[] toByteArray() {
		try {
			return getEncoded();
		} catch (CertificateEncodingException e) {
			throw new IllegalStateException("Certificate not encoded: " + e.getMessage());
		}
	}

	public boolean hasUnsupportedCriticalExtension() {
		return cert.hasUnsupportedCriticalExtension();
	}

	public Set<String> getCriticalExtensionOIDs() {
		return cert.getCriticalExtensionOIDs();
	}

	public Set<String> getNonCriticalExtensionOIDs() {
		return cert.getNonCriticalExtensionOIDs();
	}

	public byte[] getExtensionValue(String oid) {
		return cert.getExtensionValue(oid);
	}
}
