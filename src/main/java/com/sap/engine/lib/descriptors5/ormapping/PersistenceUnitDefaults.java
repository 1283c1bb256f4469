/*
 * Holds three optional strings and two nested objects in a mutable bean whose setters and getters
 * store and return references without any checks, so every field may be null. Equality and hashing
 * both cover all five fields, so two instances filled with the same values compare equal and hash
 * alike. get__ID instead gives a per-instance identifier that ignores those values.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PersistenceUnitDefaults implements Serializable, Cloneable, IdenticObject {

    private String _f_Schema;
    private String _f_Catalog;
    private String _f_Access;
    private EmptyType _f_CascadePersist;
    private EntityListeners _f_EntityListeners;

    public void setSchema(String schema) {
        this._f_Schema = schema;
    }

    public String getSchema() {
        return this._f_Schema;
    }

    public void setCatalog(String catalog) {
        this._f_Catalog = catalog;
    }

    public String getCatalog() {
        return this._f_Catalog;
    }

    public void setAccess(String access) {
        this._f_Access = access;
    }

    public String getAccess() {
        return this._f_Access;
    }

    public void setCascadePersist(EmptyType cascadePersist) {
        this._f_CascadePersist = cascadePersist;
    }

    public EmptyType getCascadePersist() {
        return this._f_CascadePersist;
    }

    public void setEntityListeners(EntityListeners entityListeners) {
        this._f_EntityListeners = entityListeners;
    }

    public EntityListeners getEntityListeners() {
        return this._f_EntityListeners;
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch. Two nulls
     * count as a match, a null against a non-null does not. Because the test is instanceof, an
     * instance of a subclass can also compare equal.
     */
    public boolean equals(Object anObject) {
        if (anObject == null) return false;
        if (!(anObject instanceof PersistenceUnitDefaults)) return false;

        PersistenceUnitDefaults anotherPersistenceUnitDefaults = (PersistenceUnitDefaults)anObject;

        if (_f_Schema != null) {
            if (anotherPersistenceUnitDefaults._f_Schema == null) return false;
            if (!_f_Schema.equals(anotherPersistenceUnitDefaults._f_Schema)) return false;
        } else if (anotherPersistenceUnitDefaults._f_Schema != null) return false;

        if (_f_Catalog != null) {
            if (anotherPersistenceUnitDefaults._f_Catalog == null) return false;
            if (!_f_Catalog.equals(anotherPersistenceUnitDefaults._f_Catalog)) return false;
        } else if (anotherPersistenceUnitDefaults._f_Catalog != null) return false;

        if (_f_Access != null) {
            if (anotherPersistenceUnitDefaults._f_Access == null) return false;
            if (!_f_Access.equals(anotherPersistenceUnitDefaults._f_Access)) return false;
        } else if (anotherPersistenceUnitDefaults._f_Access != null) return false;

        if (_f_CascadePersist != null) {
            if (anotherPersistenceUnitDefaults._f_CascadePersist == null) return false;
            if (!_f_CascadePersist.equals(anotherPersistenceUnitDefaults._f_CascadePersist)) return false;
        } else if (anotherPersistenceUnitDefaults._f_CascadePersist != null) return false;

        if (_f_EntityListeners != null) {
            if (anotherPersistenceUnitDefaults._f_EntityListeners == null) return false;
            if (!_f_EntityListeners.equals(anotherPersistenceUnitDefaults._f_EntityListeners)) return false;
        } else if (anotherPersistenceUnitDefaults._f_EntityListeners != null) return false;

        return true;
    }

    /**
     * Sums the hash of each non-null field, so null fields add 0 and int overflow simply wraps.
     * For example, schema "a" (97) and catalog "b" (98) give 195. Swapping the two values also
     * gives 195, though equals then returns false.
     */
    public int hashCode() {
        int hash = 0;

        if (_f_Schema != null) hash += _f_Schema.hashCode();
        if (_f_Catalog != null) hash += _f_Catalog.hashCode();
        if (_f_Access != null) hash += _f_Access.hashCode();
        if (_f_CascadePersist != null) hash += _f_CascadePersist.hashCode();
        if (_f_EntityListeners != null) hash += _f_EntityListeners.hashCode();
        return hash;
    }

    /**
     * Calls Object's hashCode through super, so the result is the identity hash as a decimal
     * string rather than the value-based hashCode above. Two equal instances normally get
     * different IDs.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
