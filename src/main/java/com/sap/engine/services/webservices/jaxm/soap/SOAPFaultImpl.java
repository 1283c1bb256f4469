package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.ElementImpl;
import com.sap.engine.services.webservices.jaxm.soap.accessor.NestedSOAPException;

import java.util.Iterator;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * This class represents in DOM terms an element named Fault.
 */
public class SOAPFaultImpl extends SOAPElementImpl implements SOAPFault {

  /**
   * Local name of the FaultCode in a SOAPFault.
   */
  public static final String faultCodeName   = "faultcode";
  
  /**
   * Local name of the FaultString in a SOAPFault.
   */
  public static final String faultStringName = "faultstring";
  
  /**
   * Local name of the FaultActor in a SOAPFault.
   */
  public static final String faultActorName  = "faultactor";
  
  /**
   * Local name of the Detail in a SOAPFault.
   */
  public static final String faultDetailName = "detail";

  /**
   * Creates a fault without an owner document.
   */
  protected SOAPFaultImpl() {
  }

  /**
   * Creates a new SOAP FaultImpl object.
   * @param owner The document that owns the fault.
   */
  protected SOAPFaultImpl(Document owner) {
    setOwnerDocument(owner);
  }

  /**
   * Creates a Detail object and adds it to this SOAPFault object.
   *
   * @return The newly created Detail object.
   * @throws SOAPException if a detail has already been added.
   */
  public Detail addDetail() throws SOAPException {
    // At most one detail per fault; a second call throws instead of returning the existing one.
    DetailImpl existingDetail = (DetailImpl) getDetail();
    if (existingDetail == null) {
      existingDetail = new DetailImpl(getOwnerDocument());
      // The detail is created without a namespace, matching how getFirstElement looks it up by
      // local name only.
      existingDetail.init(null, faultDetailName, null);
      super.appendChild(existingDetail);
    } else {
      throw new NestedSOAPException(  "webservices_3701");
    }
    
    return existingDetail;
  }
  
  /**
   * Returns the Detail object for this SOAPFault object.
   * The Detail object is a container for Detail entries.
   *
   * @return The Detail object. Returns null if no
   *               detail have been added yet.
   */
  public Detail getDetail() {
    return (DetailImpl) getFirstElement(faultDetailName);
  }

  /**
   * Returns the fault actor for this SOAPFault object.
   *
   * @return The fault actor. Returns null if no
   *               actor has been set.
   */
  public String getFaultActor() {
    SOAPElementImpl n = getFirstElement(faultActorName);
    return (n == null) ? null : n.getValue();
  }

  /**
   * Returns the fault code for this SOAPFault object
   * as a String object.
   *
   * @return The fault code as a String object. Returns
   *               null if no code has been set.
   */
  public String getFaultCode() {
    SOAPElementImpl n = getFirstElement(faultCodeName);
    return (n == null) ? null : n.getValue();
  }


  /**
   * Returns the fault string for this SOAPFault object
   * as a String object.
   *
   * @return The fault string as a String object. Returns
   *               null if no string has been set.
   */
  public String getFaultString() {
    SOAPElementImpl n = getFirstElement(faultStringName);
    return (n == null) ? null : n.getValue();
  }


  /**
   * Sets a human readable fault string to this SOAPFault element.
   *
   * @param faultString String with a human-readable fault string.
   * @throws SOAPException
   */
  public void setFaultString(String faultString) throws SOAPException {

    // Reuses the first faultstring child if there is one, so repeated calls overwrite rather than
    // add elements.
    SOAPElementImpl n = getFirstElement(faultStringName);
    if (n == null) {
      n = (SOAPElementImpl) addChildElement(faultStringName);
    }

    n.setValue(faultString);
  }

  /**
   * Sets the fault actor for this SOAPFault object
   * to the given String value.
   *
   * @param faultActor A string value with a fault actor.
   * @throws SOAPException
   */
  public void setFaultActor(String faultActor) throws SOAPException {

    SOAPElementImpl n = getFirstElement(faultActorName);
    if (n == null) {
      n = (SOAPElementImpl) addChildElement(faultActorName);
    }

    n.setValue(faultActor);
  }


