/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.protocol.https;

import iaik.security.ssl.SSLContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** An HTTP connection over SSL; no SSL protocol is here, so it does not connect. */
public class HttpsURLConnection extends HttpURLConnection {

	private SSLContext context;

	public HttpsURLConnection(URL url) {
		super(url);
	}

	public void setSSLContext(SSLContext context) {
		this.context = context;
	}

	public SSLContext getSSLContext() {
		return context;
	}

	public void connect() throws IOException {
		throw new IOException("No SSL protocol implementation is available for " + url);
	}

	public void disconnect() {
	}

	public boolean usingProxy() {
		return false;
	}
}
