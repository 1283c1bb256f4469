/*
 * Wraps one string value as a serializable bean whose equals and hashCode compare and hash that
 * string alone, treating two null values as equal.
 */
package com.sap.engine.services.wssec.types.wsa_2004_03;

import java.io.Serializable;

/**
 * Supports AttributedURI schema type.
 */
public class AttributedURI implements Serializable {
    private java.lang.String _f_SimpleContent;    


    public void setSimpleContent(java.lang.String _SimpleContent) {
        this._f_SimpleContent = _SimpleContent;
    }

    public java.lang.String getSimpleContent() {
        return _f_SimpleContent;
    }




    @Override
    public boolean equals(Object object) {
        if(object == null) return false;
        if(!(object instanceof AttributedURI)) return false;
        AttributedURI typed = (AttributedURI)object;
            if(this._f_SimpleContent != null) {
                if(typed._f_SimpleContent == null) return false;
                if(false == this._f_SimpleContent.equals(typed._f_SimpleContent)) return false;
            }
            else if(typed._f_SimpleContent != null)return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
            // A null value contributes nothing, so an empty instance hashes to 0, which agrees
            // with equals treating two nulls as equal.
            if(_f_SimpleContent != null)result += _f_SimpleContent.hashCode();
        return result;
    }
}
