/*
 * Holds three optional strings in a mutable bean with pass-through setters and getters. Equality
 * checks all three in declaration order and hashing sums their String hashes. get__ID yields an
 * identity-based string unrelated to either.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PrimaryKeyJoinColumn implements Serializable, Cloneable, IdenticObject {

    private String _a_Name;
    private String _a_ReferencedColumnName;
    private String _a_ColumnDefinition;

    public void setName(String name) {
        this._a_Name = name;
    }

    public String getName() {
        return this._a_Name;
    }

    public void setReferencedColumnName(String referencedColumnName) {
        this._a_ReferencedColumnName = referencedColumnName;
    }

    public String getReferencedColumnName() {
        return this._a_ReferencedColumnName;
    }

    public void setColumnDefinition(String columnDefinition) {
        this._a_ColumnDefinition = columnDefinition;
    }

    public String getColumnDefinition() {
        return this._a_ColumnDefinition;
    }

    /**
     * Each of the three fields must pass the same rule: both null, or both non-null and equal by
     * String.equals. A null on only one side returns false immediately. Because the comparison
     * uses String.equals, differing letter case counts as a mismatch.
     */
    public boolean equals(Object anObject) {
        if (anObject == null) return false;
        if (!(anObject instanceof PrimaryKeyJoinColumn)) return false;

        PrimaryKeyJoinColumn anotherPrimaryKeyJoinColumn = (PrimaryKeyJoinColumn)anObject;

        if (_a_Name != null) {
            if (anotherPrimaryKeyJoinColumn._a_Name == null) return false;
            if (!_a_Name.equals(anotherPrimaryKeyJoinColumn._a_Name)) return false;
        } else if (anotherPrimaryKeyJoinColumn._a_Name != null) return false;

        if (_a_ReferencedColumnName != null) {
            if (anotherPrimaryKeyJoinColumn._a_ReferencedColumnName == null) return false;
            if (!_a_ReferencedColumnName.equals(anotherPrimaryKeyJoinColumn._a_ReferencedColumnName)) return false;
        } else if (anotherPrimaryKeyJoinColumn._a_ReferencedColumnName != null) return false;

        if (_a_ColumnDefinition != null) {
            if (anotherPrimaryKeyJoinColumn._a_ColumnDefinition == null) return false;
            if (!_a_ColumnDefinition.equals(anotherPrimaryKeyJoinColumn._a_ColumnDefinition)) return false;
        } else if (anotherPrimaryKeyJoinColumn._a_ColumnDefinition != null) return false;

        return true;
    }

    /**
     * Addition ignores which field holds which value. Name "a" with referenced column "b", and the
     * reverse assignment, both hash to 195, while equals still tells them apart. Unset fields add
     * 0.
     */
    public int hashCode() {
        int hash = 0;

        if (_a_Name != null) hash += _a_Name.hashCode();
        if (_a_ReferencedColumnName != null) hash += _a_ReferencedColumnName.hashCode();
        if (_a_ColumnDefinition != null) hash += _a_ColumnDefinition.hashCode();
        return hash;
    }

    /**
     * Uses Object's identity hash via super, so the ID stays the same when fields change, unlike
     * hashCode.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
