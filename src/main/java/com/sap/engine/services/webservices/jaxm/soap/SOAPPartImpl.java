package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.dom.ElementImpl;
import com.sap.engine.lib.xml.parser.DOMParser;
import com.sap.engine.services.webservices.jaxm.soap.accessor.NestedSOAPException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * SOAP part whose DOM is held in one SOAPDocumentImpl; every org.w3c.dom Document method below
 * forwards to that document, and the MIME headers are kept beside it.
 */
public class SOAPPartImpl extends SOAPPart {

  /**
   * Transformer and parser are shared by all instances, so they are only touched inside the static
   * synchronized helpers below.
   */
  private static TransformerFactory factory;
  private static Transformer transformer = null;
  private static DOMParser parser = null;
  private MimeHeaders headers = null;
  private SOAPDocumentImpl document = null;
   
  // Constructor
  public SOAPPartImpl() {
    // Each new part starts with Content-Type text/xml and an envelope that already has a header
    // and a body.
    headers = new MimeHeaders();
    headers.setHeader("Content-Type", "text/xml");
    document = new SOAPDocumentImpl();
  
        createEnvelope();
  }

  /**
   * Builds the envelope, makes it the document element, then adds header and body; init must run
   * first so the children have an owner document and parent.
   */
  private SOAPEnvelope createEnvelope() {
    SOAPEnvelopeImpl en = new SOAPEnvelopeImpl(document);
    ((ElementImpl) en).init("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Envelope", null);
    document.init(en);
    try {
      en.addHeader();
      en.addBody();
    }
    catch (SOAPException x) {
      // The stack trace of the SOAPException becomes the message of an unchecked exception,
      // because the constructor declares none.
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);

      x.printStackTrace(pw);
      String msg = sw.toString();

      pw.close();
      throw new RuntimeException(msg);
    }
    return en;
  }
  
  /**
  * Adds the given MIME header name/value pair to this SOAPPart object's MIME headers.
  * @param name - String MIME header - includes the header name, a colon, and a space.
  * @param value - String MIME header - the header value.
  */
  public void addMimeHeader(String name, String value) {
    headers.addHeader(name, value);
  }

  /**
  * Returns an Iterator over all the Mime Headers in this SOAPPart object.
  * @return - Iterator object over all the MIME headers
  */
  public Iterator getAllMimeHeaders() {
    return headers.getAllHeaders();
  }

  /**
  * Returns the content as a JAXP Source object.
  * @return - javax.xml.transform.Source object
  */
  public Source getContent() throws SOAPException {
    // Serializes the current envelope into memory and returns a fresh stream over those bytes, so
    // later changes to the DOM do not show in an earlier result.
    try {
      DOMSource dom_source = new DOMSource(((DocumentImpl)this.document).getDocumentElement());
      ByteArrayOutputStream byteoutputstream = new ByteArrayOutputStream();
      String sHeader[] = headers.getHeader("Content-Encoding");
      
      // Only the first Content-Encoding value is looked at; gzip there compresses the output, and
      // any other value leaves it plain.
      if ((sHeader != null) && (sHeader.length >= 1) && ("gzip".equals(sHeader[0]))) {
        try {
          GZIPOutputStream os = new GZIPOutputStream(byteoutputstream);
          StreamResult stream_result = new StreamResult(os);

          makeTransform(dom_source, stream_result);
          // finish writes the gzip trailer; without it the bytes from toByteArray would be an
          // incomplete gzip stream.
          os.finish();
        }
        catch (IOException io) {
          throw new SAPSoapException("Unable to open output stream.", io);
        }
      } else {
        StreamResult stream_result = new StreamResult(byteoutputstream);

        makeTransform(dom_source, stream_result);
      }
      return new StreamSource(new ByteArrayInputStream(byteoutputstream.toByteArray()));
    } catch (TransformerException exception) {
      throw new NestedSOAPException("webservices_3704", exception);
    }
  }

  /**
  * Returns the SOAPEnvelope object associated with this SOAPPart object.
  * @return - the envelope, or null if the document element is not a SOAPEnvelope
  */
  public SOAPEnvelope getEnvelope() {
    // After setContent the document element may be any element, so callers must handle null here.
    if (document.getDocumentElement() instanceof SOAPEnvelope) {
      return (SOAPEnvelope) document.getDocumentElement();
    }
    return null;
  }

  /**
  * Returns all the MimeHeader objects whose name matches one of the names in the
  * given array of Strings.
  * @param names - String[] array of names
  * @return - Iterator object over all the MIME headers that match a name in the given array
  */
  public Iterator getMatchingMimeHeaders(String[] names) {
    return headers.getMatchingHeaders(names);
  }

  /**
  * Returns all the values for the specified header as an array of String objects.
  * @param name - the name of the header whose value is being returned.
  * @return - a String[] array including all the values for the specified header.
  */
  public String[] getMimeHeader(String name) {
    return headers.getHeader(name);
  }

  /**
  * Returns all the MimeHeader objects of this SOAPPart Object whose name does not match
  * one of the names in the given array of Strings.
  * @param names - String[] array of names
  * @return - Iterator object over all the MIME headers of this SOAPPart Object that do not
  * match a name in the given array of names. The Iterator object iterates over the MimeHeader
  * objects in the same sequence.
  */
  public Iterator getNonMatchingMimeHeaders(String[] names){
    return headers.getNonMatchingHeaders(names);
  }

  /**
  * Removes all headers in this SOAPPart object.
  */
  public void removeAllMimeHeaders() {
    headers.removeAllHeaders();
  }

  /**
  * Removes a header with the specified name.
  * @param name - String MIME header - includes the header name, a colon, and a space.
  */
  public void removeMimeHeader(String name) {
    headers.removeHeader(name);
  }

  /**
  * Sets the content of the SOAPEnvelope object of the SOAPPart object with the data
  * from the given Source object.
  * @param source - a javax.xml.transform.stream.StreamSource object.
  * @exception SOAPException
  */
  public void setContent(Source source) throws SOAPException {
   // Only a StreamSource is accepted; any other Source fails the cast and is reported as a
   // NestedSOAPException.
   Element root = null;

    try {
      InputStream in = ((StreamSource) source).getInputStream();
      String sHeader[] = headers.getHeader("Content-Encoding");

      // Must match the encoding used by getContent, so that a gzip body written there is read back
      // here.
      if ((sHeader != null) && (sHeader.length >= 1) && ("gzip".equals(sHeader[0]))) {
        in = new GZIPInputStream(in);
      }
      // The parse result replaces the held document; the parser is given the old one through
      // setDocument.
      document = parseDocument(document, in);
      root = document.getDocumentElement();
    } catch (Exception e) {
      throw new NestedSOAPException("webservices_3706", e);
    }
    // An input with no root element is rejected even when parsing did not fail.
    if (root == null) {
      throw new NestedSOAPException("webservices_3705");
    }
  }

  /**
  * Adds the given MIME header name/value pair to this SOAPPart object's MIME headers.
  * If the MIME header already contains an entry for the header name then the new value takes its place.
  * @param name - String MIME header - includes the header name, a colon, and a space.
  * @param value - String MIME header - the header value.
  */
  public void setMimeHeader(String name, String value) {
    headers.setHeader(name, value);
  }
  
  /**
   * The parser is built once with validation and DTD reading off and namespaces on; synchronized
   * because the one parser is shared by all threads.
   */
  private static synchronized SOAPDocumentImpl parseDocument(SOAPDocumentImpl doc, InputStream inputstream) throws Exception {
    if (parser == null) {
      parser = new DOMParser();
      parser.setFeature("http://xml.org/sax/features/validation", false);
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://zalmefen.org/sax/features/read-dtd", false);
    }
    parser.setDocument(doc.init(null));
    return (SOAPDocumentImpl) parser.parse(inputstream);
  }

  /**
   * The transformer is created lazily once and reused; synchronized because a single Transformer
   * must not run two transforms at once.
   */
  private static synchronized void makeTransform(DOMSource dom_source, StreamResult stream_result) throws TransformerException {
    if (transformer == null) {
    factory = new TransformerFactoryImpl();
    transformer = factory.newTransformer();
    }
    transformer.transform(dom_source, stream_result);
  }
  
  /**
   * Returns the part to its start state for reuse: headers back to just Content-Type text/xml, the
   * envelope recycled, and the document root cleared.
   */
  public void reuse() {
    headers.removeAllHeaders();
    headers.setHeader("Content-Type", "text/xml");
    if (getEnvelope() != null) {
      getEnvelope().recycleNode();
    }
    document.init(null);
  }

  /**
   * Writes the SOAP envelope to the given stream.
   */
  public void writeTo(OutputStream outputStream) throws SOAPException{
    try {
      // Writes the envelope only, uncompressed, whatever Content-Encoding says; getEnvelope may be
      // null after setContent.
      DOMSource dom_source = new DOMSource(((SOAPEnvelopeImpl) getEnvelope()));
      StreamResult stream_result = new StreamResult(outputStream);

      makeTransform(dom_source, stream_result);
    } catch (TransformerException exception) {
      throw new NestedSOAPException("webservices_3704", exception);
    }
  }

  /**
   * Wraps this part as a MIME body part; the headers are copied after the data handler is set.
   */
  MimeBodyPart getMimePart() throws SOAPException {
    MimeBodyPart part = new MimeBodyPart();

    try {
      part.setDataHandler(getDataHandler());
    } catch (MessagingException e) {
      throw new NestedSOAPException("webservices_3707", e);
    }
    AttachmentPartImpl.copyMimeHeaders(headers, part);
    return part;
  }

  /**
   * Read-only data source: each getInputStream serializes the envelope again through getContent,
   * and writing is refused.
   */
  DataHandler getDataHandler() {
    return new DataHandler(new DataSource() {
      public String getContentType() {
        return "text/xml";
      }
      
      public InputStream getInputStream() throws IOException {
        try {
          return ((StreamSource)getContent()).getInputStream();
        } catch (SOAPException e) {
          // The DataSource contract allows only IOException, so the SOAPException keeps only its
          // message.
          throw new IOException(e.getMessage());
        }
      }
      
      public String getName() {
        return getContentId();
      }
      
      public OutputStream getOutputStream() throws IOException {
        throw new IOException("Illegal Operation");
      }
    });
  }

  public DocumentType getDoctype() {
    return document.getDoctype();
  }

  public DOMImplementation getImplementation() {
    return document.getImplementation();
  }

  public Element getDocumentElement() {
    return document.getDocumentElement();
  }

  public Element createElement(String tagName) throws DOMException {
    return document.createElement(tagName);
  }

  public DocumentFragment createDocumentFragment() {
    return document.createDocumentFragment();
  }

  public Text createTextNode(String data) {
    return document.createTextNode(data);
  }

  public Comment createComment(String data) {
    return document.createComment(data);
  }

  public CDATASection createCDATASection(String data) throws DOMException {
    return document.createCDATASection(data);
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
    return document.createProcessingInstruction(target, data);
  }

  public Attr createAttribute(String name) throws DOMException {
    return document.createAttribute(name);
  }

  public EntityReference createEntityReference(String name) throws DOMException {
    return document.createEntityReference(name);
  }

  public NodeList getElementsByTagName(String tagname) {
    return document.getElementsByTagName(tagname);
  }

  public Node importNode(Node importedNode, boolean deep) throws DOMException {
    return document.importNode(importedNode, deep);
  }

  public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
    return document.createElementNS(namespaceURI, qualifiedName);
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
    return document.createAttributeNS(namespaceURI, qualifiedName);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
    return document.getElementsByTagNameNS(namespaceURI, localName);
  }

  public Element getElementById(String elementId) {
    return document.getElementById(elementId);
  }

  public String getNodeName() {
    return document.getNodeName();
  }

  public String getNodeValue() throws DOMException {
    return document.getNodeValue();
  }

  public void setNodeValue(String nodeValue) throws DOMException {
    document.setNodeValue(nodeValue);
  }

  public short getNodeType() {
    return document.getNodeType();
  }

  public Node getParentNode() {
    return document.getParentNode();
  }

  public NodeList getChildNodes() {
    return document.getChildNodes();
  }

  public Node getFirstChild() {
    return document.getFirstChild();
  }

  public Node getLastChild() {
    return document.getLastChild();
  }

  public Node getPreviousSibling() {
    return document.getPreviousSibling();
  }

  public Node getNextSibling() {
    return document.getNextSibling();
  }

  public NamedNodeMap getAttributes() {
    return document.getAttributes();
  }

  public Document getOwnerDocument() {
    return document.getOwnerDocument();
  }

  public Node insertBefore(Node newChild, Node refChild) throws DOMException {
    return document.insertBefore(newChild, refChild);
  }

  public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
    return document.replaceChild(newChild, oldChild);
  }

  public Node removeChild(Node oldChild) throws DOMException {
    return document.removeChild(oldChild);
  }

  public Node appendChild(Node newChild) throws DOMException {
    return document.appendChild(newChild);
  }

  public boolean hasChildNodes() {
    return document.hasChildNodes();
  }

  public Node cloneNode(boolean deep) {
    return document.cloneNode(deep);
  }

  public void normalize() {
    document.normalize();
  }

  public boolean isSupported(String feature, String version) {
    return document.isSupported(feature, version);
  }

  public String getNamespaceURI() {
    return document.getNamespaceURI();
  }

  public String getPrefix() {
    return document.getPrefix();
  }

  public void setPrefix(String prefix) throws DOMException {
    document.setPrefix(prefix);
  }

  public String getLocalName() {
    return document.getLocalName();
  }

  public boolean hasAttributes() {
    return document.hasAttributes();
  }

  // The members of DOM level 3, forwarded to the document as well.

  public String getInputEncoding() {
    return document.getInputEncoding();
  }

  public String getXmlEncoding() {
    return document.getXmlEncoding();
  }

  public boolean getXmlStandalone() {
    return document.getXmlStandalone();
  }

  public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
    document.setXmlStandalone(xmlStandalone);
  }

  public String getXmlVersion() {
    return document.getXmlVersion();
  }

  public void setXmlVersion(String xmlVersion) throws DOMException {
    document.setXmlVersion(xmlVersion);
  }

  public boolean getStrictErrorChecking() {
    return document.getStrictErrorChecking();
  }

  public void setStrictErrorChecking(boolean strictErrorChecking) {
    document.setStrictErrorChecking(strictErrorChecking);
  }

  public String getDocumentURI() {
    return document.getDocumentURI();
  }

  public void setDocumentURI(String documentURI) {
    document.setDocumentURI(documentURI);
  }

  public Node adoptNode(Node source) throws DOMException {
    return document.adoptNode(source);
  }

  public DOMConfiguration getDomConfig() {
    return document.getDomConfig();
  }

  public void normalizeDocument() {
    document.normalizeDocument();
  }

  public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
    return document.renameNode(n, namespaceURI, qualifiedName);
  }

  public String getBaseURI() {
    return document.getBaseURI();
  }

  public short compareDocumentPosition(Node other) throws DOMException {
    return document.compareDocumentPosition(other);
  }

  public String getTextContent() throws DOMException {
    return document.getTextContent();
  }

  public void setTextContent(String textContent) throws DOMException {
    document.setTextContent(textContent);
  }

  public boolean isSameNode(Node other) {
    return other == this || document.isSameNode(other);
  }

  public String lookupPrefix(String namespaceURI) {
    return document.lookupPrefix(namespaceURI);
  }

  public boolean isDefaultNamespace(String namespaceURI) {
    return document.isDefaultNamespace(namespaceURI);
  }

  public String lookupNamespaceURI(String prefix) {
    return document.lookupNamespaceURI(prefix);
  }

  public boolean isEqualNode(Node arg) {
    return document.isEqualNode(arg);
  }

  public Object getFeature(String feature, String version) {
    return document.getFeature(feature, version);
  }

  public Object setUserData(String key, Object data, UserDataHandler handler) {
    return document.setUserData(key, data, handler);
  }

  public Object getUserData(String key) {
    return document.getUserData(key);
  }

  // The javax.xml.soap.Node members of SAAJ 1.3. The part is the top of the tree: it has no value
  // and no parent element.

  public String getValue() {
    return null;
  }

  public void setValue(String value) {
    throw new IllegalStateException("A SOAP part has no value.");
  }

  public void setParentElement(SOAPElement parent) throws SOAPException {
    throw new SOAPException("A SOAP part has no parent element.");
  }

  public SOAPElement getParentElement() {
    return null;
  }

  public void detachNode() {
  }

  public void recycleNode() {
  }

}
