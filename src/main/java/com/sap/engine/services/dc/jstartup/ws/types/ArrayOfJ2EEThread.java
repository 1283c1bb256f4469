package com.sap.engine.services.dc.jstartup.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  <p>Java class for ArrayOfJ2EEThread complex type.
 *  <p>The following schema fragment specifies the expected content contained within this class.
 *  <pre>
 *  &lt;complexType name="ArrayOfJ2EEThread">
 *    &lt;complexContent>
 *      &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *        &lt;sequence>
 *          &lt;element name="item" type="{urn:SAPControl}J2EEThread" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *        &lt;/sequence>
 *      &lt;/restriction>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJ2EEThread", propOrder = {
    "item"
})
public class ArrayOfJ2EEThread {

    // Items are nillable, so null entries can appear in the list.
    @XmlElement(nillable = true)
    protected List<J2EEThread> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link J2EEThread }
     * 
     * 
     */
    public List<J2EEThread> getItem() {
        // An absent item sequence becomes an empty list on the first call, never null.
        if (item == null) {
            item = new ArrayList<J2EEThread>();
        }
        // Returns the backing list itself; adding or removing entries changes this object's
        // content.
        return this.item;
    }

}
