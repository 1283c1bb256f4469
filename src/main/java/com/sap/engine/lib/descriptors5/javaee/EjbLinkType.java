package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Java class for ejb-linkType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ejb-linkType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://java.sun.com/xml/ns/javaee>string">
 *       &lt;attribute name="id" type="&lt;http://www.w3.org/2001/XMLSchema>ID" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class EjbLinkType extends String implements Serializable, IdenticObject {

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
    
    
    private java.lang.String id;    
    
    /**
     * Equal only when the base value and id both match; a null id matches only another null id.
     */
    public boolean equals(Object o) {
        if(!super.equals(o)){
            return false;
        }
        if(o == null){
            return false;
        }
        // Subclass instances pass this check and are compared on id as well.
        if(!(o instanceof EjbLinkType)){
         return false;
        }
        EjbLinkType tmp = (EjbLinkType)o;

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
     * Adds the id hash to the base hash, so equal objects get equal hashes. For example, base 10
     * and id 5 give 15; the int addition wraps on overflow.
     */
    public int hashCode() {
        int hc = super.hashCode();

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
