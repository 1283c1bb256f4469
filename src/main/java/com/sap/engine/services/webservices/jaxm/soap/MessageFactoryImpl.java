package com.sap.engine.services.webservices.jaxm.soap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * This class defines a factory for creating new SOAPMessage objects.
 */
public class MessageFactoryImpl extends MessageFactory {

  /**
   * Creates a new and empty SOAPMessage object.
   */
  public SOAPMessage createMessage() throws SOAPException {
    return new SOAPMessageImpl();
  }

  /**
   * Creates a new SOAPMessage object with the data from the given InputStream object.
   * The Content-Type is set to "text/xml".
   */
  public SOAPMessage createMessage(InputStream in) throws java.io.IOException, SOAPException {
    // The stream-only overload always sets Content-Type to text/xml, so content in any other type,
    // including multipart, will not be announced to the parser.
    MimeHeaders ct = new MimeHeaders();
    ct.setHeader("Content-Type", "text/xml");
    return createMessage(ct, in);
  }

  /**
   * Internally creates a new SOAPMessage object from the headers in the given
   * MimeHeaders object and the content from the given InputStream object.
   * @param headers MIME headers;
   * @param in the input stream;
   */
  public SOAPMessage createMessage(MimeHeaders headers, InputStream in) throws IOException,
          SOAPException {
    return new SOAPMessageImpl(headers, in);
  }
  

  /**
   * Stand-alone check: it selects this factory through the javax.xml.soap.MessageFactory system
   * property, builds nested elements that share prefix "a", prints the in-scope prefixes and
   * writes the message to stdout.
   */
  public static void main(String[] args) throws Exception{
    System.out.println(" Alex Test"); 
    System.setProperty("javax.xml.soap.MessageFactory", "com.sap.engine.services.webservices.jaxm.soap.MessageFactoryImpl");
    MessageFactory mf = MessageFactory.newInstance();

    SOAPMessage message = mf.createMessage();
    SOAPPart part = message.getSOAPPart();
      
    SOAPEnvelope envelope = part.getEnvelope();
      
    SOAPBody body = envelope.getBody();
    SOAPElement e1 = body.addChildElement("Element", "a", "AnyURI");
    SOAPElement el = e1.addChildElement("Element2", "a", "AnyURI");
    System.out.println("The SOAP Message");
    Iterator np = el.getNamespacePrefixes();
    System.out.println("List of namespaces for element "+el.getElementName().getQualifiedName());
    while(np.hasNext()) {
      String prefix = (String)np.next();
      String uri = el.getNamespaceURI(prefix);
      System.out.println("Prefix: "+prefix+", URI: "+uri);
    }

    System.out.println("Finished");
    message.writeTo(System.out);
  }
  
}
