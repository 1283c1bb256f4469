/*
 * Copies, compares and hashes java.sql.Date values through one shared instance; a copy is a
 * separate Date with the same millisecond time.
 */
package com.sap.engine.services.orpersistence.reflect;

final class SqlDateCopier extends Copier {

    static final Copier INSTANCE = new SqlDateCopier();

    private SqlDateCopier() {
        // no instances required
    }

    @Override
    Object copy(final Object original) {
        if (original == null) {
            return null;
        }
        else {
            return new java.sql.Date(((java.sql.Date)original).getTime());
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
