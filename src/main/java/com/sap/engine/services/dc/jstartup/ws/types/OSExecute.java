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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "command",
    "async",
    "timeout",
    "protocolfile"
})
@XmlRootElement(name = "OSExecute")
public class OSExecute {

    // required=true marks the element mandatory in the schema. JAXB does not reject a missing
    // element on unmarshal by default, so this field can still be null.
    @XmlElement(required = true)
    protected String command;
    // The flag is an int, not a boolean. Any nonzero value passes through unchanged, and an absent
    // element reads as 0.
    protected int async;
    // An absent element reads as 0. What 0 means to the receiver is not decided in this class.
    protected int timeout;
    // This element is optional. A null field means it is left out of the request entirely.
    @XmlElementRef(name = "protocolfile", type = JAXBElement.class)
    protected JAXBElement<String> protocolfile;

    /**
     * Gets the value of the command property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommand() {
        return command;
    }

    /**
     * Sets the value of the command property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommand(String value) {
        this.command = value;
    }

    /**
     * Gets the value of the async property.
     * 
     */
    public int getAsync() {
        return async;
    }

    /**
     * Sets the value of the async property.
     * 
     */
    public void setAsync(int value) {
        this.async = value;
    }

    /**
     * Gets the value of the timeout property.
     * 
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets the value of the timeout property.
     * 
     */
    public void setTimeout(int value) {
        this.timeout = value;
    }

    /**
     * Gets the value of the protocolfile property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getProtocolfile() {
        return protocolfile;
    }

    /**
     * Sets the value of the protocolfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setProtocolfile(JAXBElement<String> value) {
        this.protocolfile = value;
    }

}
