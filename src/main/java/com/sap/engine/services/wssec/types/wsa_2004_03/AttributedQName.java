/*
 * Holds a single QName value as a serializable bean, with a setter and getter that store and
 * return the reference as given. Equality and hashing depend only on that value, so two instances
 * with null content are equal and both hash to 0.
 */
package com.sap.engine.services.wssec.types.wsa_2004_03;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * Supports AttributedQName schema type.
 */
public class AttributedQName implements Serializable {
    private QName _f_SimpleContent;    


    public void setSimpleContent(QName _SimpleContent) {
        this._f_SimpleContent = _SimpleContent;
    }

    public QName getSimpleContent() {
        return _f_SimpleContent;
    }




    @Override
    public boolean equals(Object object) {
        if(object == null) return false;
        if(!(object instanceof AttributedQName)) return false;
        AttributedQName typed = (AttributedQName)object;
            // Null on both sides counts as equal, while null on only one side makes the objects
            // unequal.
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
            if(_f_SimpleContent != null)result += _f_SimpleContent.hashCode();
        return result;
    }
}
