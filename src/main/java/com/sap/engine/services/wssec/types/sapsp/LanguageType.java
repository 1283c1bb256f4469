/*
 * Holds one optional language string and gives instances value equality and hashing based on that
 * string.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class LanguageType implements java.io.Serializable {
    private String simpleContent;

    public void setSimpleContent(String simpleContent){
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent(){
        return simpleContent;
    }

    /**
     * Null and anything that is not an instance are unequal. Otherwise both values must be unset,
     * or both set and equal by case-sensitive String.equals.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof LanguageType)){
            return false;
        }

        LanguageType typeInstance = (LanguageType)object;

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
     * Returns the string's hash, or 0 when unset; for "a" this gives 97.
     */
    public int hashCode(){
        int hash = 0;

        if (simpleContent != null){
            hash += simpleContent.hashCode();
        }

        return hash;
    }

}
