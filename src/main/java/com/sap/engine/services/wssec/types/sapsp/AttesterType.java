/*
 * Describes an attester by an optional subject name and an optional security token, each stored as
 * given by its setter. Equality and hashing cover both fields, so instances are compared by
 * content rather than by identity.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class AttesterType implements java.io.Serializable {
    private com.sap.engine.services.wssec.types.wssp.SubjectNameType subjectName;
    private com.sap.engine.services.wssec.types.wssp.SecurityTokenType securityToken;

    public void setSubjectName(com.sap.engine.services.wssec.types.wssp.SubjectNameType subjectName){
        this.subjectName = subjectName;
    }

    public com.sap.engine.services.wssec.types.wssp.SubjectNameType getSubjectName(){
        return subjectName;
    }

    public void setSecurityToken(com.sap.engine.services.wssec.types.wssp.SecurityTokenType securityToken){
        this.securityToken = securityToken;
    }

    public com.sap.engine.services.wssec.types.wssp.SecurityTokenType getSecurityToken(){
        return securityToken;
    }

    /**
     * Subject names are compared first, then tokens. A null on one side and a value on the other
     * is a mismatch, while null on both sides counts as a match. Equality of the nested values
     * rests on their own equals methods.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof AttesterType)){
            return false;
        }

        AttesterType typeInstance = (AttesterType)object;

        if (this.subjectName != null){
            if ( typeInstance.subjectName == null ){
                return false;
            }

            if (!this.subjectName.equals(typeInstance.subjectName)){
                return false;
            }
        }
        else if (typeInstance.subjectName != null){
            return false;
        }

        if (this.securityToken != null){
            if ( typeInstance.securityToken == null ){
                return false;
            }

            if (!this.securityToken.equals(typeInstance.securityToken)){
                return false;
            }
        }
        else if (typeInstance.securityToken != null){
            return false;
        }

        return true;
    }

    /**
     * Adds the two field hashes and skips nulls. The sum does not depend on which field holds
     * which value: a name hash of 5 and a token hash of 7 give 12, the same as any other pair that
     * adds up to 12.
     */
    public int hashCode(){
        int hash = 0;

        if (subjectName != null){
            hash += subjectName.hashCode();
        }
        if (securityToken != null){
            hash += securityToken.hashCode();
        }

        return hash;
    }

}
