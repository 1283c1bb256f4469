/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.utils;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/** Writes the Base64 encoding of what is written to it; flush encodes what was written so far. */
public class Base64OutputStream extends FilterOutputStream {

	private final byte[] lineSeparator;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public Base64OutputStream(OutputStream out, byte[] lineSeparator) {
		super(out);
		this.lineSeparator = lineSeparator;
	}

	public void write(int b) throws IOException {
		pending.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		pending.write(b, off, len);
	}

	public void flush() throws IOException {
		if (pending.size() > 0) {
			out.write(Base64.getEncoder().encode(pending.toByteArray()));
			out.write(lineSeparator);
			pending.reset();
		}
		out.flush();
	}
}
