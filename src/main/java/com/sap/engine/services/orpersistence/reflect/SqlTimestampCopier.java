/*
 * Copies, compares and hashes java.sql.Timestamp values through one shared instance; a copy is a
 * separate Timestamp for the same instant.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.sql.Timestamp;

final class SqlTimestampCopier extends Copier {

    static final Copier INSTANCE = new SqlTimestampCopier();

    private SqlTimestampCopier() {
        // no instances required
    }

    @Override
    Object copy(final Object original) {
        if (original == null) {
            return null;
        }
        else {
            final Timestamp oldTimestamp = (Timestamp)original;
            final Timestamp result = new Timestamp(oldTimestamp.getTime());
            // The long constructor keeps only millisecond precision, so nanos are set again; for
            // example 123456789 nanos would otherwise come back as 123000000.
            result.setNanos(oldTimestamp.getNanos());
            return result;
        }
    }

    @Override
    boolean isEqual(final Object original, final Object compareTo) {
        return original.equals(compareTo);
    }

    @Override
    int getHashCode(final Object original) {
        return original.hashCode();
    }

}
