/*
 * Copier for serializable values that copies by writing the value with Java serialization into a
 * byte buffer and reading it back, giving new objects for everything serialized. Equality compares
 * the two serialized byte sequences rather than calling equals, so two values are equal when they
 * serialize to the same bytes. IO failures become PersistenceExceptions and a missing class on
 * read-back a RuntimeException, each logged at debug level first.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.util.ObjectInputStreamWithClassLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.persistence.PersistenceException;

final class SerializableCopier extends Copier {
    private static final Logger LOG = PersistenceProviderImpl.createLog(SerializableCopier.class);

    static final Copier INSTANCE = new SerializableCopier();

    private SerializableCopier() {
        super();
    }

    @Override
    Object copy(final Object source) {
        try {
            Object result;

            if (source == null) {
                result = null;
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);

                try {
                    objectOutputStream.writeObject(source);
                } finally {
                    // Closing in finally flushes the stream so toByteArray sees every written
                    // byte, and still closes it when writeObject fails.
                    objectOutputStream.close();
                }

                ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
                // The source's class loader is handed to the reading stream along with the
                // serialized bytes.
                result = new ObjectInputStreamWithClassLoader(in, source.getClass().getClassLoader()).readObject();
            }
            return result;
        } catch (IOException e) {
            LOG.debug(e);
            throw new PersistenceException(e);
        } catch (ClassNotFoundException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        try {
            // Identical references, including two nulls, are equal without serializing.
            if (expected == actual) {
                return true;
            }

            byte[] serializedExpected;
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);

                try {
                    objectOutputStream.writeObject(expected);
                } finally {
                    objectOutputStream.close();
                }

                serializedExpected = out.toByteArray();
            }

            byte[] serializedActual;
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);

                try {
                    objectOutputStream.writeObject(actual);
                } finally {
                    objectOutputStream.close();
                }

                serializedActual = out.toByteArray();
            }

            // Arrays of different length are unequal at once; otherwise the bytes are compared in
            // order.
            return Arrays.equals(serializedExpected, serializedActual);
        } catch (IOException e) {
            LOG.debug(e);
            throw new PersistenceException(e);
        }
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
