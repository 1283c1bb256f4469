package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.stream.Location;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Token reader over an XML stream. The scanning is handed on to the JDK's StAX parser
 * (javax.xml.stream); this class turns its events into the states of XMLTokenReader and keeps
 * the element levels and the namespace scopes.
 */
public class XMLTokenReaderImpl implements XMLTokenReader {

  private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

  private InputStream input;
  private XMLStreamReader stream;
  private EntityResolver entityResolver;
  private final Hashtable properties = new Hashtable();

  private int state = 0;

  private String uri;
  private String localName;
  private String qName;
  private String value;
  private AttributesImpl attributes = new AttributesImpl();

  /** Open elements, innermost last: their qualified names and the namespaces each declared. */
  private final ArrayList elementNames = new ArrayList();
  private final ArrayList scopes = new ArrayList();
  private List<String[]> endedPrefixMappings = new ArrayList<String[]>();
  private List<String> lastStartPrefixes = new ArrayList<String>();

  public XMLTokenReaderImpl() {
  }

  public XMLTokenReaderImpl(InputStream input) {
    init(input);
  }

  public void init(InputStream input) {
    this.input = input;
    this.stream = null;
    reset();
  }

  private void reset() {
    state = 0;
    uri = null;
    localName = null;
    qName = null;
    value = null;
    attributes = new AttributesImpl();
    elementNames.clear();
    scopes.clear();
    endedPrefixMappings = new ArrayList<String[]>();
    lastStartPrefixes = new ArrayList<String>();
  }

  /** Makes the reader ready for another input (none when null), as if it were new. */
  public void reuse(InputStream input) throws ParserException {
    init(input);
  }

  public void setEntityResolver(EntityResolver entityResolver) throws ParserException {
    this.entityResolver = entityResolver;
  }

  public void setProperty(String key, Object value) {
    if (value == null) {
      properties.remove(key);
    } else {
      properties.put(key, value);
    }
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  public int begin() throws ParserException {
    if (input == null) {
      throw new ParserException("The token reader has no input.");
    }
    reset();
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
    factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.FALSE);
    factory.setProperty(XMLInputFactory.IS_REPLACING_ENTITY_REFERENCES, Boolean.TRUE);
    final EntityResolver resolver = entityResolver;
    if (resolver != null) {
      factory.setXMLResolver(new XMLResolver() {
        public Object resolveEntity(String publicID, String systemID, String baseURI, String namespace) throws XMLStreamException {
          try {
            InputSource source = resolver.resolveEntity(publicID, systemID);
            if (source == null) {
              return null;
            }
            if (source.getByteStream() != null) {
              return source.getByteStream();
            }
            if (source.getSystemId() != null) {
              return new URL(source.getSystemId()).openStream();
            }
            return null;
          } catch (SAXException e) {
            throw new XMLStreamException(e);
          } catch (IOException e) {
            throw new XMLStreamException(e);
          }
        }
      });
    }
    try {
      stream = factory.createXMLStreamReader(input);
    } catch (XMLStreamException e) {
      throw error(e);
    }
    return STARTELEMENT;
  }

  public void end() throws ParserException {
    if (stream != null) {
      try {
        stream.close();
      } catch (XMLStreamException e) {
        throw error(e);
      }
    }
    state = EOF;
  }

  private ParserException error(XMLStreamException e) {
    Location l = e.getLocation();
    if (l != null) {
      return new ParserException(e.getMessage(), l.getSystemId(), l.getLineNumber(), l.getColumnNumber(), e);
    }
    return new ParserException(e.getMessage(), e);
  }

  public int next() throws ParserException {
    if (stream == null) {
      begin();
    }
    if (state == EOF) {
      return EOF;
    }
    try {
      while (true) {
        if (!stream.hasNext()) {
          return setEOF();
        }
        int event = stream.next();
        switch (event) {
          case XMLStreamConstants.START_ELEMENT:
            startElement();
            return state;
          case XMLStreamConstants.END_ELEMENT:
            endElement();
            return state;
          case XMLStreamConstants.CHARACTERS:
          case XMLStreamConstants.CDATA:
          case XMLStreamConstants.SPACE:
          case XMLStreamConstants.ENTITY_REFERENCE:
            if (elementNames.isEmpty()) {
              // white space outside the root element is no content
              continue;
            }
            value = stream.getText();
            state = CHARS;
            return state;
          case XMLStreamConstants.PROCESSING_INSTRUCTION:
            localName = stream.getPITarget();
            qName = localName;
            uri = null;
            value = stream.getPIData();
            state = PI;
            return state;
          case XMLStreamConstants.COMMENT:
            value = stream.getText();
            state = COMMENT;
            return state;
          case XMLStreamConstants.END_DOCUMENT:
            return setEOF();
          default:
            // start of document, DTD, entity declarations: no token of their own
            continue;
        }
      }
    } catch (XMLStreamException e) {
      throw error(e);
    }
  }

