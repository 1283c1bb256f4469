/*
 * Holds the settings of one security token from a policy (preference, token type, issuer, claims,
 * key reference, certificate reference and trusted CA list), which are filled in through its
 * setters. getKeyAndCert passes key lookup to the KeyElement, but only when the token type is
 * X.509v3. getCertificate passes certificate lookup to the CertificateElement.
 * isCertificateTrusted first checks a certificate against the trusted CA list and then against the
 * configured issuer and subject names. These methods only read the setter-filled fields, so the
 * fields must be set before the methods are called.
 */
package com.sap.security.core.securitypolicy.assertions;

import com.sap.security.core.policy.exceptions.VerifyMessage;
import com.sap.security.core.securitypolicy.assertions.cert.CertException;
import com.sap.security.core.securitypolicy.assertions.cert.CertificateElement;
import com.sap.security.core.securitypolicy.assertions.cert.KeyAndCertException;
import com.sap.security.core.securitypolicy.assertions.cert.KeyElement;
import com.sap.security.core.server.ssf.SsfPabBasicImpl;
import com.sap.security.core.ws.mapping.ExtendableElement;
import com.sap.security.core.ws.wss.WSSecurityContext;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import iaik.security.ssl.KeyAndCert;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class SecurityTokenElement extends ExtendableElement {
    
	private String preference;
	private String tokenType;
	private String tokenIssuer;
	private ClaimsElement claims;
	private KeyElement keyReference;
	private CertificateElement certificateElement;
	private TrustedCAListElement trustedCAList;
	// Logging and tracing
	static final Location LOCATION = Location.getLocation (IntegrityAssertion.class);
	/**
	 * This is an instance field, so each object looks up its own category; it is used with
	 * LOCATION for every log entry that isCertificateTrusted writes.
	 */
	final Category CATEGORY = Category.getCategory (Category.SYS_SECURITY,
	   "WS/Policy");

	public SecurityTokenElement() {
	}
	public String getPreference () {
		return preference;
	}
	
	public void setPreference (String preference) {
		this.preference = preference;
	}

	public ClaimsElement getClaims() {
		return claims;
	}

	public String getTokenIssuer() {
		return tokenIssuer;
	}

	public String getTokenType() {
		return tokenType;
	}

	/**
	 * This replaces any claims set earlier rather than adding to a list; only one ClaimsElement is
	 * ever held.
	 */
	public void addClaims(ClaimsElement claims) {
		this.claims = claims;
	}

	public void setTokenIssuer(String string) {
		tokenIssuer = string;
	}

	public void setTokenType(String string) {
		tokenType = string;
	}
	
	public KeyElement getKeyReference ()
	{
		return keyReference;
	}
	
	public void setKeyReference (KeyElement element)
	{
		keyReference = element;
	}

	/**
	 * @throws CertificateException
	 * @throws KeyAndCertException 
	 */
	public KeyAndCert getKeyAndCert(WSSecurityContext sctx) throws CertificateException, KeyAndCertException {
		
		// The type must match exactly, case included; a null type also fails here, because equals
		// is called on the literal.
		if (!"wsse:X509v3".equals(getTokenType())) {
			throw new CertificateException("No X.509v3 certificate found in SecurityToken");
		}
		
		// This is checked after the type, so an X.509v3 token without a key reference reports the
		// missing key rather than the type.
		if (keyReference == null) {
			throw new CertificateException("No Key/Certificate set");
		}
		
		return keyReference.getKeyAndCert(sctx);
	}

	/**
	 * @return Returns the trustedCAList.
	 */
	public TrustedCAListElement getTrustedCAList() {
		return trustedCAList;
	}
	/**
	 * @param trustedCAList The trustedCAList to set.
	 */
	public void setTrustedCAList(TrustedCAListElement trustedCAList) {
		this.trustedCAList = trustedCAList;
	}
	
	/**
	 * Returns true only if the certificate is trusted by a store built from the CA list and, where
	 * they are set, the issuer and subject names match its DNs. Every false result except a
	 * missing CA list is logged with pid.
	 */
	public boolean isCertificateTrusted(WSSecurityContext sctx, X509Certificate c, String pid) throws com.sap.security.core.securitypolicy.assertions.cert.CertException { 
		
		// Without a CA list no certificate is trusted, and nothing is logged.
		if (getTrustedCAList() == null) {
			return false;
		}
		
		// The CA certificates are fetched through sctx and wrapped in a new store on each call.
		SsfPabBasicImpl signaturePab = new SsfPabBasicImpl(getTrustedCAList().getCertificates(sctx));
		boolean trusted = signaturePab.isTrusted(c);
		if (!trusted) {
			com.sap.security.core.policy.exceptions.VerifyMessage.ID0241_DSIG_CERT_NOT_TRUSTED_INFO.create(c.getIssuerDN(), c.getSubjectDN()).log(300, CATEGORY, LOCATION, pid);
			return false;			
		}
		
		String certificaterIssuerDN = c.getIssuerDN().getName();
		String certificaterSubjectDN = c.getSubjectDN().getName();
		
		String subjectName = null;
		String issuerName = getTokenIssuer();
		
		// Without claims, subjectName stays null and only the issuer check can fail.
		if (getClaims() != null) {
			subjectName = getClaims().getSubjectName().getValue();
		}
		
		// Names are trimmed but compared case-sensitively against the DN string. For example, an
		// issuer of " CN=CA " becomes "CN=CA" and matches only a certificate whose issuer DN name
		// is exactly "CN=CA".
		if (issuerName != null && !issuerName.trim().equals(certificaterIssuerDN)) {		
			com.sap.security.core.policy.exceptions.VerifyMessage.ID0242_DSIG_ISSUER_DOES_NOT_MATCH_INFO.create(c.getIssuerDN(), c.getSubjectDN(), issuerName).log(300, CATEGORY, LOCATION, pid);
			return false;
		} else if (subjectName != null && (issuerName == null)) {
			com.sap.security.core.policy.exceptions.VerifyMessage.ID0243_DSIG_SUBJECT_AND_ISSUER_DO_NOT_MATCH_INFO.create(c.getIssuerDN(), c.getSubjectDN(), issuerName, subjectName).log(300, CATEGORY, LOCATION, pid);
			return false;
		} else if (subjectName != null && (!subjectName.trim().equals(certificaterSubjectDN) || !issuerName.trim().equals(certificaterIssuerDN))) {
			com.sap.security.core.policy.exceptions.VerifyMessage.ID0243_DSIG_SUBJECT_AND_ISSUER_DO_NOT_MATCH_INFO.create(c.getIssuerDN(), c.getSubjectDN(), issuerName, subjectName).log(300, CATEGORY, LOCATION, pid);
			return false;
		}
		
		// Logged only after every configured check has passed.
		com.sap.security.core.policy.exceptions.VerifyMessage.ID0244_DSIG_CERT_TRUSTED_INFO.create(c.getIssuerDN(), c.getSubjectDN()).log(300, CATEGORY, LOCATION, pid);
		return true;
	}

	/**
	 * @throws CertException
	 */
	public X509Certificate[] getCertificate(WSSecurityContext sctx) throws CertException {
		
		// With no certificate reference the result is an empty array rather than null, so callers
		// can loop over it without a null check.
		if (getCertificateReference() == null) {
			return new X509Certificate[0];
		}
		
		return getCertificateReference().getCertificates(sctx);
	}

	public CertificateElement getCertificateReference() {
		return certificateElement;
	}

	public void setCertificateReference(CertificateElement certificateElement) {
		this.certificateElement = certificateElement;
	}
}
