/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** A socket of the SSL protocol; no SSL protocol is here, so none connects. */
public class SSLSocket extends Socket {

	private final SSLContext context;

	private SSLSocket(SSLContext context) throws IOException {
		this.context = context;
		throw new IOException("No SSL protocol implementation is available");
	}

	public SSLSocket(String host, int port, SSLContext context) throws IOException {
		this(context);
	}

	public SSLSocket(InetAddress address, int port, SSLContext context) throws IOException {
		this(context);
	}

	public SSLSocket(String host, int port, InetAddress localAddress, int localPort, SSLContext context) throws IOException {
		this(context);
	}

	public SSLSocket(InetAddress address, int port, InetAddress localAddress, int localPort, SSLContext context)
			throws IOException {
		this(context);
	}

	public SSLSocket(Socket socket, SSLContext context, String host, int port) throws IOException {
		this(context);
	}

	public SSLContext getContext() {
		return context;
	}

	public void setAutoHandshake(boolean autoHandshake) {
	}
}
