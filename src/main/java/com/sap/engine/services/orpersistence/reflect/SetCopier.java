/*
 * Copier for sets: a LazySet is returned as the same object, null stays null, and any other set
 * becomes a new HashSet with the same elements. Equality and hash codes come from the set's own
 * equals and hashCode.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.client.LazySet;

import java.util.HashSet;
import java.util.Set;

class SetCopier extends Copier {
    static final Copier INSTANCE = new SetCopier();

    private SetCopier() {
        super();
    }

    @Override
    Object copy(final Object source) {
        // Returning a LazySet unchanged means its elements are never read here.
        if (source instanceof LazySet) {
            return source;
        }

        if (source == null) {
            return null;
        }

        return new HashSet((Set) source);
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        // Only the actual side is checked for LazySet; expected must be non-null for equals.
        if (actual instanceof LazySet) {
            throw new IllegalStateException("isEqual must not be called on a lazy set");
        }
        return expected.equals(actual);
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
