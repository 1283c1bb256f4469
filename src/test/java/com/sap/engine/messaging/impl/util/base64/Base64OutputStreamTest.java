package com.sap.engine.messaging.impl.util.base64;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The Base64 output stream as the HTTP transmitter encodes credentials with it.
 */
public class Base64OutputStreamTest {

	/** A flush between writes keeps the incomplete group for the next write. */
	@Test
	public void flushInTheMiddleKeepsOneBase64Text() throws Exception {
		byte[] bytes = { 1, 2, 3, 4, 5, 6 };
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Base64OutputStream b64os = new Base64OutputStream(os);
		b64os.write(bytes, 0, 4);
		b64os.flush();
		b64os.write(bytes, 4, 2);
		b64os.close();
		assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), os.toString("US-ASCII"));
	}
}
