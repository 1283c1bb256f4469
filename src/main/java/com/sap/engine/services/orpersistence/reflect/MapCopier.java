/*
 * Copier for maps: a LazyMap is returned as the same object, null stays null, and any other map
 * becomes a new HashMap with the same entries. Equality and hash codes come from the map's own
 * equals and hashCode.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.client.LazyMap;

import java.util.HashMap;
import java.util.Map;

final class MapCopier extends Copier {
    static final Copier INSTANCE = new MapCopier();

    private MapCopier() {
        super();
    }

    @Override
    Object copy(final Object source) {
        // Returning a LazyMap unchanged means its entries are never read here.
        if (source instanceof LazyMap) {
            return source;
        }

        if (source == null) {
            return null;
        }

        return new HashMap((Map) source);
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        // Only the actual side is checked for LazyMap; expected must be non-null for equals.
        if (actual instanceof LazyMap) {
            throw new IllegalStateException("isEqual must not be called on a lazy map");
        }
        return expected.equals(actual);
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