  /**
   * Sets the fault code for this SOAPFault object
   * to the given String value.
   *
   * @param faultCode A string value with a fault code.
   * @throws SOAPException.
   */
  public void setFaultCode(String faultCode) throws SOAPException {
    SOAPElementImpl n = getFirstElement(faultCodeName);
    if (n == null) {
      n = (SOAPElementImpl) addChildElement(faultCodeName);
    }

    n.setValue(faultCode);
  }

  /**
   * Sets the faultcode for this SOAPFault object
   * to the given String Name object.
   *
   * @param faultCode Name object.
   * @throws SOAPException.
   */
  public void setFaultCode(Name faultCode) throws SOAPException {
    SOAPElementImpl n = getFirstElement(faultCodeName);
    if (n == null) {
      n = (SOAPElementImpl) addChildElement(faultCodeName);
    }
    // With no namespace URI the qualified name is stored as is, and no xmlns declaration is added.
    if ((faultCode.getURI() == null) || (faultCode.getURI().length() == 0)) {
      n.setValue(faultCode.getQualifiedName());
      return;
    }
    String prefix = faultCode.getPrefix();
    if ((prefix == null) || (prefix.length() == 0)) {
      // A namespaced code without a prefix gets the prefix "NS", declared on the faultcode
      // element, e.g. {urn:x}Client becomes "NS:Client" with xmlns:NS="urn:x".
      prefix = "NS";
    }
    ((ElementImpl) n).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, faultCode.getURI());
    n.setValue(prefix + ":" + faultCode.getLocalName());
  }


  /**
   * Returns the fault code for this SOAPFault object
   * as a Name object.
   *
   * @return a Name representing the faultcode, or null if none is set
   */
  public Name getFaultCodeAsName() {
    SOAPElementImpl n = getFirstElement(faultCodeName);
    if (n == null) {
      return null;
    }
    String value = n.getValue();
    if (value == null) {
      return null;
    }
    String local = DOM.qnameToLocalName(value);
    String prefix = DOM.qnameToPrefix(value);
    // The URI is resolved against the namespace declarations in scope at the faultcode element.
    String uri = DOM.qnameToURI(value, n);
    Name name = new SOAPNameImpl(prefix, local, uri);
    
    return name;
  }


  /**
   * A detail element is appended as a new DetailImpl holding imported
   * copies of its attributes and children; other nodes are appended as is.
   */
  public org.w3c.dom.Node appendChild(org.w3c.dom.Node n) throws org.w3c.dom.DOMException {

    // Only elements whose local name is "detail" are rebuilt; the namespace is not checked.
    if ((n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) && (n.getLocalName().equals(faultDetailName))) {
      
      DetailImpl newDetail = new DetailImpl(getOwnerDocument());
      newDetail.init(null, faultDetailName, null);
      super.appendChild(newDetail);
      
      //copy attributes
      NamedNodeMap nm = n.getAttributes();
      for (int i = 0; i < nm.getLength(); i++ ) {
        // Attributes are imported into this document because the given node may belong to another
        // one.
        newDetail.setAttributeNode((Attr) getOwnerDocument().importNode(nm.item(i), false));
      }
      
      //copy children
      NodeList nl = n.getChildNodes();
      for (int i = 0 ; i < nl.getLength(); i++) {
        // Children are imported deeply rather than moved, so the given node keeps its children.
        newDetail.appendChild(getOwnerDocument().importNode(nl.item(i), true));
      }
      
      return newDetail;

    }

    return super.appendChild(n);
  }

  
  /**
   * Returns the first child element with the given local name.
   */
  private SOAPElementImpl getFirstElement(String elemName) {
    org.w3c.dom.Node n = getFirstChild();
    SOAPElementImpl elm = null;
    for (; n != null; n = n.getNextSibling()) {
      if (n instanceof SOAPElementImpl) {
        elm = (SOAPElementImpl) n;
        // Compares local names only, ignoring namespaces; the first match in document order wins.
        if (elm.getLocalName().equals(elemName)) {
          return elm;
        }
      }
    }
    return null;
  }

  /**
   * Gets the locale associated with this <CODE>Faultstring</CODE>.
   * Returns null if no locale is specified.
   * 
   * @return the Locale assciated with the Fault string
   */
  public Locale getFaultStringLocale() {
    SOAPElementImpl faultString = getFirstElement(faultStringName);
    if (faultString == null) {
      return null;
    }
    String lang = faultString.getAttributeNS("http://www.w3.org/XML/1998/namespace", "lang");
    // The language is split at the first '-', e.g. "en-US" gives Locale("en", "US") and "en" gives
    // Locale("en", "").
    if (lang.length() != 0) {
      int pos = lang.indexOf('-');
      if (pos != -1) {
        String country = lang.substring(pos+1);
        lang = lang.substring(0,pos);
        return new Locale(lang, country);
      }
      return new Locale(lang, "");
    }
    return null;
  }

  /**
   * Sets the faultstring for this SOAPFault object
   * to the given string and localizes it to the given locale.
   *
   * @param faultstring a String giving an Exception message
   * @param locale a java.util.Locale object indicating the native language of the Exception message
   * @throws SOAPException if there was an error setting the Fault string
   */

  public void setFaultString(String faultstring, Locale locale) throws SOAPException {
    SOAPElementImpl faultString = getFirstElement(faultStringName);
    if (faultString == null) {
      faultString = (SOAPElementImpl) addChildElement(faultStringName);
    }
    faultString.setValue(faultstring);
    if (locale != null) {
      String lang = locale.getLanguage();
      if ((locale.getCountry() != null) && (locale.getCountry().length() != 0)) {
        // Written back in the same "lang-country" form that getFaultStringLocale parses.
        lang = lang + "-" + locale.getCountry();
      }
      faultString.setAttributeNS("http://www.w3.org/XML/1998/namespace", "lang", lang);
    }
  }

  public final void recycleNode(){
    NodeList childs = super.getChildNodes();
    int size = childs.getLength();
    for (int i = 0; i < size; i++){
      javax.xml.soap.Node node = (javax.xml.soap.Node) childs.item(i);
      node.recycleNode();      
    }    
  }

  // The QName forms of SAAJ 1.3, done by the Name forms above.

  public void setFaultCode(QName faultCode) throws SOAPException {
    setFaultCode(toName(faultCode));
  }

  public QName getFaultCodeAsQName() {
    Name name = getFaultCodeAsName();
    if (name == null) {
      return null;
    }
    return new QName(name.getURI(), name.getLocalName(), name.getPrefix() == null ? "" : name.getPrefix());
  }

  public boolean hasDetail() {
    return getDetail() != null;
  }

  // Subcodes, reason texts, node and role of a fault are SOAP 1.2; a SOAP 1.1 fault has the
  // faultstring and faultactor.

  public Iterator getFaultSubcodes() {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no subcodes.");
  }

  public void removeAllFaultSubcodes() {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no subcodes.");
  }

  public void appendFaultSubcode(QName subcode) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no subcodes.");
  }

  public Iterator getFaultReasonLocales() throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no reason texts; use getFaultStringLocale.");
  }

  public Iterator getFaultReasonTexts() throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no reason texts; use getFaultString.");
  }

  public String getFaultReasonText(Locale locale) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no reason texts; use getFaultString.");
  }

  public void addFaultReasonText(String text, Locale locale) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no reason texts; use setFaultString.");
  }

  public String getFaultNode() {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no node.");
  }

  public void setFaultNode(String uri) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no node.");
  }

  public String getFaultRole() {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no role; use getFaultActor.");
  }

  public void setFaultRole(String uri) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 faults have no role; use setFaultActor.");
  }
}
