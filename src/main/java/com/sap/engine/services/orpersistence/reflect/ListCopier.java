/*
 * Copier for lists: a LazyList is returned as the same object, null stays null, and any other list
 * becomes a new ArrayList keeping element order. Equality and hash codes come from the list's own
 * equals and hashCode.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.client.LazyList;

import java.util.ArrayList;
import java.util.List;

class ListCopier extends Copier {
    static final Copier INSTANCE = new ListCopier();

    private ListCopier() {
        super();
    }

    @Override
    Object copy(final Object source) {
        // Returning a LazyList unchanged means its elements are never read here.
        if (source instanceof LazyList) {
            return source;
        }

        if (source == null) {
            return null;
        }

        return new ArrayList((List) source);
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        // Only the actual side is checked for LazyList; expected must be non-null for equals.
        if (actual instanceof LazyList) {
            throw new IllegalStateException("isEqual must not be called on a lazy list");
        }
        return expected.equals(actual);
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
