package com.sap.engine.services.webservices.wsil;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.services.webservices.jaxm.soap.SOAPDocumentImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.wsil.descriptors.Inspection;
import com.sap.engine.services.webservices.wsil.descriptors.sap.SapWS;
import com.sap.engine.services.webservices.wsil.descriptors.sapdesc.p5.SapWSdescriptionType;
import com.sap.engine.services.webservices.wsil.descriptors.wsiluddi.ServiceDescription;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPElement;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Provides a parser for WSIL objects.
 *
 */
public class WSILParser {
  public static final String NS_WSIL = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  public static final String NS_WSDL = "http://schemas.xmlsoap.org/wsdl/";
  public static final String NS_SAP_WSIL = "http://www.sap.com/ws/inspection/";
  public static final String NS_SAP_WSIL_DESCRIPTION = "http://www.sap.com/ws/2006/01/inspection/";
  public static final String NS_UDDI_WSIL = "http://schemas.xmlsoap.org/ws/2001/10/inspection/uddiv2/";
  public static final String NS_REF_UDDI_2 = "urn:uddi-org:api_v2";

  /**
   * Cached on first use by the ternaries below; a race between threads at worst runs classForName
   * twice and stores the same Class.
   */
  static Class wsilParserClass;
  static Class inspectionClass;
  static Class sapWSClass;
  static Class sapWSdescriptionTypeClass;
  static Class serviceDescriptionClass;

  /**
   * Resolves typesXML through the loader of objClass, so the resource has to sit beside the
   * generated classes. The caller keeps ownership of "in", which is never closed here.
   */
  private static Object load(InputStream in, String typesXML, Class objClass, QName qname) throws IOException, TypeMappingException {
    XMLMarshaller marshaller = new XMLMarshaller();
    ClassLoader currentLoader = objClass.getClassLoader();
    InputStream typesXml = currentLoader.getResourceAsStream(typesXML);
    // A missing mapping file is reported as IOException instead of failing later inside the
    // marshaller.
    if (typesXml == null) throw new IOException("Unable to find types.xml in classloader, searched resource is: " + typesXML);
    marshaller.init(typesXml, currentLoader);
    // The mapping stream is closed only after init has read it; an exception from init leaves it
    // open.
    typesXml.close();
    return marshaller.unmarshal(objClass, qname, in);

  }

  /**
   * Unlike load, this resolves typesXML through the WSILParser loader, so the descriptor packages
   * must be visible to that loader.
   */
  private static void save(Object obj, OutputStream output, String typesXML, QName qname, boolean indent) throws IOException, TypeMappingException {
    XMLMarshaller marshaller = new XMLMarshaller();
    marshaller.setIndent(indent);
    // Fixed prefixes so that output uses the same stable names, for example "wsil" for the
    // inspection namespace, instead of generated ones.
    marshaller.setDefaultNamespaceMapping(WSILParser.NS_WSIL, "wsil");
    marshaller.setDefaultNamespaceMapping(WSILParser.NS_SAP_WSIL, "sapwsil");
    marshaller.setDefaultNamespaceMapping(WSILParser.NS_SAP_WSIL_DESCRIPTION, "sapwsdesc");
    marshaller.setDefaultNamespaceMapping(WSILParser.NS_UDDI_WSIL, "uddiwsil");
    // The class is looked up by name rather than by WSILParser.class, and the result is cached in
    // wsilParserClass.
    ClassLoader currentLoader = (wsilParserClass != null ? wsilParserClass : (wsilParserClass = classForName("com.sap.engine.services.webservices.wsil.WSILParser"))).getClassLoader();
    InputStream typesXml = currentLoader.getResourceAsStream(typesXML);
    if (typesXml == null) throw new IOException("Unable to find types.xml in classloader, searched resource is: " + typesXML);
    marshaller.init(typesXml, currentLoader);
    typesXml.close();
    marshaller.marshal(obj, qname, output);

  }

  /**
   * Parse Inspection document and load it in memory
   *
   * @param in the input from which the Inspection's document byte stream is to be read
   * @return inspection that is memory representation of the parsed document.
   * @exception IOException If some I/O error occurs
   * @exception TypeMappingException if mapping of some of the data in the document fails
   */
  public static Inspection loadInspection(InputStream in) throws IOException, TypeMappingException {
    // The QName has to match the document's root element, inspection in NS_WSIL.
    return (Inspection) load(in, "com/sap/engine/services/webservices/wsil/descriptors/types.xml", inspectionClass != null ? inspectionClass : (inspectionClass = classForName("com.sap.engine.services.webservices.wsil.descriptors.Inspection")), new QName(WSILParser.NS_WSIL, "inspection"));
  }

  /**
   * Saves Inspection document to the given output.
   *
   * @param inspection the inspection that is to be saved
   * @param out output stream where to store the inspection
   * @exception IOException If some I/O error occurs
   * @exception TypeMappingException if mapping of some of the data in the document fails
   */
  public static void saveInspection(Inspection inspection, OutputStream out) throws IOException, TypeMappingException {
    // Output is always indented; the SOAPElement path in toSOAPElement saves without indentation.
    save(inspection, out, "com/sap/engine/services/webservices/wsil/descriptors/types.xml", new QName(WSILParser.NS_WSIL, "inspection"), true);
  }

