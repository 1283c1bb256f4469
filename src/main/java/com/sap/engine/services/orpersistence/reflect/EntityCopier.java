/*
 * Copier for references to other entities: copy keeps the same reference and equality is identity,
 * so only a different object counts as a change.
 */
package com.sap.engine.services.orpersistence.reflect;

class EntityCopier extends Copier {
    static Copier INSTANCE = new EntityCopier();

    private EntityCopier() {
        super();
    }

    @Override
    Object copy(final Object source) {
        return source;
    }

    @Override
    boolean isEqual(final Object expected, final Object actual) {
        return expected == actual;
    }

    @Override
    int getHashCode(final Object obj) {
        return obj.hashCode();
    }
}
