package com.sap.engine.messaging.impl.spi.transport;

import com.sap.engine.interfaces.messaging.spi.transport.CertificateCredential;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.CredentialAccess;
import com.sap.engine.interfaces.messaging.spi.transport.PasswordCredential;
import com.sap.engine.interfaces.messaging.spi.transport.SAPCredential;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the credentials a message is sent with, and restores a credential from the
 * text it is stored as ({@link Credential#getCredentialAsString()}).
 * <p>
 * The stored text is the credential type followed by its values, each field separated
 * by <code>|</code>; a <code>|</code> or <code>\</code> inside a value is escaped
 * with <code>\</code>, and a missing value is written as <code>\0</code>.
 * For a certificate credential the second value names the key store view that holds
 * the key of the alias.
 */
public class CredentialAccessImpl implements CredentialAccess {

	static final String TYPE_PASSWORD = "Password";
	static final String TYPE_CERTIFICATE = "Certificate";
	static final String TYPE_SAP_PASSWORD = "SAPPassword";
	static final String TYPE_SAP_CERTIFICATE = "SAPCertificate";
	static final String TYPE_PASSWORD_REFERENCE = "PasswordReference";
	static final String TYPE_SAP_PASSWORD_REFERENCE = "SAPPasswordReference";

	public Credential createCredentialFromString(String credentialString) throws Exception {
		List<String> f = split(credentialString);
		String type = f.get(0);
		if (TYPE_PASSWORD.equals(type) && f.size() == 3) {
			return createPasswordCredential(f.get(1), f.get(2));
		}
		if (TYPE_CERTIFICATE.equals(type) && f.size() == 3) {
			return createCertificateCredential(f.get(1), f.get(2));
		}
		if (TYPE_SAP_PASSWORD.equals(type) && f.size() == 6) {
			return createSAPPasswordCredential(f.get(1), f.get(2), f.get(3), f.get(4), f.get(5));
		}
		if (TYPE_SAP_CERTIFICATE.equals(type) && f.size() == 5) {
			return createSAPCertificateCredential(f.get(1), f.get(2), f.get(3), f.get(4));
		}
		if (TYPE_PASSWORD_REFERENCE.equals(type) && f.size() == 3) {
			return createPasswordReferenceCredential(f.get(1), f.get(2));
		}
		if (TYPE_SAP_PASSWORD_REFERENCE.equals(type) && f.size() == 6) {
			return createSAPPasswordReferenceCredential(f.get(1), f.get(2), f.get(3), f.get(4), f.get(5));
		}
		throw new Exception("Invalid credential string of type " + type + " with " + (f.size() - 1) + " values");
	}

	public Credential createPasswordCredential(String user, String password) {
		return new PasswordCredentialImpl(TYPE_PASSWORD, user, password, null);
	}

	public Credential createCertificateCredential(String alias, String view) {
		return new CertificateCredentialImpl(TYPE_CERTIFICATE, alias, view);
	}

	public Credential createSAPPasswordCredential(String user, String password, String systemID,
			String client, String language) {
		return new SAPPasswordCredentialImpl(TYPE_SAP_PASSWORD, user, password, null, systemID, client, language);
	}

	public Credential createSAPCertificateCredential(String alias, String view, String systemID,
			String client) {
		return new SAPCertificateCredentialImpl(alias, view, systemID, client);
	}

	/** A user whose password is kept elsewhere under the reference name; it carries no password. */
	public Credential createPasswordReferenceCredential(String user, String referenceName) {
		return new PasswordCredentialImpl(TYPE_PASSWORD_REFERENCE, user, null, referenceName);
	}

	/** An SAP user whose password is kept elsewhere under the reference name. */
	public Credential createSAPPasswordReferenceCredential(String user, String referenceName,
			String systemID, String client, String language) {
		return new SAPPasswordCredentialImpl(TYPE_SAP_PASSWORD_REFERENCE, user, null, referenceName,
			systemID, client, language);
	}

	static String join(String type, String... values) {
		StringBuilder sb = new StringBuilder(type);
		for (String v : values) {
			sb.append('|');
			if (v == null) {
				sb.append("\\0");
				continue;
			}
			for (int i = 0; i < v.length(); i++) {
				char c = v.charAt(i);
				if (c == '|' || c == '\\') {
					sb.append('\\');
				}
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static List<String> split(String s) throws Exception {
		if (s == null) {
			throw new Exception("No credential string given");
		}
		List<String> fields = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean isNull = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				if (n == '0') {
					isNull = true;
				} else {
					cur.append(n);
				}
			} else if (c == '|') {
				fields.add(isNull ? null : cur.toString());
				cur.setLength(0);
				isNull = false;
			} else {
				cur.append(c);
			}
		}
		fields.add(isNull ? null : cur.toString());
		return fields;
	}

	/** A user name with a password, or with the reference name of a password kept elsewhere. */
	static class PasswordCredentialImpl implements PasswordCredential {
		private static final long serialVersionUID = 1L;
		final String type;
		final String name;
		final String password;
		final String reference;

		PasswordCredentialImpl(String type, String name, String password, String reference) {
			this.type = type;
			this.name = name;
			this.password = password;
			this.reference = reference;
		}

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public String getPassword() {
			return password;
		}

		public String getCredentialAsString() {
			return join(type, name, reference != null ? reference : password);
		}

		public String toString() {
			return type + " credential of " + name;
		}
	}

	/** A password credential for an SAP system: system, client and logon language. */
	static class SAPPasswordCredentialImpl extends PasswordCredentialImpl implements SAPCredential {
		private static final long serialVersionUID = 1L;
		final String sysId;
		final String client;
		final String language;

		SAPPasswordCredentialImpl(String type, String name, String password, String reference,
				String sysId, String client, String language) {
			super(type, name, password, reference);
			this.sysId = sysId;
			this.client = client;
			this.language = language;
		}

		public String getSapSysId() {
			return sysId;
		}

		public String getSapClient() {
			return client;
		}

		public String getSapLanguage() {
			return language;
		}

		public String getCredentialAsString() {
			return join(type, name, reference != null ? reference : password, sysId, client, language);
		}
	}

	/** A client certificate: the alias of its key and the key store view holding it. */
	static class CertificateCredentialImpl implements CertificateCredential {
		private static final long serialVersionUID = 1L;
		final String type;
		final String alias;
		final String view;

		CertificateCredentialImpl(String type, String alias, String view) {
			this.type = type;
			this.alias = alias;
			this.view = view;
		}

		public String getType() {
			return type;
		}

		public String getName() {
			return alias;
		}

		/** A certificate credential has no password. */
		public String getPassword() {
			return null;
		}

		public String getView() {
			return view;
		}

		public String getCredentialAsString() {
			return join(type, alias, view);
		}

		public String toString() {
			return type + " credential " + view + "/" + alias;
		}
	}

	/** A certificate credential for an SAP system and client. */
	static class SAPCertificateCredentialImpl extends CertificateCredentialImpl implements SAPCredential {
		private static final long serialVersionUID = 1L;
		final String sysId;
		final String client;

		SAPCertificateCredentialImpl(String alias, String view, String sysId, String client) {
			super(TYPE_SAP_CERTIFICATE, alias, view);
			this.sysId = sysId;
			this.client = client;
		}

		public String getSapSysId() {
			return sysId;
		}

		public String getSapClient() {
			return client;
		}

		/** The logon language is not part of a certificate credential. */
		public String getSapLanguage() {
			return null;
		}

		public String getCredentialAsString() {
			return join(type, alias, view, sysId, client);
		}
	}
}