  /**
   * Parse sapWS document and load it in memory
   *
   * @param soapEl the input from which the sapWS's document byte stream is to be read
   * @return the memory representation of the parsed document.
   * @exception TypeMappingException if mapping of some of the data in the document fails
   */
  public static SapWS loadSapWS(SOAPElement soapEl) throws TypeMappingException, TransformerException, IOException {
    // The element is serialized to bytes and parsed again, because the marshaller reads only
    // streams.
    InputStream in = fromSOAPElement(soapEl);
    SapWS sapWS = (SapWS) load(in, "com/sap/engine/services/webservices/wsil/descriptors/sap/types.xml", sapWSClass != null ? sapWSClass : (sapWSClass = classForName("com.sap.engine.services.webservices.wsil.descriptors.sap.SapWS")), new QName(WSILParser.NS_SAP_WSIL, "sapWS"));
    // Not reached if load throws; that is harmless here because the stream only wraps a byte
    // array.
    in.close();
    return sapWS;
  }
  
  /**
   * Parse sapWSdescription document and load it in memory
   *
   * @param soapEl the input from which the sapWSdescription's document byte stream is to be read
   * @return the memory representation of the parsed document.
   * @exception TypeMappingException if mapping of some of the data in the document fails
   */
  public static SapWSdescriptionType loadSapWSdescriptionType(SOAPElement soapEl) throws TypeMappingException, TransformerException, IOException {
    InputStream in = fromSOAPElement(soapEl);
    // This type is in the sapdesc.p5 package, but its types.xml is looked up one level higher in
    // sapdesc.
    SapWSdescriptionType sapWSdescriptionType = (SapWSdescriptionType) load(in, "com/sap/engine/services/webservices/wsil/descriptors/sapdesc/types.xml", sapWSdescriptionTypeClass != null ? sapWSdescriptionTypeClass : (sapWSdescriptionTypeClass = classForName("com.sap.engine.services.webservices.wsil.descriptors.sapdesc.p5.SapWSdescriptionType")), new QName(WSILParser.NS_SAP_WSIL_DESCRIPTION, "sapWSdescription"));
    in.close();
    return sapWSdescriptionType;
  }

  public static SOAPElement toSOAPElement(SapWS sapWS) throws TypeMappingException, ParserConfigurationException, SAXException, IOException {
    return toSOAPElement(sapWS, "com/sap/engine/services/webservices/wsil/descriptors/sap/types.xml", new QName(WSILParser.NS_SAP_WSIL, "sapWS"));
  }

  public static SOAPElement toSOAPElement(SapWSdescriptionType sapWSdescriptionType) throws TypeMappingException, ParserConfigurationException, SAXException, IOException {
    return toSOAPElement(sapWSdescriptionType, "com/sap/engine/services/webservices/wsil/descriptors/sapdesc/types.xml", new QName(WSILParser.NS_SAP_WSIL_DESCRIPTION, "sapWSdescription"));
  }

  /**
   * Parse uddiServiceDescription document and load it in memory
   *
   * @param soapEl the soapEl from which to load the uddiServiceDescription's document byte stream
   * @return the memory representation of the parsed document.
   * @exception TypeMappingException if mapping of some of the data in the document fails
   */
  public static ServiceDescription loadUDDI(SOAPElement soapEl) throws TypeMappingException, TransformerException, IOException {
    InputStream in = fromSOAPElement(soapEl);
    ServiceDescription service = (ServiceDescription) load(in, "com/sap/engine/services/webservices/wsil/descriptors/wsiluddi/types.xml", serviceDescriptionClass != null ? serviceDescriptionClass : (serviceDescriptionClass = classForName("com.sap.engine.services.webservices.wsil.descriptors.wsiluddi.ServiceDescription")), new QName(WSILParser.NS_UDDI_WSIL, "serviceDescription"));
    in.close();
    return service;
  }

  public static SOAPElement toSOAPElement(ServiceDescription service) throws TypeMappingException, ParserConfigurationException, SAXException, IOException {
    return toSOAPElement(service, "com/sap/engine/services/webservices/wsil/descriptors/wsiluddi/types.xml", new QName(WSILParser.NS_UDDI_WSIL, "serviceDescription"));
  }

  /**
   * Uses an identity transformer to write the element's DOM to bytes; the whole document is held
   * in memory twice.
   */
  private static InputStream fromSOAPElement(SOAPElement soapEl) throws TransformerException, IOException {
    TransformerFactory factory = new TransformerFactoryImpl();
    Transformer tr = factory.newTransformer();
    DOMSource source = new DOMSource((Node) soapEl);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    tr.transform(source, new StreamResult(out));
    byte bytes[] = out.toByteArray();
    out.close();
    return new ByteArrayInputStream(bytes);
  }

  /**
   * Round trip of object to XML bytes, then to DOM, then to SOAP. The parse must be namespace
   * aware or the qualified names written by save would be lost in the SOAP element.
   */
  private static SOAPElement toSOAPElement(Object obj, String typesXML, QName qname) throws TypeMappingException, ParserConfigurationException, SAXException, IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    save(obj, out, typesXML, qname, false);
    byte bytes[] = out.toByteArray();
    out.close();
    InputStream in = new ByteArrayInputStream(bytes);
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document doc = builder.parse(in);
    Element element = doc.getDocumentElement();
    return SerializationUtil.convertDomToSoap(element, new SOAPDocumentImpl());
  }

  /**
   * A missing generated class is a packaging error, so the checked exception is rethrown as an
   * Error carrying the original message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
