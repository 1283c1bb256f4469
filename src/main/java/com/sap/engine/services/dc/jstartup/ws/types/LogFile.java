package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LogFile complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogFile", propOrder = {
    "filename",
    "size",
    "modtime",
    "format"
})
public class LogFile {

    // The name is wrapped in a JAXBElement, so it may be absent, nil or empty, and each case
    // remains distinguishable.
    @XmlElementRef(name = "filename", type = JAXBElement.class)
    protected JAXBElement<String> filename;
    // The size is a long, unlike the int sizes in other types here, so values above 2147483647
    // survive. When the element is absent it reads as 0, which cannot be told apart from an empty
    // file.
    protected long size;
    // The modification time is kept as the raw string from the XML. Nothing here parses it or
    // checks its format.
    @XmlElementRef(name = "modtime", type = JAXBElement.class)
    protected JAXBElement<String> modtime;
    // The format is free text and may be absent. No allowed values are enforced in this class.
    @XmlElementRef(name = "format", type = JAXBElement.class)
    protected JAXBElement<String> format;

    /**
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFilename(JAXBElement<String> value) {
        this.filename = value;
    }

    /**
     * Gets the value of the size property.
     * 
     */
    public long getSize() {
        // This returns 0 when the element is absent. See the field comment above.
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     */
    public void setSize(long value) {
        this.size = value;
    }

    /**
     * Gets the value of the modtime property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getModtime() {
        return modtime;
    }

    /**
     * Sets the value of the modtime property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setModtime(JAXBElement<String> value) {
        this.modtime = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFormat(JAXBElement<String> value) {
        this.format = value;
    }

}
