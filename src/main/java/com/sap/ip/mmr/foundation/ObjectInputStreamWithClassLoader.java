package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object input stream that resolves the classes of the serialized objects
 * through the repository's class loader for the connection, so that
 * generated classes of the repository can be read back. Classes that loader
 * does not know are resolved as by a plain object input stream.
 */
public class ObjectInputStreamWithClassLoader extends ObjectInputStream {

    private final ClassLoader classLoader;

    /**
     * @param in         the stream to read from
     * @param rcl        the repository whose class loader is used
     * @param connection the connection the class loader belongs to
     */
    public ObjectInputStreamWithClassLoader(InputStream in, IRepositoryClassLoader rcl, IConnection connection)
        throws IOException {
        super(in);
        classLoader = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(rcl, connection);
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (classLoader != null) {
            try {
                return Class.forName(desc.getName(), false, classLoader);
            } catch (ClassNotFoundException e) {
                // not known to the repository: resolved as usual below
            }
        }
        return super.resolveClass(desc);
    }
}
