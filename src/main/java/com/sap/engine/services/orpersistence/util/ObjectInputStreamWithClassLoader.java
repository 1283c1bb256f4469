package com.sap.engine.services.orpersistence.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An object input stream that resolves the classes of the stream with a given class loader
 * (the application's), so that values serialized from application classes can be read back.
 */
public class ObjectInputStreamWithClassLoader extends ObjectInputStream {

	private final ClassLoader classLoader;

	public ObjectInputStreamWithClassLoader(InputStream in, ClassLoader classLoader) throws IOException {
		super(in);
		this.classLoader = classLoader;
	}

	/**
	 * Primitive types and classes the loader does not find are left to the default resolution.
	 */
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		try {
			return Class.forName(desc.getName(), false, classLoader);
		} catch (ClassNotFoundException e) {
			return super.resolveClass(desc);
		}
	}
}
