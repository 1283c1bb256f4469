/*
 * Groups one EmptyType value and a nested PersistenceUnitDefaults in a mutable bean whose setters
 * and getters pass references through unchanged. Equality and hashing reach into the nested
 * defaults object. Comparing two metadata instances therefore also compares all five of its
 * fields.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PersistenceUnitMetadata implements Serializable, Cloneable, IdenticObject {

    private EmptyType _f_XmlMappingMetadataComplete;
    private PersistenceUnitDefaults _f_PersistenceUnitDefaults;

    public void setXmlMappingMetadataComplete(EmptyType xmlMappingMetadataComplete) {
        this._f_XmlMappingMetadataComplete = xmlMappingMetadataComplete;
    }

    public EmptyType getXmlMappingMetadataComplete() {
        return this._f_XmlMappingMetadataComplete;
    }

    public void setPersistenceUnitDefaults(PersistenceUnitDefaults persistenceUnitDefaults) {
        this._f_PersistenceUnitDefaults = persistenceUnitDefaults;
    }

    public PersistenceUnitDefaults getPersistenceUnitDefaults() {
        return this._f_PersistenceUnitDefaults;
    }

    /**
     * Applies the same null-aware rule to each field: both null matches, one null fails, and
     * otherwise the field's own equals decides. The first mismatch returns false.
     */
    public boolean equals(Object anObject) {
        if (anObject == null) return false;
        if (!(anObject instanceof PersistenceUnitMetadata)) return false;

        PersistenceUnitMetadata anotherPersistenceUnitMetadata = (PersistenceUnitMetadata)anObject;

        if (_f_XmlMappingMetadataComplete != null) {
            if (anotherPersistenceUnitMetadata._f_XmlMappingMetadataComplete == null) return false;
            if (!_f_XmlMappingMetadataComplete.equals(anotherPersistenceUnitMetadata._f_XmlMappingMetadataComplete)) return false;
        } else if (anotherPersistenceUnitMetadata._f_XmlMappingMetadataComplete != null) return false;

        if (_f_PersistenceUnitDefaults != null) {
            if (anotherPersistenceUnitMetadata._f_PersistenceUnitDefaults == null) return false;
            if (!_f_PersistenceUnitDefaults.equals(anotherPersistenceUnitMetadata._f_PersistenceUnitDefaults)) return false;
        } else if (anotherPersistenceUnitMetadata._f_PersistenceUnitDefaults != null) return false;

        return true;
    }

    /**
     * Adds the hashes of the two non-null fields. With only the defaults set, the result equals
     * that defaults object's own hashCode, since the other field adds 0.
     */
    public int hashCode() {
        int hash = 0;

        if (_f_XmlMappingMetadataComplete != null) hash += _f_XmlMappingMetadataComplete.hashCode();
        if (_f_PersistenceUnitDefaults != null) hash += _f_PersistenceUnitDefaults.hashCode();
        return hash;
    }

    /**
     * Returns Object's identity hash as a string via super, independent of the field values
     * compared above.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
