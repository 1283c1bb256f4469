package com.sap.engine.interfaces.webservices.runtime.soaphttp;

/**
 * Gives access to the parts of a SOAP fault as separate strings, so that callers need not parse
 * the combined {namespaceURI}localName form or walk the fault element. The leading underscore on
 * each method marks it for runtime use only, not for user applications.
 */
public interface ISoapFaultException  {

  /**
   * This method gets faultCode -javavax.xml.soap.Name.getLocalName() 
   * (part of SOAPFaultElement). It is separated from format
   * \\{namespaceURI\\}localName. This method is not to be used by user
   * application .
   * 
   * @return faultCode as String.       
   */
  public String _getFaultCode();

  /**
   * This method gets faultCodeNamespace -javavax.xml.soap.Name.getURI() 
   * (part of SOAPFaultElement). It is separated from format
   * \\{namespaceURI\\}localName. This method is not to be used by user
   * application .
   * 
   * @return faultCodeNamespace as String.       
   */
  public String _getFaultCodeNS();  
  
  /**
   * This method gets faultString (part of javax.xml.soap.SOAPFault). It is separated from
   * SOAPFaultElement containing it.
   * This method is not to be used by user application .
   * 
   * @return faultString as java.lang.String.       
   */
  public String _getFaultString();
  
  /**
   * This method gets xml:lang of the SOAPfault (part of javax.xml.soap.SOAPFault).
   * It is separated from SOAPFaultElement containing it (javax.xml.soap.SOAPElement.getAttribute(javax.xml.soap.Name.getURI())).
   *   
   * This method is not to be used by user application .
   * 
   * @return faultStringLang as java.lang.String.       
   */
  public String _getFaultStringLang();  
  
  
  /**
   * This method gets faultActor (part of javax.xml.soap.SOAPFault). It is separated from
   * SOAPFaultElement containing it.
   * This method is not to be used by user application .
   * 
   * @return faultActor as java.lang.String.       
   */
  public String _getFaultActor();

}
