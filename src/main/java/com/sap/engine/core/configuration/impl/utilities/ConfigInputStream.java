/*
 * Deserializes objects and loads each class through the current thread's context class loader,
 * first by loadClass and on failure by Class.forName with initialization. It keeps the name of the
 * last class requested so callers can report it.
 */
package com.sap.engine.core.configuration.impl.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ConfigInputStream extends ObjectInputStream {

    private String m_lastClassName;

    public ConfigInputStream(InputStream in) throws IOException {
        super(in);
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // Recorded before loading, so the name is kept even when the lookup fails.
        m_lastClassName = desc.getName();
        try {
            return Thread.currentThread().getContextClassLoader().loadClass(desc.getName());
        } catch (ClassNotFoundException ex) {
            // fall back to Class.forName below
        }
        return Class.forName(desc.getName(), true, Thread.currentThread().getContextClassLoader());
    }

    public String getLastClassName() {
        return m_lastClassName;
    }

}
