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
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="session" type="ArrayOfJ2EEWebSession2" minOccurs="0"/>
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
    "session"
})
@XmlRootElement(name = "J2EEGetWebSessionList2Response")
public class J2EEGetWebSessionList2Response {

    // Optional element (minOccurs 0), so it is wrapped: a null field leaves out the session
    // element, which differs from sending an empty ArrayOfJ2EEWebSession2.
    @XmlElementRef(name = "session", type = JAXBElement.class)
    protected JAXBElement<ArrayOfJ2EEWebSession2> session;

    /**
     * Gets the value of the session property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfJ2EEWebSession2 }{@code >}
     *     
     */
    public JAXBElement<ArrayOfJ2EEWebSession2> getSession() {
        // May return null when the response had no session element; callers must check before
        // calling getValue().
        return session;
    }

    /**
     * Sets the value of the session property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfJ2EEWebSession2 }{@code >}
     *     
     */
    public void setSession(JAXBElement<ArrayOfJ2EEWebSession2> value) {
        // The element name carried in the JAXBElement is what gets written, so it must match
        // "session" for the schema's sequence.
        this.session = value;
    }

}
