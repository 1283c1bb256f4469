package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "snapshot"
})
@XmlRootElement(name = "ReadSnapshotResponse")
public class ReadSnapshotResponse {

    // The byte array maps to base64Binary in the XML by JAXB default. Null means the element is
    // absent, which differs from an empty array.
    @XmlElementRef(name = "snapshot", type = JAXBElement.class)
    protected JAXBElement<byte[]> snapshot;

    /**
     * Gets the value of the snapshot property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public JAXBElement<byte[]> getSnapshot() {
        // This returns the same byte array it holds, not a copy. Changing its contents changes
        // this object.
        return snapshot;
    }

    /**
     * Sets the value of the snapshot property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public void setSnapshot(JAXBElement<byte[]> value) {
        this.snapshot = value;
    }

}
