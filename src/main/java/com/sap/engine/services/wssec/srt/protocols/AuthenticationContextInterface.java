/*
 * Declares the client authentication settings a consumer can change: basic username and password,
 * client certificate chains with their signing key, and whether and against which certificates the
 * SSL server is checked.
 */
package com.sap.engine.services.wssec.srt.protocols;

public interface AuthenticationContextInterface {
	public void setPassword(String password);
	public void setUsername(String username);
	public void addClientCertificate(java.security.cert.X509Certificate[] certificateChain, java.security.PrivateKey signingKey) throws java.security.KeyStoreException;
	public java.lang.String getUsername();
	public boolean isIgnoreSSLServerCertificate();
	public void setIgnoreSSLServerCertificate(boolean ignoreSSLServerCertificate);
	public java.util.List getServerCertificateList();
	public void setServerCertificateList(java.util.List serverCertificateList);
}
