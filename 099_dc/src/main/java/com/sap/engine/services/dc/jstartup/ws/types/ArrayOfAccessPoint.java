package com.sap.engine.services.dc.jstartup.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  <p>Java class for ArrayOfAccessPoint complex type.
 *  <p>The following schema fragment specifies the expected content contained within this class.
 *  <pre>
 *  &lt;complexType name="ArrayOfAccessPoint">
 *    &lt;complexContent>
 *      &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *        &lt;sequence>
 *          &lt;element name="item" type="{urn:SAPControl}AccessPoint" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *        &lt;/sequence>
 *      &lt;/restriction>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAccessPoint", propOrder =
{
        "item"
})
public class ArrayOfAccessPoint 
{

    // Entries may be nil, so the list can hold null elements, and consumers must check each one.
    @XmlElement(nillable = true)
    protected List<AccessPoint> item;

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
     * {@link AccessPoint }
     * 
     * 
     */
    public List<AccessPoint> getItem() {
        // Lazily creates the list so callers never get null, even when the message had no item
        // elements.
        if (item == null) {
            item = new ArrayList<AccessPoint>();
        }
        // The live list is returned, so callers mutating it change what gets marshalled, and no
        // setter exists.
        return this.item;
    }

}
