package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="lines" type="ArrayOfString"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "lines"
})
@XmlRootElement(name = "J2EEGetThreadCallStackResponse")
public class J2EEGetThreadCallStackResponse {

    // Held as a JAXBElement because the element is optional (minOccurs 0): null means the element
    // is left out entirely, while a JAXBElement with a null value can still be written as an
    // element.
    @XmlElementRef(name = "name", type = JAXBElement.class)
    protected JAXBElement<String> name;
    // Marked required, but nothing here enforces it; a null list still reaches the marshaller as
    // is.
    @XmlElement(required = true)
    protected ArrayOfString lines;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setName(JAXBElement<String> value) {
        // Stores the wrapper as given; the element name and namespace inside the JAXBElement
        // decide what is written, not this field's name.
        this.name = value;
    }

    /**
     * Gets the value of the lines property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getLines() {
        return lines;
    }

    /**
     * Sets the value of the lines property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setLines(ArrayOfString value) {
        // Stores the reference without copying, so later changes to the ArrayOfString show up in
        // this response.
        this.lines = value;
    }

}
