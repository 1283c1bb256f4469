/*
 * Names a keystore entry through three optional strings: a view, an alias and a text content. The
 * setters store values as given. Equality and hashing treat the three together, so two instances
 * match only when every field matches.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class KeystoreType implements java.io.Serializable {
    private String view;
    private String alias;
    private String simpleContent;

    public void setView(String view){
        this.view = view;
    }

    public String getView(){
        return view;
    }

    public void setAlias(String alias){
        this.alias = alias;
    }

    public String getAlias(){
        return alias;
    }

    public void setSimpleContent(String simpleContent){
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent(){
        return simpleContent;
    }

    /**
     * Fields are checked in the order view, alias, content, stopping at the first difference. Null
     * matches only null, and each comparison is case-sensitive. Because the test is instanceof, a
     * subclass instance may compare equal to a base one.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof KeystoreType)){
            return false;
        }

        KeystoreType typeInstance = (KeystoreType)object;

        if (this.view != null){
            if ( typeInstance.view == null ){
                return false;
            }

            if (!this.view.equals(typeInstance.view)){
                return false;
            }
        }
        else if (typeInstance.view != null){
            return false;
        }

        if (this.alias != null){
            if ( typeInstance.alias == null ){
                return false;
            }

            if (!this.alias.equals(typeInstance.alias)){
                return false;
            }
        }
        else if (typeInstance.alias != null){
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
     * Sums the non-null field hashes, so swapping the view and alias values does not change the
     * result: view "a" with alias "b" and the reverse both give 97 + 98 = 195.
     */
    public int hashCode(){
        int hash = 0;

        if (view != null){
            hash += view.hashCode();
        }
        if (alias != null){
            hash += alias.hashCode();
        }
        if (simpleContent != null){
            hash += simpleContent.hashCode();
        }

        return hash;
    }

}