  private int setEOF() {
    state = EOF;
    value = null;
    return state;
  }

  private void startElement() {
    uri = stream.getNamespaceURI();
    localName = stream.getLocalName();
    String prefix = stream.getPrefix();
    qName = (prefix == null || prefix.length() == 0) ? localName : prefix + ":" + localName;
    value = null;
    HashMap scope = new HashMap();
    lastStartPrefixes = new ArrayList<String>();
    attributes = new AttributesImpl();
    for (int i = 0; i < stream.getNamespaceCount(); i++) {
      String p = stream.getNamespacePrefix(i);
      if (p == null) {
        p = "";
      }
      String u = stream.getNamespaceURI(i);
      if (u == null) {
        u = "";
      }
      scope.put(p, u);
      lastStartPrefixes.add(p);
      attributes.addAttribute(XMLNS_URI, p.length() == 0 ? "xmlns" : p, p.length() == 0 ? "xmlns" : "xmlns:" + p, "CDATA", u);
    }
    for (int i = 0; i < stream.getAttributeCount(); i++) {
      String au = stream.getAttributeNamespace(i);
      String ap = stream.getAttributePrefix(i);
      String al = stream.getAttributeLocalName(i);
      attributes.addAttribute(au == null ? "" : au, al, (ap == null || ap.length() == 0) ? al : ap + ":" + al,
          stream.getAttributeType(i), stream.getAttributeValue(i));
    }
    elementNames.add(qName);
    scopes.add(scope);
    endedPrefixMappings = new ArrayList<String[]>();
    state = STARTELEMENT;
  }

  private void endElement() {
    uri = stream.getNamespaceURI();
    localName = stream.getLocalName();
    String prefix = stream.getPrefix();
    qName = (prefix == null || prefix.length() == 0) ? localName : prefix + ":" + localName;
    value = null;
    endedPrefixMappings = new ArrayList<String[]>();
    if (!scopes.isEmpty()) {
      Map scope = (Map) scopes.remove(scopes.size() - 1);
      for (Iterator it = scope.entrySet().iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        endedPrefixMappings.add(new String[] {(String) e.getKey(), (String) e.getValue()});
      }
      elementNames.remove(elementNames.size() - 1);
    }
    state = ENDELEMENT;
  }

  public int getState() {
    return state;
  }

  /** Where the underlying parser stands in its input (line and column); null before begin(). */
  public Location getParser() {
    return stream == null ? null : stream.getLocation();
  }

  public String getPrefixMapping(String prefix) {
    if (prefix == null) {
      prefix = "";
    }
    if ("xml".equals(prefix)) {
      return XMLConstants.XML_NS_URI;
    }
    for (int i = scopes.size() - 1; i >= 0; i--) {
      Map scope = (Map) scopes.get(i);
      if (scope.containsKey(prefix)) {
        return (String) scope.get(prefix);
      }
    }
    return null;
  }

  public Map<String, String> getNamespaceMappings() {
    Map<String, String> result = new HashMap<String, String>();
    for (int i = 0; i < scopes.size(); i++) {
      result.putAll((Map) scopes.get(i));
    }
    return result;
  }

  public List<String[]> getEndedPrefixMappings() {
    return endedPrefixMappings;
  }

  public List<String> getPrefixesOnLastStartElement() {
    return lastStartPrefixes;
  }

