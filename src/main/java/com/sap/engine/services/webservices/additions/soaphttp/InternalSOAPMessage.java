package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.lib.xml.util.DOMSerializer;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.engine.services.webservices.tools.ReferenceByteArrayOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class representing an SOAP message. It implements <code>RawMessage </code>
 * interface,so it could be passed to binding module.
 * 
 */
public class InternalSOAPMessage implements RawMessage {

  /**
   * Signs that message mode is deserialization.
   */
  public final static int DESERIALIZATION_MODE = 1;

  /**
   * Signs that message mode is serialization.
   */
  public final static int SERIALIZATION_MODE = 2;

  /**
   * SOAP message namespace prefix.
   */
  public final static String SOAPENV_PREFIX = "SOAP-ENV";

  /**
   * XMLSchema namespace prefix.
   */
  public final static String XS_PREFIX = "xs";

  /**
   * XMLSchema instance namespace prefix.
   */
  public final static String XSI_PREFIX = "xsi";

  /**
   * Initial capacity of the body buffer, and the capacity it gets again when clearState() replaces
   * an oversized buffer.
   */
  private final static int BUFFER_SIZE = 1024;

  /**
   * clearState() keeps the body buffer for reuse only while it holds at most this many bytes
   * (8192); a larger buffer is replaced so one big message does not pin its memory in a reused
   * instance.
   */
  private final static int MAX_BUFFER_SIZE = 8 * 1024;

  private final static String BODYTAG = "Body";

  private final static String HEADERTAG = "Header";

  private final static String ENVELOPE = "Envelope";

  private final static String VERSION_MISMATCH = "VersionMismatch";

  /**
   * Fixed envelope start tag that declares the SOAP-ENV, xs and xsi prefixes. writeMessage() sends
   * it as is, and buildBodyDOMFromByteArray() wraps the body bytes in it so they can be parsed
   * with those prefixes bound.
   */
  private final static byte[] STARTENVELOPE_TAG = 
    ("<" + SOAPENV_PREFIX + ":" + ENVELOPE + " " + "xmlns:" + SOAPENV_PREFIX + "=\""
      + "http://schemas.xmlsoap.org/soap/envelope/" + "\" " + "xmlns:" + XS_PREFIX + "=\""
      + "http://www.w3.org/2001/XMLSchema" + "\" " + "xmlns:" + XSI_PREFIX + "=\""
      + "http://www.w3.org/2001/XMLSchema-instance" + "\" " + ">").getBytes();

  private final static byte[] ENDENVELOPE_TAG = 
    ("</" + SOAPENV_PREFIX + ":" + ENVELOPE + ">").getBytes();

  private final static byte[] STARTHEADER_TAG = 
    ("<" + SOAPENV_PREFIX + ":" + HEADERTAG + ">").getBytes();

  private final static byte[] ENDHEADER_TAG = 
    ("</" + SOAPENV_PREFIX + ":" + HEADERTAG + ">").getBytes();

  /**
   * Namespace URI to prefix map handed to the writer on every init, so body content written
   * through it uses the same prefixes that STARTENVELOPE_TAG declares.
   */
  private static final Hashtable defaultPrefixes = new Hashtable();

  static {
    defaultPrefixes.put("http://schemas.xmlsoap.org/soap/envelope/", SOAPENV_PREFIX);
    defaultPrefixes.put("http://www.w3.org/2001/XMLSchema", XS_PREFIX);
    defaultPrefixes.put("http://www.w3.org/2001/XMLSchema-instance", XSI_PREFIX);
  }

  private static DocumentBuilderFactory builderFactory;

  static {
    builderFactory = new DocumentBuilderFactoryImpl();
    // Namespace awareness is needed because the body, header and envelope elements are matched and
    // created by namespace URI.
    builderFactory.setNamespaceAware(true);
  }

  private ArrayList headers;

  private Element soapBody;

  private Element soapEnvelope;

  private XMLTokenReader reader;

  private XMLTokenWriterImpl writer;

  private DOMSerializer domSerializer;

  private ReferenceByteArrayOutputStream bodyByteArrayBuffer;

  private boolean isBodyDOMbuilt = false;

  private boolean isEnvelopeDOMbuilt = false;

  private int messageMode;

  private String bodyWrapperQName;

  private String bodyWrapperUri;

  private boolean isBodyWrapperRead;

  private Document document;

  private Attributes bodyAttrs;

