/*
 * Keeps an ordered list of security tokens behind an array-based setter and getter. The setter
 * replaces the whole content. The getter copies the list into a new array on each call, so callers
 * who change that array leave the stored list untouched. Equality and hashing both work on that
 * array.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class AuthenticationType implements java.io.Serializable {
    /**
     * Created in the constructor, so the getter returns an empty array before any set call. It
     * holds only non-null tokens, in the order they were passed to the setter.
     */
    private java.util.ArrayList securityToken;

    public AuthenticationType(){
        securityToken = new java.util.ArrayList();
    }

    /**
     * A null array empties the list, and null entries are dropped, so [t1, null, t2] is stored as
     * [t1, t2] and read back with length 2.
     */
    public void setSecurityToken(com.sap.engine.services.wssec.types.wssp.SecurityTokenType [] securityToken){
        this.securityToken.clear();
        if (securityToken != null){
            for (int i=0; i<securityToken.length; i++){
                if (securityToken[i] != null){
                    this.securityToken.add(securityToken[i]);
                }
            }
        }
    }

    public com.sap.engine.services.wssec.types.wssp.SecurityTokenType [] getSecurityToken(){

        com.sap.engine.services.wssec.types.wssp.SecurityTokenType [] securityTokenArray = new com.sap.engine.services.wssec.types.wssp.SecurityTokenType [securityToken.size()];
        securityToken.toArray(securityTokenArray);

        return securityTokenArray;
    }

    /**
     * Compares element by element, in order. The same tokens in another order, or arrays of
     * different lengths, make the instances unequal.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof AuthenticationType)){
            return false;
        }

        AuthenticationType typeInstance = (AuthenticationType)object;

        com.sap.engine.services.wssec.types.wssp.SecurityTokenType [] thisSecurityToken = this.getSecurityToken();
        com.sap.engine.services.wssec.types.wssp.SecurityTokenType [] typeInstanceSecurityToken = typeInstance.getSecurityToken();

        if (thisSecurityToken != null){
            if ( typeInstanceSecurityToken == null ){
                return false;
            }

            if (thisSecurityToken.length != typeInstanceSecurityToken.length){
                return false;
            }

            for (int i=0; i<thisSecurityToken.length; i++){
                if (thisSecurityToken[i] != null){
                    if (typeInstanceSecurityToken[i] == null){
                        return false;
                    }

                    if (!thisSecurityToken[i].equals(typeInstanceSecurityToken[i])){
                        return false;
                    }
                }
                else if (typeInstanceSecurityToken[i] != null){
                    return false;
                }
            }
        }
        else if (typeInstanceSecurityToken != null){
            return false;
        }

        return true;
    }

    /**
     * Adds the element hashes, so the result does not depend on order. It is 0 when there are no
     * tokens.
     */
    public int hashCode(){

        int hash = 0;

        com.sap.engine.services.wssec.types.wssp.SecurityTokenType [] thisSecurityToken = this.getSecurityToken();

        if (thisSecurityToken != null){
            for (int i=0; i<thisSecurityToken.length; i++){
                if (thisSecurityToken[i] != null){
                    hash += thisSecurityToken[i].hashCode();
                }
            }
        }

        return hash;
    }

}
