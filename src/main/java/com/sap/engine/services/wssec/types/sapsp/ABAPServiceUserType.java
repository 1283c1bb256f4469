/*
 * Wraps a single optional security token for an ABAP service user and gives it value-based
 * equality and hashing. Two wrappers holding equal tokens are therefore interchangeable as map
 * keys or set members.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class ABAPServiceUserType implements java.io.Serializable {
    private com.sap.engine.services.wssec.types.wssp.SecurityTokenType securityToken;

    public void setSecurityToken(com.sap.engine.services.wssec.types.wssp.SecurityTokenType securityToken){
        this.securityToken = securityToken;
    }

    public com.sap.engine.services.wssec.types.wssp.SecurityTokenType getSecurityToken(){
        return securityToken;
    }

    /**
     * Two instances are equal when both tokens are null or when the tokens are equal by their own
     * equals. Anything that is not an instance, including null, is unequal.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof ABAPServiceUserType)){
            return false;
        }

        ABAPServiceUserType typeInstance = (ABAPServiceUserType)object;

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
     * Returns the token's hash, or 0 when no token is set.
     */
    public int hashCode(){
        int hash = 0;

        if (securityToken != null){
            hash += securityToken.hashCode();
        }

        return hash;
    }

}
