/*
 * Holds a password value together with an optional type string, both stored as passed. Equality
 * and hashing cover the type as well as the value, so the same text under two different types
 * gives unequal instances.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class PasswordType implements java.io.Serializable {
    private String type;
    private String simpleContent;

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setSimpleContent(String simpleContent){
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent(){
        return simpleContent;
    }

    /**
     * The type is checked before the content. Null matches only null, and both strings are
     * compared case-sensitively.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof PasswordType)){
            return false;
        }

        PasswordType typeInstance = (PasswordType)object;

        if (this.type != null){
            if ( typeInstance.type == null ){
                return false;
            }

            if (!this.type.equals(typeInstance.type)){
                return false;
            }
        }
        else if (typeInstance.type != null){
            return false;
        }

        if (this.simpleContent != null){
            if ( typeInstance.simpleContent == null ){
                return false;
            }

            if (!this.simpleContent.equals(typeInstance.simpleContent)){
                return false;
            }
        }
        else if (typeInstance.simpleContent != null){
            return false;
        }

        return true;
    }

    /**
     * Adds the type and content hashes and skips nulls. Type "a" with content "b" gives 97 + 98 =
     * 195, the same as the reverse.
     */
    public int hashCode(){
        int hash = 0;

        if (type != null){
            hash += type.hashCode();
        }
        if (simpleContent != null){
            hash += simpleContent.hashCode();
        }

        return hash;
    }

}