  public String getValue() {
    return value;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  public String getURI() {
    return (state == STARTELEMENT || state == ENDELEMENT) ? (uri == null ? "" : uri) : null;
  }

  public String getLocalName() {
    return (state == STARTELEMENT || state == ENDELEMENT || state == PI) ? localName : null;
  }

  public String getQName() {
    return (state == STARTELEMENT || state == ENDELEMENT || state == PI) ? qName : null;
  }

  public CharArray getURICharArray() {
    String s = getURI();
    return s == null ? null : new CharArray(s);
  }

  public CharArray getLocalNameCharArray() {
    String s = getLocalName();
    return s == null ? null : new CharArray(s);
  }

  public CharArray getQNameCharArray() {
    String s = getQName();
    return s == null ? null : new CharArray(s);
  }

  public CharArray getValueCharArray() {
    return value == null ? null : new CharArray(value);
  }

  public boolean isWhitespace() {
    return state == CHARS && Symbols.isWhitespace(value);
  }

  /**
   * Steps over the run of character data the reader stands on; it then stands on the token after
   * it. On any other token it does nothing.
   */
  public void passChars() throws ParserException {
    if (state == CHARS) {
      collectChars(null);
    }
  }

  /**
   * The text of the run of character data the reader stands on, after which the reader stands on
   * the next token; the empty string when it stands on no character data.
   */
  public String getValuePassChars() throws ParserException {
    StringBuffer buffer = new StringBuffer();
    if (state == CHARS) {
      collectChars(buffer);
    }
    return buffer.toString();
  }

  public CharArray getValuePassCharsCA() throws ParserException {
    return new CharArray(getValuePassChars());
  }

  private void collectChars(StringBuffer buffer) throws ParserException {
    while (state == CHARS) {
      if (buffer != null && value != null) {
        buffer.append(value);
      }
      next();
    }
  }

  public int moveToNextElementStart() throws ParserException {
    while (true) {
      int s = next();
      if (s == STARTELEMENT || s == EOF) {
        return s;
      }
    }
  }

  public String getParentElement() {
    int n = elementNames.size();
    if (state == STARTELEMENT) {
      return n > 1 ? (String) elementNames.get(n - 2) : null;
    }
    return n > 0 ? (String) elementNames.get(n - 1) : null;
  }

  public int getCurrentLevel() {
    return elementNames.size();
  }

  /**
   * Reads the element the reader stands on (state 1), with all its content, into an element of
   * the document; the reader then stands on the end of that element. The namespaces declared
   * around the element are declared on the result, so that it stands alone.
   */
  public Element getDOMRepresentation(Document doc) throws ParserException {
    if (state != STARTELEMENT) {
      throw new ParserException("The reader is not on the start of an element (state " + state + ").");
    }
    Map<String, String> inScope = getNamespaceMappings();
    int level = getCurrentLevel();
    Element root = createElement(doc);
    for (Iterator<Map.Entry<String, String>> it = inScope.entrySet().iterator(); it.hasNext();) {
      Map.Entry<String, String> e = it.next();
      String p = e.getKey();
      String name = p.length() == 0 ? "xmlns" : "xmlns:" + p;
      if (!root.hasAttributeNS(XMLNS_URI, p.length() == 0 ? "xmlns" : p)) {
        root.setAttributeNS(XMLNS_URI, name, e.getValue());
      }
    }
    Node current = root;
    while (true) {
      int s = next();
      switch (s) {
        case STARTELEMENT: {
          Element child = createElement(doc);
          current.appendChild(child);
          current = child;
          break;
        }
        case ENDELEMENT:
          if (getCurrentLevel() < level) {
            return root;
          }
          current = current.getParentNode();
          break;
        case CHARS:
          current.appendChild(doc.createTextNode(value));
          break;
        case PI:
          current.appendChild(doc.createProcessingInstruction(localName, value));
          break;
        case COMMENT:
          current.appendChild(doc.createComment(value));
          break;
        default:
          throw new ParserException("Unexpected end of the document in element " + root.getNodeName());
      }
    }
  }

  private Element createElement(Document doc) {
    Element e = doc.createElementNS((uri == null || uri.length() == 0) ? null : uri, qName);
    for (int i = 0; i < attributes.getLength(); i++) {
      String au = attributes.getURI(i);
      e.setAttributeNS(au == null || au.length() == 0 ? null : au, attributes.getQName(i), attributes.getValue(i));
    }
    return e;
  }

  /**
   * Writes the element the reader stands on, with its content, as XML text; the reader then
   * stands on the end of that element.
   */
  public void writeTo(Writer writer) throws ParserException, IOException {
    Document doc;
    try {
      javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      doc = f.newDocumentBuilder().newDocument();
    } catch (javax.xml.parsers.ParserConfigurationException e) {
      throw new ParserException(e.toString(), e);
    }
    Element e = getDOMRepresentation(doc);
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      t.transform(new DOMSource(e), new StreamResult(writer));
    } catch (TransformerException x) {
      throw new ParserException(x.toString(), x);
    }
  }

}
