/*
 * Holds up to two optional parts of a proof token, a BinarySecretType and an EncryptedKeyType,
 * each with its own setter and getter that do not depend on each other. Equality compares both
 * parts with null-safe checks and hashing adds their hashes, so two objects with the same parts,
 * or with both parts null, are equal and hash alike.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import com.sap.engine.services.wssec.types.xenc.EncryptedKeyType;

import java.io.Serializable;

public class RequestedProofTokenType implements Serializable {
    
    
    private BinarySecretType binarySecret;
    private EncryptedKeyType encryptedKey;
    
    public void setBinarySecret(BinarySecretType binarySecret) {
        this.binarySecret = binarySecret;
    
    }
    
    public BinarySecretType getBinarySecret() {
        return binarySecret;
    }
    
    public void setEncryptedKey(EncryptedKeyType encryptedKey) {
        this.encryptedKey = encryptedKey;
    
    }
    
    public EncryptedKeyType getEncryptedKey() {
        return encryptedKey;
    }
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RequestedProofTokenType)) {
            return false;
        }
        RequestedProofTokenType typed = (RequestedProofTokenType)object;
        // A null field matches only a null field; otherwise the field type's own equals decides.
        if (binarySecret != null) {
            if (typed.binarySecret == null) {
                return false;
            }
            if (!binarySecret.equals(typed.binarySecret)) {
                return false;
            }
        }
        else {
            if (typed.binarySecret != null) {
                return false;
            }
        }
        if (encryptedKey != null) {
            if (typed.encryptedKey == null) {
                return false;
            }
            if (!encryptedKey.equals(typed.encryptedKey)) {
                return false;
            }
        }
        else {
            if (typed.encryptedKey != null) {
                return false;
            }
        }
        return true;
    }
    public int hashCode() {
        // Null fields add nothing, so an object with both fields null hashes to 0.
        int result = 0;
        if (binarySecret != null) {
            result = result + binarySecret.hashCode();
        }
        if (encryptedKey != null) {
            result = result + encryptedKey.hashCode();
        }
        return result;
    }

}
