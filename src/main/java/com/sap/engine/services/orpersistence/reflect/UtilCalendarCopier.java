/*
 * Copies, compares and hashes java.util.Calendar values through one shared instance; a copy is the
 * calendar's own clone.
 */
package com.sap.engine.services.orpersistence.reflect;

final class UtilCalendarCopier extends Copier {

    static final Copier INSTANCE = new UtilCalendarCopier();

    private UtilCalendarCopier() {
        // no instances required
    }

    @Override
    Object copy(final Object original) {
        if (original == null) {
            return null;
        }
        else {
            return ((java.util.Calendar)original).clone();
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
