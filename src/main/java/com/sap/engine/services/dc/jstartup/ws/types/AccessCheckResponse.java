package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  <p>Java class for anonymous complex type.
 *  <p>The following schema fragment specifies the expected content contained within this class.
 *  <pre>
 *  &lt;complexType>
 *    &lt;complexContent>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AccessCheckResponse")
public class AccessCheckResponse {


}
