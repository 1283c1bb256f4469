/*
 * Wraps one BigInteger value as a serializable bean, with equality and hashing based on that value
 * alone.
 */
package com.sap.engine.services.wssec.types.wsa_2004_08;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Supports ReplyAfterType schema type.
 */
public class ReplyAfterType implements Serializable {
    private BigInteger _f_SimpleContent;    


    public void setSimpleContent(BigInteger _SimpleContent) {
        this._f_SimpleContent = _SimpleContent;
    }

    public BigInteger getSimpleContent() {
        return _f_SimpleContent;
    }




    @Override
    public boolean equals(Object object) {
        if(object == null) return false;
        if(!(object instanceof ReplyAfterType)) return false;
        ReplyAfterType typed = (ReplyAfterType)object;
            // BigInteger.equals compares numeric value, so two instances each holding 5 are equal
            // even when they hold separate BigInteger objects. Two nulls also count as equal.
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
            // Null content hashes to 0.
            if(_f_SimpleContent != null)result += _f_SimpleContent.hashCode();
        return result;
    }
}
