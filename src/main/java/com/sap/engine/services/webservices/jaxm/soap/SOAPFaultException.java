package com.sap.engine.services.webservices.jaxm.soap;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * SOAPException carrying the parts of a SOAP fault.
 */
public class SOAPFaultException extends SOAPException {

  protected String fcode = null;
  protected String fstring = null;
  protected SOAPElementImpl fdetail = null;
  protected String factor = null;
  protected Throwable fthrowable = null;

  /**
   * Build a new SOAPFaultException with the given <code>faultCode</code>
   * value, <code>faultString</code> message, <code>faultActor</code> string,
   * <code>detail</code> SOAPElement and <code>cause</code> throwable.
   * @param faultCode the <code>faultCode</code> value that indicate the type of
   *                   SOAP fault
   * @param faultString the <code>faultString</code> human readable form of message
   * @param faultActor the <code>faultActor</code> intermediaray or destination endpoint
   * @param fdetail the <code>details</code> element for further information
   * @param cause the original cause of this SOAPException
   */
  public SOAPFaultException(String faultCode, String faultString, String faultActor, SOAPElement fdetail, Throwable cause) {
    super(faultString, cause);
    this.fcode = faultCode;
    this.fstring = faultString;
    // The detail must be a SOAPElementImpl or the cast throws ClassCastException; null is allowed.
    this.fdetail = (SOAPElementImpl) fdetail;
    this.factor = faultActor;
    this.fthrowable = cause;
  }

  /**
   * Build a new SOAPFaultException with the given <code>faultCode</code>
   * value, <code>faultString</code> message, <code>faultActor</code> string and
   * <code>detail</code> SOAPElement.
   * @param faultCode the <code>faultCode</code> value that indicate the type of
   *                   SOAP fault
   * @param faultString the <code>faultString</code> human readable form of message
   * @param faultActor the <code>faultActor</code> intermediaray or destination endpoint
   * @param fdetail the <code>details</code> element for further information
   */
  public SOAPFaultException(String faultCode, String faultString, String faultActor, SOAPElement fdetail) {
    // No cause is given, so fthrowable stays null.
    super(faultString);
    this.fcode = faultCode;
    this.fstring = faultString;
    this.fdetail = (SOAPElementImpl) fdetail;
    this.factor = faultActor;
  }

  /**
   * Build a new SOAPFaultException with the given <code>faultCode</code>
   * value, <code>faultString</code> message, <code>faultActor</code> string and
   * <code>cause</code> throwable.
   * @param faultCode the <code>faultCode</code> value that indicate the type of
   *                   SOAP fault
   * @param faultString the <code>faultString</code> human readable form of message
   * @param faultActor the <code>faultActor</code> intermediaray or destination endpoint
   * @param cause the original cause of this SOAPException
   */
  public SOAPFaultException(String faultCode, String faultString, String faultActor, Throwable cause) {
    super(faultString, cause);
    this.fcode = faultCode;
    this.fstring = faultString;
    this.factor = faultActor;
    this.fdetail = null;
    this.fthrowable = cause;
  }

  /**
   * Build a new SOAPFaultException with the given <code>faultCode</code>
   * value, <code>faultString</code> message, <code>faultActor</code> string
   * @param faultCode the <code>faultCode</code> value that indicate the type of
   *                   SOAP fault
   * @param faultString the <code>faultString</code> human readable form of message
   * @param faultActor the <code>faultActor</code> intermediaray or destination endpoint
   */
  public SOAPFaultException(String faultCode, String faultString, String faultActor) {
    super(faultString);
    fcode = faultCode;
    fstring = faultString;
    factor = faultActor;
    fdetail = null;
  }

  /**
   * Build a new SOAPFaultException with the given <code>faultString</code>
   * string and <code>cause</code> throwable. The <code>faultCode</code>
   * value will be <code>SOAP-ENV:Server</code> and the <code>faultString</code>
   * is used as <code>faultActor</code> too.
   * @param faultString the <code>faultString</code> human readable form of message
   * @param cause the original cause of this SOAPException
   */
  public SOAPFaultException(String faultString, Throwable cause) {
    // The fault string is passed as both message and actor, and the code is fixed to the Server
    // code.
    this("SOAP-ENV:Server", faultString, faultString, cause);
  }

  /**
   * Build a new SOAPFaultException with the given <code>faultString</code> message.
   * The <code>faultCode</code> value will be <code>SOAP-ENV:Server</code>
   * and the <code>faultString</code> is used as <code>faultActor</code> too.
   * @param faultString the <code>faultString</code> human readable form of message
   */
  public SOAPFaultException(String faultString) {
    // Same defaults as above, without a cause.
    this("SOAP-ENV:Server", faultString, faultString);
  }

  /**
   * @return the fault actor
   */
  public String getFaultActor() {
    return factor;
  }

  /**
   * @return the fault code
   */
  public String getFaultCode() {
    return fcode;
  }

  /**
   * @return the fault string
   */
  public String getFaultString() {
    return fstring;
  }

  /**
   * @return the fault detail element, or null if there is none
   */
  public SOAPElement getFaultDetail() {
    return fdetail;
  }

  /**
   * @return the original cause, or null if there is none
   */
  public Throwable getFaultException() {
    return fthrowable;
  }

  /**
  * Builds a SOAP message carrying this fault.
  * @param mfact the factory used to create the message
  * @return the fault message
  * @exception SOAPException if it is not possible to
  *                          create fault message
   */
  public SOAPMessage toSOAPFaultMessage(MessageFactory mfact) throws SOAPException {
    SOAPMessage m = mfact.createMessage();
    SOAPPart sp = m.getSOAPPart();
    SOAPEnvelope se = sp.getEnvelope();
    SOAPBody sb = se.getBody();
    // Assumes the new message already has an envelope with a Body; addFault adds the Fault element
    // to it.
    SOAPFault sf = sb.addFault();
    sf.setFaultCode(fcode);
    sf.setFaultString(fstring);
    // A null actor is still passed on, so the Fault may get an empty faultactor element.
    sf.setFaultActor(factor);
    if (fdetail != null) {
      // The detail element is added inside a new Detail; fails if the fault already had a detail.
      sf.addDetail().addChildElement(fdetail);
    }
    return m;
  }

}
