/*
 * Deserializes objects, resolving each stream class first through a chosen class loader and, if
 * that lookup throws, through the default ObjectInputStream resolution.
 */
package com.sap.engine.services.ejb3.runtime.impl.copier;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ObjectInputStreamWithClassLoader extends ObjectInputStream {

	private ClassLoader cl;

	public ObjectInputStreamWithClassLoader(InputStream in, ClassLoader cl) throws IOException {
		super(in);
		this.cl = cl;
	}

	public ObjectInputStreamWithClassLoader(InputStream in) throws IOException {
		super(in);
	}

	@Override
	public Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		try {
			// Loads without initializing the class; with no loader set, as after the one-argument
			// constructor, forName searches the bootstrap loader.
			return Class.forName(desc.getName(), false, cl);
		} catch (Exception ex) {
			// fall back to the default resolution
		}

		return super.resolveClass(desc);
	}

	public void setClassLoader(ClassLoader cl) {
		this.cl = cl;
	}

}
