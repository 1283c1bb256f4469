/*
 * Holds a QName value together with a string attribute as a serializable bean, each set and read
 * independently. equals and hashCode cover both, counting null as equal to null, so two instances
 * match only when both the attribute and the value match.
 */
package com.sap.engine.services.wssec.types.wsa_2004_03;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * Supports ServiceNameType schema type.
 */
public class ServiceNameType implements Serializable {
    /**
     * Attribute named PortName.
     */
    private java.lang.String _a_PortName;
    
    /**
     * Element value. QName.equals compares namespace URI and local part but not the prefix, so
     * values that differ only in prefix compare equal here.
     */
    private QName _f_SimpleContent;    

    /**
     * Accessor for the attribute named PortName.
     */
    public void setPortName(java.lang.String _PortName) {
        this._a_PortName = _PortName;
    }

    /**
     * Accessor for the attribute named PortName.
     */
    public java.lang.String getPortName() {
        return _a_PortName;
    }
    

    /**
     * Accessor for the simple content.
     */
    public void setSimpleContent(QName _SimpleContent) {
        this._f_SimpleContent = _SimpleContent;
    }

    /**
     * Accessor for the simple content.
     */
    public QName getSimpleContent() {
        return _f_SimpleContent;
    }

    @Override
    public boolean equals(Object object) {
        if(object == null) return false;
        if(!(object instanceof ServiceNameType)) return false;
        ServiceNameType typed = (ServiceNameType)object;
            if(this._a_PortName != null) {
                if(typed._a_PortName == null) return false;
                if(false == this._a_PortName.equals(typed._a_PortName)) return false;
            }
            else if(typed._a_PortName != null) return false;
            if(this._f_SimpleContent != null) {
                if(typed._f_SimpleContent == null) return false;
                if(false == this._f_SimpleContent.equals(typed._f_SimpleContent)) return false;
            }
            else if(typed._f_SimpleContent != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Sums both hashes, treating null as 0. For example, an instance with only a port name set
        // hashes to that string's hash.
        int result = 0;
            if(_a_PortName != null) result += _a_PortName.hashCode();
            if(_f_SimpleContent != null)result += _f_SimpleContent.hashCode();
        return result;
    }
}
