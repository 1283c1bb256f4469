package com.sap.engine.services.wssec.srt.features;

/**
 * A certificate of a keystore view, as the administration lists it: view, alias, the certificate's
 * serial number, subject and issuer, and the encoded certificate, all stored as strings under this
 * feature's namespace (as PrivateKeyFeature does for a private key).
 */
public class CertificateFeature extends AbstractFeature {

	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/certificate/";

	public CertificateFeature() {
		super(NAMESPACE);
	}

	public String getSerialNumber() {
		return getProperty("SerialNumber");
	}

	public void setSerialNumber(final String value) {
		setProperty("SerialNumber", value);
	}

	public String getSubjectName() {
		return getProperty("SubjectName");
	}

	public void setSubjectName(final String value) {
		setProperty("SubjectName", value);
	}

	public String getKeyStoreAlias() {
		return getProperty("KeyStoreAlias");
	}

	public void setKeyStoreAlias(final String value) {
		setProperty("KeyStoreAlias", value);
	}

	public String getIssuer() {
		return getProperty("Issuer");
	}

	public void setIssuer(final String value) {
		setProperty("Issuer", value);
	}

	public String getKeyStoreView() {
		return getProperty("KeyStoreView");
	}

	public void setKeyStoreView(final String value) {
		setProperty("KeyStoreView", value);
	}

	public void setEncodedCert(final String value) {
		setProperty("EncodedCert", value);
	}

	public String getEncodedCert() {
		return getProperty("EncodedCert");
	}
}
