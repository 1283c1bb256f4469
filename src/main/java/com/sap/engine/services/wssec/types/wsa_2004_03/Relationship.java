/*
 * Holds a string value together with a QName attribute as a serializable bean, each set and read
 * independently through plain accessors. equals and hashCode take both into account, so two
 * instances match only when the attribute and the value each match, with null counted as equal to
 * null.
 */
package com.sap.engine.services.wssec.types.wsa_2004_03;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * Supports Relationship schema type.
 */
public class Relationship implements Serializable {
    /**
     * Attribute named RelationshipType.
     */
    private QName _a_RelationshipType;
    
    /**
     * Text value of the element, kept apart from the attribute. Nothing here prevents it from
     * being null.
     */
    private java.lang.String _f_SimpleContent;    

    /**
     * Accessor for the attribute named RelationshipType.
     */
    public void setRelationshipType(QName _RelationshipType) {
        this._a_RelationshipType = _RelationshipType;
    }

    /**
     * Accessor for the attribute named RelationshipType.
     */
    public QName getRelationshipType() {
        return _a_RelationshipType;
    }
    

    /**
     * Accessor for the simple content.
     */
    public void setSimpleContent(java.lang.String _SimpleContent) {
        this._f_SimpleContent = _SimpleContent;
    }

    /**
     * Accessor for the simple content.
     */
    public java.lang.String getSimpleContent() {
        return _f_SimpleContent;
    }

    @Override
    public boolean equals(Object object) {
        if(object == null) return false;
        if(!(object instanceof Relationship)) return false;
        Relationship typed = (Relationship)object;
            // The attribute is checked first, and a mismatch there returns false without looking
            // at the value.
            if(this._a_RelationshipType != null) {
                if(typed._a_RelationshipType == null) return false;
                if(false == this._a_RelationshipType.equals(typed._a_RelationshipType)) return false;
            }
            else if(typed._a_RelationshipType != null) return false;
            if(this._f_SimpleContent != null) {
                if(typed._f_SimpleContent == null) return false;
                if(false == this._f_SimpleContent.equals(typed._f_SimpleContent)) return false;
            }
            else if(typed._f_SimpleContent != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The two hashes are summed and a null part adds 0, so an instance with neither part set
        // hashes to 0.
        int result = 0;
            if(_a_RelationshipType != null) result += _a_RelationshipType.hashCode();
            if(_f_SimpleContent != null)result += _f_SimpleContent.hashCode();
        return result;
    }
}
