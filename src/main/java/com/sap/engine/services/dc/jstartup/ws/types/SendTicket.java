package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "proof",
    "challenge"
})
@XmlRootElement(name = "SendTicket")
public class SendTicket {

    // The element is mandatory in the schema but not enforced at runtime. It is passed through as
    // given.
    @XmlElement(required = true)
    protected String proof;
    // The challenge is mandatory in the schema. It is carried unchanged, and nothing here checks
    // it against the value in RequestTicket.
    @XmlElement(required = true)
    protected String challenge;

    /**
     * Gets the value of the proof property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProof() {
        return proof;
    }

    /**
     * Sets the value of the proof property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProof(String value) {
        this.proof = value;
    }

    /**
     * Gets the value of the challenge property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChallenge() {
        return challenge;
    }

    /**
     * Sets the value of the challenge property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChallenge(String value) {
        this.challenge = value;
    }

}
