/*
 * Copies, compares and hashes java.util.Date values through one shared instance; a copy is a plain
 * java.util.Date with the same millisecond time.
 */
package com.sap.engine.services.orpersistence.reflect;

final class UtilDateCopier extends Copier {

    static final Copier INSTANCE = new UtilDateCopier();

    private UtilDateCopier() {
        // no instances required
    }

    @Override
    Object copy(final Object original) {
        if (original == null) {
            return null;
        }
        else {
            return new java.util.Date(((java.util.Date)original).getTime());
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
