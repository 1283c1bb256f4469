package com.sap.engine.services.ejb3.container;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of the EJB container's application metadata (the model of the modules,
 * the persistent application, changed beans, proxy identifiers) to bytes and back, as stored in
 * the application's configuration.
 */
public final class ApplicationMetaDataSerializator {

	private ApplicationMetaDataSerializator() {
	}

	public static byte[] serializeObject(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return bytes.toByteArray();
	}

	/**
	 * Reads one object from the stream; the stream is not closed.
	 */
	public static Object deserializeObject(InputStream in) throws IOException, ClassNotFoundException {
		return new ObjectInputStream(in).readObject();
	}
}
