/*
 * Copies, compares and hashes java.sql.Time values through one shared instance; a copy is a
 * separate Time with the same millisecond time.
 */
package com.sap.engine.services.orpersistence.reflect;

final class SqlTimeCopier extends Copier {

    static final Copier INSTANCE = new SqlTimeCopier();

    private SqlTimeCopier() {
        // no instances required
    }

    @Override
    Object copy(final Object original) {
        if (original == null) {
            return null;
        }
        else {
            return new java.sql.Time(((java.sql.Time)original).getTime());
        }
    }

    @Override
    boolean isEqual(final Object original, final Object compareTo) {
        // Unlike copy, a null original here throws NullPointerException.
        return original.equals(compareTo);
    }

    @Override
    int getHashCode(final Object original) {
        return original.hashCode();
    }

}
