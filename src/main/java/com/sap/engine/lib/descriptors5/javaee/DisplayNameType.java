package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Java class for display-nameType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="display-nameType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://java.sun.com/xml/ns/javaee>string">
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang"/>
 *       &lt;attribute name="id" type="&lt;http://www.w3.org/2001/XMLSchema>ID" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class DisplayNameType extends String implements Serializable, IdenticObject {

	/**
     * Sets the value of the lang property.
     * 
     * @param lang
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setLang(Object lang) {
        this.lang = lang;
    }

    /**
     * Gets the value of the lang property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getLang() {
        return lang;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param id
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setId(java.lang.String id) {
        this.id = id;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getId() {
        return id;
    }
    
    
    private Object lang;
    private java.lang.String id;    
    
    /**
     * Equal only when the base value, lang and id all match; a null lang or id matches only
     * another null lang or id.
     */
    public boolean equals(Object o) {
        // The base comparison runs first, so a different base value returns false before the type
        // is checked.
        if(!super.equals(o)){
            return false;
        }
        if(o == null){
            return false;
        }
        // Subclass instances pass this check and are compared on the same two fields.
        if(!(o instanceof DisplayNameType)){
         return false;
        }
        DisplayNameType tmp = (DisplayNameType)o;
        if(this.lang != null){
            if(tmp.lang == null){
                return false;
            } else {
                if(!this.lang.equals(tmp.lang) ){
                    return false;
                }
            }
        } else {
            if(tmp.lang != null){
                return false;
            }
        }
        if(this.id != null){
            if(tmp.id == null){
                return false;
            } else {
                if(!this.id.equals(tmp.id) ){
                    return false;
                }
            }
        } else {
            if(tmp.id != null){
                return false;
            }
        }

        return true;
    }

    /**
     * Sums the base hash and the non-null field hashes, so objects that are equal under equals get
     * equal hashes. For example, base 10, lang 3 and id 5 give 18; the int addition wraps on
     * overflow.
     */
    public int hashCode() {
        int hc = super.hashCode();
        if(this.lang != null){
            hc += this.lang.hashCode();
        }
        if(this.id != null){
            hc += this.id.hashCode();
        }

        return hc;
    }


    /**
     * Returns the superclass value; it does not read the id field set by setId.
     */
    public java.lang.String get__ID() {
		return super.get__ID();
	}
}