  private Attributes bodyWrapperAttrs;

  private Attributes soapEnvelopeAttrs;

  private String soapEnvelopeQName;

  private Attributes soapHeaderAttrs;

  private String soapHeaderQName;

  private String soapBodyQName;

  /**
   * Default constructor
   */
  public InternalSOAPMessage() {
    headers = new ArrayList();
    isBodyDOMbuilt = false;
    isBodyWrapperRead = false;
    messageMode = 0; // no mode

    // serialization mode only
    writer = new XMLTokenWriterImpl();
    // deserialization mode only
    reader = new XMLTokenReaderImpl();

    // serialization and deserialization mode
    bodyByteArrayBuffer = new ReferenceByteArrayOutputStream(BUFFER_SIZE);
    // The writer is bound to the buffer object itself. Whenever the buffer is replaced, the writer
    // must be initialised again or it keeps writing into the old buffer.
    initWriter();

    // general
    domSerializer = new DOMSerializer();
    domSerializer.setOutputProperty("omit-xml-declaration", "yes");
    domSerializer.setOutputProperty("indent", "no");
  }

  /**
   * Contructs SOAP message around an already built SOAP body.
   * 
   * @param soapBody
   */
  public InternalSOAPMessage(SOAPBody soapBody) {
    // This constructor sets only the body. headers, writer, reader, buffer and serializer stay
    // null, so the mode setup, header and write methods fail on such an instance.
    this.soapBody = (Element) soapBody;
    isBodyDOMbuilt = true;
  }

  /**
   * Marks this object mode as "serialization mode". Prepare object for
   * serialization mode.
   * 
   * @return the writer for the SOAP body content
   */
  public XMLTokenWriter initSerializationMode() {
    // Resets all per-message state so one instance can be reused across messages. Body output
    // written through the returned writer collects in bodyByteArrayBuffer.
    messageMode = SERIALIZATION_MODE;
    headers.clear();
    soapBody = null;
    isBodyDOMbuilt = false;
    isBodyWrapperRead = false;
    isEnvelopeDOMbuilt = false;
    soapEnvelope = null;
    document = null;
    bodyAttrs = null;
    bodyWrapperAttrs = null;
    soapEnvelopeAttrs = null;
    soapHeaderAttrs = null;
    soapEnvelopeQName = null;
    soapHeaderQName = null;
    soapBodyQName = null;
    bodyByteArrayBuffer.reset();
    initWriter();
    return writer;
  }

  /**
   * Marks this object mode as "deserialization mode". Makes SOAPHeaders
   * processing and prepere object for SOAPBody deserialization.
   * 
   * @param is
   * @return the reader pointed to the SOAPBody start
   * @throws ProcessException
   *           when the envelope, the headers or the body cannot be read
   */
  public XMLTokenReader initDeserializationMode(InputStream is)
    throws ProcessException {
    // Resets per-message state, then reads up to the SOAP Body start tag. Header entries are built
    // as DOM and collected in headers, and the Body's attributes and QName are kept so the body
    // element can be rebuilt later.
    messageMode = DESERIALIZATION_MODE;
    headers.clear();
    soapBody = null;
    isBodyDOMbuilt = false;
    isBodyWrapperRead = false;
    isEnvelopeDOMbuilt = false;
    soapEnvelope = null;
    document = null;
    soapEnvelopeAttrs = null;
    soapHeaderAttrs = null;
    bodyAttrs = null;
    soapEnvelopeQName = null;
    soapHeaderQName = null;
    soapBodyQName = null;
    bodyByteArrayBuffer.reset();
    reader.init(is);
    try {
      reader.begin();
    }
    catch (ParserException pE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
        "webservices_2114", new Object[] { pE.getLocalizedMessage() }, pE); //$NON-NLS-1$
    }
    extractHeaders(reader);
    // Check for the SOAPBody
    Attributes attrs = reader.getAttributes();
    // The reader is expected to be on the Body start tag here; null attributes mean it is not on a
    // start tag.
    if (attrs == null) {
      // 2117 = SOAPBody has no attributes.
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2117"); //$NON-NLS-1$
    }
    bodyAttrs = attrs;
    soapBodyQName = reader.getQName();

