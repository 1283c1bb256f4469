package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Token reader over a DOM element: the element, its content and its end are given as the tokens
 * of XMLTokenReader, and the end of the element is the end of the input. begin() puts the reader
 * on the start of the element. The namespaces declared on the element's ancestors are in scope.
 */
public class XMLTokenReaderDOM implements XMLTokenReader {

  private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

  private final Element root;
  private Node current;
  private int state = 0;

  private AttributesImpl attributes = new AttributesImpl();

  /** Open elements, innermost last, and the namespaces each declared. */
  private final ArrayList elements = new ArrayList();
  private final ArrayList scopes = new ArrayList();
  private List<String[]> endedPrefixMappings = new ArrayList<String[]>();
  private List<String> lastStartPrefixes = new ArrayList<String>();

  public XMLTokenReaderDOM(Element root) {
    this.root = root;
  }

  /** A DOM reader reads its element; it takes no stream. */
  public void init(InputStream input) {
    throw new UnsupportedOperationException("The DOM token reader reads an element, not a stream.");
  }

  public int begin() throws ParserException {
    if (root == null) {
      throw new ParserException("The token reader has no element.");
    }
    elements.clear();
    scopes.clear();
    startElement(root);
    return state;
  }

  public void end() throws ParserException {
    state = EOF;
  }

  public void setEntityResolver(EntityResolver entityResolver) throws ParserException {
  }

