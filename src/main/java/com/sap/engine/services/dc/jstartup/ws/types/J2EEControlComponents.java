package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for anonymous complex type</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "processName",
    "operation",
    "componentType",
    "componentNames"
})
@XmlRootElement(name = "J2EEControlComponents")
public class J2EEControlComponents {

    // Every field is a JAXBElement, so each of the four elements may be absent or nil
    // independently; a null field omits that element.
    @XmlElementRef(name = "processName", type = JAXBElement.class)
    protected JAXBElement<String> processName;
    @XmlElementRef(name = "operation", type = JAXBElement.class)
    protected JAXBElement<String> operation;
    @XmlElementRef(name = "componentType", type = JAXBElement.class)
    protected JAXBElement<String> componentType;
    // The component names travel as one string; any splitting into several names is left to the
    // receiver, since this class does no parsing.
    @XmlElementRef(name = "componentNames", type = JAXBElement.class)
    protected JAXBElement<String> componentNames;

    /**
     * Gets the value of the processName property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getProcessName() {
        return processName;
    }

    /**
     * Sets the value of the processName property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setProcessName(JAXBElement<String> value) {
        // The element is stored as given, not copied, and its QName must match the name declared
        // for processName or the output will not fit the schema.
        this.processName = value;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setOperation(JAXBElement<String> value) {
        this.operation = value;
    }

    /**
     * Gets the value of the componentType property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getComponentType() {
        return componentType;
    }

    /**
     * Sets the value of the componentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setComponentType(JAXBElement<String> value) {
        this.componentType = value;
    }

    /**
     * Gets the value of the componentNames property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getComponentNames() {
        return componentNames;
    }

    /**
     * Sets the value of the componentNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setComponentNames(JAXBElement<String> value) {
        this.componentNames = value;
    }

}
