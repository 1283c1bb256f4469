package com.sap.security.core.server.securestorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * This class allows your bytes to be de-serialized using a
 * specific classloader.
 */
public class CustomObjectInputStream extends ObjectInputStream {

    /**
     * Class loader tried first in resolveClass; it is set once in the constructor and never
     * changed.
     */
    private ClassLoader _classLoader;

    public CustomObjectInputStream(InputStream in, ClassLoader classLoader) throws IOException {
        super(in);
        // Use this classloader to resolve classes
        _classLoader = classLoader;
    }

    /**
     * Resolve a class specified by the descriptor using the
     * specified ClassLoader or the super() loader.
     *
     * @return  a Class object corresponding to <code>objectStreamClass</code>.
     * @param   objectStreamClass a stream descriptor
     * @exception IOException Any of the usual Input/Output exceptions.
     * @exception ClassNotFoundException If class of a serialized object
     * cannot be found
     */
    protected Class resolveClass(ObjectStreamClass objectStreamClass) throws IOException,
                                                                             ClassNotFoundException {

        ClassLoader loader = _classLoader;
        Class resolvedClass = null;
        // Try this class loader
        try {
            // Passing false loads the class without running its static initializers, so
            // deserialization alone does not trigger class setup code.
            resolvedClass = Class.forName(objectStreamClass.getName(), false, loader);
        } catch (ClassNotFoundException e) {
            // Try the super() class loader
            resolvedClass = super.resolveClass(objectStreamClass);
        }
        // Only ClassNotFoundException from the custom loader triggers the fallback; any other
        // error from Class.forName propagates unchanged.
        return resolvedClass;
    }
}
