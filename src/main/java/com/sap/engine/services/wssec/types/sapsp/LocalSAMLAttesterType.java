/*
 * Pairs a name, held as a SimpleStringType, with an optional security token for a locally handled
 * SAML attester. Both parts are stored as given. Equality and hashing cover both, with the nested
 * values' own equals and hashCode deciding the result.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class LocalSAMLAttesterType implements java.io.Serializable {
    private com.sap.engine.services.wssec.types.sapsp.SimpleStringType name;
    private com.sap.engine.services.wssec.types.wssp.SecurityTokenType securityToken;

    public void setName(com.sap.engine.services.wssec.types.sapsp.SimpleStringType name){
        this.name = name;
    }

    public com.sap.engine.services.wssec.types.sapsp.SimpleStringType getName(){
        return name;
    }

    public void setSecurityToken(com.sap.engine.services.wssec.types.wssp.SecurityTokenType securityToken){
        this.securityToken = securityToken;
    }

    public com.sap.engine.services.wssec.types.wssp.SecurityTokenType getSecurityToken(){
        return securityToken;
    }

    /**
     * The name is compared first, then the token. A null on exactly one side makes the instances
     * unequal, while null on both sides passes that step.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof LocalSAMLAttesterType)){
            return false;
        }

        LocalSAMLAttesterType typeInstance = (LocalSAMLAttesterType)object;

        if (this.name != null){
            if ( typeInstance.name == null ){
                return false;
            }

            if (!this.name.equals(typeInstance.name)){
                return false;
            }
        }
        else if (typeInstance.name != null){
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
     * Adds the two nested hashes and skips nulls, so an instance with neither part set hashes to
     * 0. Int overflow simply wraps.
     */
    public int hashCode(){
        int hash = 0;

        if (name != null){
            hash += name.hashCode();
        }
        if (securityToken != null){
            hash += securityToken.hashCode();
        }

        return hash;
    }

}
