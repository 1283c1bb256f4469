package com.sap.jms.protocol.serialization;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * An object message body is read back through the application's class loader.
 */
public class JMSInputStreamTest {

	@Test
	public void anArrayIsReadBack() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new String[] {"order", "42"});
		}
		try (JMSInputStream in = new JMSInputStream(new ByteArrayInputStream(bytes.toByteArray()),
				getClass().getClassLoader())) {
			assertArrayEquals(new String[] {"order", "42"}, (String[]) in.readObject());
		}
	}
}