  public int next() throws ParserException {
    if (state == 0) {
      return begin();
    }
    if (state == EOF) {
      return EOF;
    }
    Node node = current;
    boolean descend = (state == STARTELEMENT);
    while (true) {
      if (descend && node.getFirstChild() != null) {
        node = node.getFirstChild();
      } else if (descend && node.getNodeType() == Node.ELEMENT_NODE) {
        return endElement(node);
      } else {
        if (node == root) {
          current = null;
          state = EOF;
          return state;
        }
        if (node.getNextSibling() != null) {
          node = node.getNextSibling();
        } else {
          node = node.getParentNode();
          if (node.getNodeType() == Node.ELEMENT_NODE) {
            return endElement(node);
          }
          descend = false;
          continue;
        }
      }
      switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
          startElement((Element) node);
          return state;
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
          current = node;
          state = CHARS;
          return state;
        case Node.COMMENT_NODE:
          current = node;
          state = COMMENT;
          return state;
        case Node.PROCESSING_INSTRUCTION_NODE:
          current = node;
          state = PI;
          return state;
        case Node.ENTITY_REFERENCE_NODE:
          // the replacement text stands in the reference's children
          descend = true;
          continue;
        default:
          descend = false;
          continue;
      }
    }
  }

  private void startElement(Element element) {
    current = element;
    HashMap scope = new HashMap();
    if (element == root) {
      scope.putAll(DOM.getNamespaceMappingsInScope(element));
      scope.remove("xml");
    }
    lastStartPrefixes = new ArrayList<String>();
    attributes = new AttributesImpl();
    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      String name = a.getName();
      if (name.equals("xmlns") || name.startsWith("xmlns:")) {
        String p = name.length() == 5 ? "" : name.substring(6);
        scope.put(p, a.getValue());
        lastStartPrefixes.add(p);
        attributes.addAttribute(XMLNS_URI, p.length() == 0 ? "xmlns" : p, name, "CDATA", a.getValue());
      }
    }
    elements.add(element);
    scopes.add(scope);
    // a namespace the DOM gives the element or an attribute with no declaration of it
    bindImplicit(scope, element.getPrefix(), element.getNamespaceURI());
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      String name = a.getName();
      if (!name.equals("xmlns") && !name.startsWith("xmlns:")) {
        String au = a.getNamespaceURI();
        bindImplicit(scope, a.getPrefix(), au);
        attributes.addAttribute(au == null ? "" : au, a.getLocalName() == null ? name : a.getLocalName(), name, "CDATA", a.getValue());
      }
    }
    endedPrefixMappings = new ArrayList<String[]>();
    state = STARTELEMENT;
  }

  private void bindImplicit(Map scope, String prefix, String uri) {
    if (uri == null || uri.length() == 0 || XMLNS_URI.equals(uri)) {
      return;
    }
    if (prefix == null) {
      prefix = "";
    }
    if (!uri.equals(getPrefixMapping(prefix))) {
      scope.put(prefix, uri);
      lastStartPrefixes.add(prefix);
    }
  }

  private int endElement(Node element) {
    current = element;
    endedPrefixMappings = new ArrayList<String[]>();
    if (!scopes.isEmpty()) {
      Map scope = (Map) scopes.remove(scopes.size() - 1);
      for (Iterator it = scope.entrySet().iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        endedPrefixMappings.add(new String[] {(String) e.getKey(), (String) e.getValue()});
      }
      elements.remove(elements.size() - 1);
    }
    state = ENDELEMENT;
    return state;
  }

  public int getState() {
    return state;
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
    if (state == CHARS || state == COMMENT || state == PI) {
      return current.getNodeValue();
    }
    return null;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  public String getURI() {
    if (state == STARTELEMENT || state == ENDELEMENT) {
      String uri = current.getNamespaceURI();
      return uri == null ? "" : uri;
    }
    return null;
  }

  public String getLocalName() {
    if (state == STARTELEMENT || state == ENDELEMENT) {
      return current.getLocalName() == null ? current.getNodeName() : current.getLocalName();
    }
    return state == PI ? current.getNodeName() : null;
  }

  public String getQName() {
    return (state == STARTELEMENT || state == ENDELEMENT || state == PI) ? current.getNodeName() : null;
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
    String s = getValue();
    return s == null ? null : new CharArray(s);
  }

  public boolean isWhitespace() {
    return state == CHARS && Symbols.isWhitespace(current.getNodeValue());
  }

  /**
   * Steps over the run of character data the reader stands on; it then stands on the token after
   * it. On any other token it does nothing.
   */
  public void passChars() throws ParserException {
    while (state == CHARS) {
      next();
    }
  }

  /**
   * The text of the run of character data the reader stands on, after which the reader stands on
   * the next token; the empty string when it stands on no character data.
   */
  public String getValuePassChars() throws ParserException {
    StringBuffer buffer = new StringBuffer();
    while (state == CHARS) {
      buffer.append(current.getNodeValue());
      next();
    }
    return buffer.toString();
  }

  public CharArray getValuePassCharsCA() throws ParserException {
    return new CharArray(getValuePassChars());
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
    int n = elements.size();
    if (state == STARTELEMENT) {
      return n > 1 ? ((Node) elements.get(n - 2)).getNodeName() : null;
    }
    return n > 0 ? ((Node) elements.get(n - 1)).getNodeName() : null;
  }

  public int getCurrentLevel() {
    return elements.size();
  }

  /**
   * A copy, in the document, of the element the reader stands on (state 1), with the namespaces
   * in scope declared on it; the reader then stands on the end of that element.
   */
  public Element getDOMRepresentation(Document doc) throws ParserException {
    if (state != STARTELEMENT) {
      throw new ParserException("The reader is not on the start of an element (state " + state + ").");
    }
    Element element = (Element) current;
    Map<String, String> inScope = getNamespaceMappings();
    Element copy = (Element) doc.importNode(element, true);
    for (Iterator<Map.Entry<String, String>> it = inScope.entrySet().iterator(); it.hasNext();) {
      Map.Entry<String, String> e = it.next();
      String p = e.getKey();
      if (!copy.hasAttributeNS(XMLNS_URI, p.length() == 0 ? "xmlns" : p)) {
        copy.setAttributeNS(XMLNS_URI, p.length() == 0 ? "xmlns" : "xmlns:" + p, e.getValue());
      }
    }
    endElement(element);
    return copy;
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
