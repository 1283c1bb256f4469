package com.sap.engine.services.dc.jstartup.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  <p>Java class for ArrayOfGCInfo2 complex type.
 *  <p>The following schema fragment specifies the expected content contained within this class.
 *  <pre>
 *  &lt;complexType name="ArrayOfGCInfo2">
 *    &lt;complexContent>
 *      &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *        &lt;sequence>
 *          &lt;element name="item" type="{urn:SAPControl}GCInfo2" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *        &lt;/sequence>
 *      &lt;/restriction>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfGCInfo2", propOrder = {
    "item"
})
public class ArrayOfGCInfo2 {

    // Null GCInfo2 entries are permitted, because the schema marks item as nillable.
    @XmlElement(nillable = true)
    protected List<GCInfo2> item;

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
     * {@link GCInfo2 }
     * 
     * 
     */
    public List<GCInfo2> getItem() {
        // An absent or empty sequence reads as an empty list, never null.
        if (item == null) {
            item = new ArrayList<GCInfo2>();
        }
        // Returns the backing list, so changes made through it are marshalled.
        return this.item;
    }

}