    return reader;
  }

  /**
   * Retuns list of SOAPHeaders.
   * 
   * @return an ArrayList of SOAPHeaders
   */
  public ArrayList getHeaders() {
    return headers;
  }

  /**
   * Sets data, used to recover the body wrapper element. Should be used in
   * deserialization mode before calling getSoapBody() mehod.
   * 
   * @param reader -
   *          tokenreader containing body wrapper information. Reader chould be
   *          pointed to tag start, reference is not saved.
   * @throws ProcessException
   */
  public void setBodyWrapperData(XMLTokenReader reader) throws ProcessException {
    // Only the wrapper's attributes, QName and URI are kept, not the reader.
    // buildBodyDOMFromReader() needs them to recreate the wrapper the caller has already consumed
    // from the stream.
    Attributes attrs = reader.getAttributes();
    if (attrs == null) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2117"); //$NON-NLS-1$
    }
    bodyWrapperAttrs = attrs;
    bodyWrapperQName = reader.getQName();
    bodyWrapperUri = reader.getURI();
    isBodyWrapperRead = true;
  }

  /**
   * Returns <true> if SOAPBody is already transformed in DOM element, otherwise
   * returns false. If Java system property
   * "com.sap.engine.services.webservices.additions.soaphttp.InternalSOAPMessage.domBuiltAlways"
   * is true this method returns always true.
   * 
   * @return whether the SOAPBody is available as DOM
   */
  public boolean isDOMbuilt() {
    // The property is read on every call, so changing it takes effect at once. When it is "true"
    // this returns true even if no body DOM exists yet.
    Object alwaysDOM = System.getProperty(
      "com.sap.engine.services.webservices.additions.soaphttp.InternalSOAPMessage.domBuiltAlways"); //$NON-NLS-1$
    if ("true".equals(alwaysDOM)) { //$NON-NLS-1$
      return true;
    }
    return isBodyDOMbuilt;
  }

  /**
   * Returns SOAPBody. Returned Element is only SOAPBody itself - without any
   * wraper element.
   * 
   * @return SOAPBody element
   * @throws ProcessException
   *           - if error occurs during body building. (Like parsing exceptions
   *           when running in deserialization mode, or unwell-formed document
   *           (XML)).
   */
  public Element getSoapBody() throws ProcessException {
    // The body DOM is built once and cached. If no mode was set (messageMode 0), soapBody stays
    // null, but it is still marked as built.
    if (!isBodyDOMbuilt) {
      if (messageMode == DESERIALIZATION_MODE) {
        // call depends on if body wrapper is already read
        soapBody = buildBodyDOMFromReader();
      }
      else if (messageMode == SERIALIZATION_MODE) {
        soapBody = buildBodyDOMFromByteArray();
      }
      // Once this flag is set, getReader() returns null and writeMessage() serialises the DOM
      // instead of the byte buffer.
      isBodyDOMbuilt = true;
    }

    return soapBody;
  }

  /**
   * Returns SOAPEnvelope element, built around the SOAPBody and the headers.
   * Need to be used with cautious, if it is possible to take only SOAPBody.
   * 
   * @return SOAPEnvelope element
   * @throws ProcessException
   */
  public Element getSoapEnvelope() throws ProcessException {

    // The envelope is built once. The body element is moved under it, so after the first call it
    // is a child of the envelope.
    if (!isEnvelopeDOMbuilt) {
      Element body = getSoapBody();

      // Reuses the prefix and attributes of the received envelope where known; otherwise
      // SOAP-ENV:Envelope is used.
      String soapEnv = soapEnvelopeQName != null ? soapEnvelopeQName : SOAPENV_PREFIX
        + ":" + ENVELOPE; //$NON-NLS-1$

      soapEnvelope = body.getOwnerDocument().createElementNS(
        "http://schemas.xmlsoap.org/soap/envelope/", soapEnv);
      appendAttrs(soapEnvelope, soapEnvelopeAttrs);

      if (headers.size() > 0) {
        String soapHeaderStr = soapHeaderQName != null ? soapHeaderQName : SOAPENV_PREFIX
          + ":" + HEADERTAG; //$NON-NLS-1$

        Element soapHeader = soapEnvelope.getOwnerDocument().createElementNS(
          "http://schemas.xmlsoap.org/soap/envelope/", soapHeaderStr);
        appendAttrs(soapHeader, soapHeaderAttrs);
        soapEnvelope.appendChild(soapHeader);
        for (int i = 0; i < headers.size(); i++) {
          Element tmpHeader = (Element) headers.get(i);
          // Headers parsed in deserialization mode already belong to the body's document. Headers
          // from another document must be imported before they can be appended.
          if (tmpHeader.getOwnerDocument() != soapHeader.getOwnerDocument()) {
            tmpHeader = (Element) soapHeader.getOwnerDocument().importNode(
              tmpHeader, true);
          }
          soapHeader.appendChild(tmpHeader);
        }
      }
      soapEnvelope.appendChild(body);
      isEnvelopeDOMbuilt = true;
    }
    return soapEnvelope;
  }

  /**
   * Returns <code> null</code> if SOAPBody is already transformed to Element,
   * otherwise returns reader for SOAPBody content.
   * 
   * @return reader pointed to SOAPBodyStart(BEGIN or ELEMENT_STAR state)
   */
  public XMLTokenReader getReader() {
    if (isBodyDOMbuilt) {
      return null;
    }
    return reader;
  }

  /**
   * 
   * Returns writer
   * 
   * @return XMLTokenWriter
   */
  public XMLTokenWriter getWriter() {
    return writer;
  }

  /**
   * 
   * Adds the given header elements to the message headers.
   * 
   * @param headers
   * @throws ProcessException
   */
  public void setHeaders(Element[] headers) throws ProcessException {
    // A null array is ignored. The headers are appended to any already present, not substituted
    // for them.
    if (headers == null) { return; }
    for (int i = 0; i < headers.length; i++) {
      this.headers.add(headers[i]);
    }
  }

  /**
   * Writes message to specified <code>OutputStream</code>.
   * 
   * @param os
   *          output stream
   */
  public void writeMessage(OutputStream os) throws IOException, ProcessException {
    // The envelope tag is always the fixed STARTENVELOPE_TAG. Envelope and header attributes kept
    // from an incoming message are not written out.
    os.write(STARTENVELOPE_TAG);
    if (headers.size() > 0) {
      os.write(STARTHEADER_TAG);
      for (int i = 0; i < headers.size(); i++) {
        try {
          domSerializer.write((Node) headers.get(i), os);
        }
        catch (Exception trE) {
          throw new ProcessException(trE);
        }
      }
      os.write(ENDHEADER_TAG);
    }

    if (isBodyDOMbuilt) {
      // WRITE THE DOM
      try {
        domSerializer.write(soapBody, os);
      }
      catch (Exception e) {
        throw new ProcessException(e);
      }
    }
    else {
      // Flushes pending writer output into the buffer before its size is checked. An empty buffer
      // means nothing was written for the body, and the message is rejected.
      writer.flush();
      if (bodyByteArrayBuffer.size() == 0) {
        // there is no body
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2175"); //$NON-NLS-1$
      }
      bodyByteArrayBuffer.writeTo(os);
    }
    os.write(ENDENVELOPE_TAG);
  }

  /**
   * 
   * Clears current state - removes information connected with current message.
   */
  /**
   * Binds the writer to the body buffer; the writer's init declares IOException, which an
   * in-memory buffer never raises.
   */
  private void initWriter() {
    try {
      writer.init(bodyByteArrayBuffer, defaultPrefixes);
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  void clearState() {
    headers.clear();
    soapBody = null;
    bodyWrapperQName = null;
    bodyWrapperUri = null;
    bodyAttrs = null;
    bodyWrapperAttrs = null;
    // Unlike initSerializationMode(), this leaves mode, DOM flags, the document and envelope data
    // unchanged.
    if (bodyByteArrayBuffer.size() > MAX_BUFFER_SIZE) {
      bodyByteArrayBuffer = new ReferenceByteArrayOutputStream(BUFFER_SIZE);
      initWriter();
    }
    else {
      bodyByteArrayBuffer.reset();
    }
  }

  private void extractHeaders(XMLTokenReader reader) throws ProcessException {
    // first token must be envelope
    checkEnvelopeNS(reader);
    int code;
    try {
      code = reader.moveToNextElementStart();
    }
    catch (ParserException pE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
        "webservices_2114", new Object[] { pE.getLocalizedMessage() }, pE); //$NON-NLS-1$
    }
    switch (code) {
      // Code 1 is an element start and 6 is end of document, as marked at each use. Any other code
      // returns without reading headers.
      case 1: { // element start
        // After the envelope, the only elements allowed are Header or Body, both in the SOAP 1.1
        // envelope namespace.
        if (reader.getLocalNameCharArray().equals(HEADERTAG)
          && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
          soapHeaderAttrs = reader.getAttributes();
          soapHeaderQName = reader.getQName();
          loadHeaders(reader);
        }
        else if (reader.getLocalNameCharArray().equals(BODYTAG)
          && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
          // there is no headers
          return;
        }
        else {
          // wrong element
          throw new ProcessException(new Exception("Not supported element: {"
            + reader.getURI() + "}" + reader.getLocalName()));
        }
      }
        break;
      case 6: // end of document
        // there is no Body
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2141"); //$NON-NLS-1$
    }
  }

  private void loadHeaders(XMLTokenReader reader) throws ProcessException {
    int code;
    // Header entries are built in the shared message document, so getSoapEnvelope() can append
    // them without importing.
    Document hDoc = getDocument();
    while (true) {
      try {
        code = reader.next();
      }
      catch (ParserException pE) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
          "webservices_2114", new Object[] { pE.getLocalizedMessage() }, pE); //$NON-NLS-1$
      }
      switch (code) {
        case 1: // element start
          Element headerEntry = null;
          try {
            headerEntry = reader.getDOMRepresentation(hDoc);
          }
          catch (ParserException pE) {
            throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
              "webservices_2114", new Object[] { pE.getLocalizedMessage() }, pE); //$NON-NLS-1$
          }
          headers.add(headerEntry);
        break;
        case 2: // element end
          // Level 1 means the Header element itself has closed. The next element must then be
          // Body, and the reader is left on it.
          if (reader.getCurrentLevel() == 1) {
            try {
              code = reader.moveToNextElementStart();
            }
            catch (ParserException pE) {
              throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
                "webservices_2114", new Object[] { pE.getLocalizedMessage() }, //$NON-NLS-1$
                pE);
            }
            if (code == 1) {
              if (reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")
                && reader.getLocalNameCharArray().equals(BODYTAG)) {
                // ok - we are at the end of Header section
                return;
              }
              // 2145=Unknown element with QName = [{0}]. SOAPBody element
              // wasexpected.
              throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
                "webservices_2145", new Object[] { reader.getQName() }); //$NON-NLS-1$
            }
            // 2146=Unexpected EndOfDocument. Unclosed document.
            throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
              "webservices_2146"); //$NON-NLS-1$
          }
          // 2144=Unexpected end of element [{0}] . Header may not contain
          // nestedelements.
          throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
            "webservices_2144", new Object[] { reader.getQName() }); //$NON-NLS-1$
        case 6: // end of document
          // 2146=Unexpected EndOfDocument. Unclosed document.
          throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
            "webservices_2146"); //$NON-NLS-1$
      }
    }
  }

  private static void appendAttrs(Element el, Attributes attrs) {
    if (attrs == null) { return; }
    int attrsLeght = attrs.getLength();
    for (int i = 0; i < attrsLeght; i++) {
      String attribUri = attrs.getURI(i);
      String attribQName = attrs.getQName(i);
      String attribValue = attrs.getValue(i);
      // A prefixed QName gets its namespace URI. An unprefixed one is set without a namespace.
      if (attribQName.indexOf(":") != -1) {
        // namespaced attribute
        el.setAttributeNS(attribUri, attribQName, attribValue);
      }
      else {
        el.setAttribute(attribQName, attribValue);
      }
    }
  }

  private Element buildBodyDOMFromReader() throws ProcessException {
    Document document = getDocument();

    int code = reader.getState();

    // If the reader is still on the Body start tag, no wrapper has been consumed, so the whole
    // Body can be read straight from the stream.
    if (code == 1
      && reader.getLocalNameCharArray().equals(BODYTAG)
      && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
      // we read document from top level
      try {
        return reader.getDOMRepresentation(document);
      }
      catch (ParserException pE) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
          "webservices_2114", new Object[] { pE.getLocalizedMessage() }, pE); //$NON-NLS-1$
      }
    }

    Element body = null;
    Element bodyWrapper = null;
    if (isBodyWrapperRead) {
      // rebuild Body and the already read wrapper from the saved data
      body = document.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", soapBodyQName);
      appendAttrs(body, bodyAttrs);

      bodyWrapper = document.createElementNS(bodyWrapperUri, bodyWrapperQName);
      appendAttrs(bodyWrapper, bodyWrapperAttrs);

      body.appendChild(bodyWrapper);

      // the remaining elements become children of the wrapper
      while (true) {
        try {
          code = reader.moveToNextElementStart();
        }
        catch (ParserException pE) {
          throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
            "webservices_2114", new Object[] { pE.getLocalizedMessage() }, //$NON-NLS-1$
            pE);
        }

        // Stops at the first code that is not an element start.
        if (code != 1) {
          break;
        }
        try {
          bodyWrapper.appendChild(reader.getDOMRepresentation(document));
        }
        catch (ParserException pE) {
          throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
            "webservices_2114", new Object[] { pE.getLocalizedMessage() }, //$NON-NLS-1$
            pE);
        }
      }

    }
    else {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
        "webservices_2143"); ////2143=Compilation of SOAP body Element not possible. No body Wrapper information available. //$NON-NLS-1$
    }
    return body;
  }

  private Element buildBodyDOMFromByteArray() throws ProcessException {
    try {
      Element body = null;
      // Nothing was written, so the body is an empty SOAP-ENV:Body.
      if (bodyByteArrayBuffer.size() == 0) {
        body = getDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", SOAPENV_PREFIX + ":" + BODYTAG); //$NON-NLS-1$
      }
      else {
        // Body fragments may use prefixes declared only on the envelope, so they are parsed inside
        // the standard envelope. The capacity is exact, so no growth is needed.
        ReferenceByteArrayOutputStream envBuf = new ReferenceByteArrayOutputStream(
          STARTENVELOPE_TAG.length + bodyByteArrayBuffer.size()
            + ENDENVELOPE_TAG.length);
        envBuf.write(STARTENVELOPE_TAG);
        bodyByteArrayBuffer.writeTo(envBuf);
        envBuf.write(ENDENVELOPE_TAG);
        Document nDoc = getDocumentBuilder().parse(
          new ByteArrayInputStream(envBuf.getContentReference(), 0, envBuf.size()));
        // The body is taken as the envelope's first child. Since indentation is off and the
        // envelope tag is written with nothing after it, that is the first written node.
        body = (Element) (nDoc.getDocumentElement().getFirstChild());
      }
      return body;
    }
    catch (SAXException saxE) {
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
        "webservices_2147", new Object[] { saxE.getClass().getName(), //$NON-NLS-1$
          saxE.getLocalizedMessage() }, saxE);
    }
      catch (IOException ioE) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), "webservices_2147", new Object[]{ioE.getClass().getName(), ioE.getLocalizedMessage()}, ioE);//$NON-NLS-1$
    }
  }

  private static DocumentBuilder getDocumentBuilder() throws ProcessException {
    DocumentBuilder db = null;
    try {
      db = builderFactory.newDocumentBuilder();
    }
    catch (ParserConfigurationException pcfgE) {
      // 2142=Document builder could not be obtained
      throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
        "webservices_2142", pcfgE); //$NON-NLS-1$
    }
    return db;
  }

  /**
   * One document per instance, created lazily and dropped by the mode init methods, so each
   * message gets a fresh document.
   */
  private Document getDocument() throws ProcessException {
    if (document == null) {
      document = getDocumentBuilder().newDocument();
    }
    return document;
  }

  private void checkEnvelopeNS(XMLTokenReader reader) throws ProcessException {

    int code;

    // If the reader is not on a start tag, it moves to the first element; an empty document is
    // rejected.
    if (reader.getState() != 1) {
      try {
        code = reader.moveToNextElementStart();
      }
      catch (ParserException pE) {
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
          "webservices_2114", new Object[] { pE.getLocalizedMessage() }, //$NON-NLS-1$
          pE);
      }

      if (code == 6) {
        // 2172=There is no element.
        throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
          "webservices_2172"); //$NON-NLS-1$
      }
    }

    // A root that is not the SOAP 1.1 Envelope is reported with fault code VersionMismatch.
    if (reader.getLocalNameCharArray().equals(ENVELOPE)
      && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
      soapEnvelopeAttrs = reader.getAttributes();
      soapEnvelopeQName = reader.getQName();
      return;
    }
    ProcessException prExc = new ProcessException(TBindingResourceAccessor.getResourceAccessor(), 
      "webservices_2171", new Object[] { //$NON-NLS-1$
        "{" + "http://schemas.xmlsoap.org/soap/envelope/" + "}" + reader.getLocalName(), //$NON-NLS-1$ //$NON-NLS-2$
          reader.getURI() }); 
    prExc.setSOAPFaultCode(VERSION_MISMATCH);
    throw prExc;

  }

}
