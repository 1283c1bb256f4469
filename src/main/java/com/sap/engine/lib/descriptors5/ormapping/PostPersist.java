/*
 * Carries one optional method-name string. Equality and hashing look only at that string, and
 * get__ID is based on object identity.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PostPersist implements Serializable, Cloneable, IdenticObject {

    private String _a_MethodName;

    public void setMethodName(String methodName) {
        this._a_MethodName = methodName;
    }

    public String getMethodName() {
        return this._a_MethodName;
    }

    /**
     * Returns true when both names are null or both hold equal strings. A null name on just one
     * side, or a non-PostPersist argument, yields false.
     */
    public boolean equals(Object anObject) {
        if (anObject == null) return false;
        if (!(anObject instanceof PostPersist)) return false;

        PostPersist anotherPostPersist = (PostPersist)anObject;

        if (_a_MethodName != null) {
            if (anotherPostPersist._a_MethodName == null) return false;
            if (!_a_MethodName.equals(anotherPostPersist._a_MethodName)) return false;
        } else if (anotherPostPersist._a_MethodName != null) return false;

        return true;
    }

    /**
     * The hash is the name's String hash, or 0 if the name is unset. For example, "a" hashes to
     * 97, matching any other instance whose name is "a".
     */
    public int hashCode() {
        int hash = 0;

        if (_a_MethodName != null) hash += _a_MethodName.hashCode();
        return hash;
    }

    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
