package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.dom.DOM;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes XML text to a stream token by token. The start tag of an element is kept open until
 * content, a child or its end follows, so that attributes and namespace bindings set after
 * enter() still go into it. A namespace with no prefix bound gets one made up (ns0, ns1, ...),
 * declared on the element that first uses it.
 */
public class XMLTokenWriterImpl implements XMLTokenWriter {

  private static final String DEFAULT_ENCODING = "utf-8";

  private Writer out;
  private OutputStream outputStream;
  private String encoding = DEFAULT_ENCODING;
  private boolean indent = false;
  private AttributeHandler attributeHandler;
  private final Hashtable properties = new Hashtable();
  private int generated = 0;

  /** The open elements, innermost last. */
  private final ArrayList elements = new ArrayList();
  /** Bindings waiting for the next element (given to init or appendNamespaces before it). */
  private final Map pendingBindings = new LinkedHashMap();
  /** True while the start tag of the innermost element is not yet written. */
  private boolean startTagOpen = false;

  private static final class Frame {
    String uri;
    String localName;
    String qName;
    /** prefix to namespace, declared on this element */
    final Map bindings = new LinkedHashMap();
    final ArrayList attributes = new ArrayList();
    boolean hasChildElements = false;
  }

  public XMLTokenWriterImpl() {
  }

  public void init(OutputStream outputStream) throws IOException {
    init(outputStream, DEFAULT_ENCODING, null);
  }

  public void init(OutputStream outputStream, String encoding) throws IOException {
    init(outputStream, encoding, null);
  }

  public void init(OutputStream outputStream, Hashtable namespaces) throws IOException {
    init(outputStream, DEFAULT_ENCODING, namespaces);
  }

  /**
   * @param namespaces namespace to prefix; declared on the first element written
   */
  public void init(OutputStream outputStream, String encoding, Hashtable namespaces) throws IOException {
    this.outputStream = outputStream;
    this.encoding = encoding == null ? DEFAULT_ENCODING : encoding;
    this.out = new OutputStreamWriter(outputStream, this.encoding);
    elements.clear();
    pendingBindings.clear();
    startTagOpen = false;
    generated = 0;
    if (namespaces != null) {
      appendNamespaces(namespaces);
    }
  }

  public void appendNamespaces(Hashtable namespaces) {
    for (Enumeration e = namespaces.keys(); e.hasMoreElements();) {
      String uri = (String) e.nextElement();
      String prefix = (String) namespaces.get(uri);
      if (startTagOpen) {
        top().bindings.put(prefix, uri);
      } else {
        pendingBindings.put(prefix, uri);
      }
    }
  }

  public void setIndent(boolean indent) {
    this.indent = indent;
  }

  public void setProperty(String key, Object value) {
    if ("indent".equals(key)) {
      indent = value != null && Boolean.valueOf(value.toString()).booleanValue();
    }
    if (value == null) {
      properties.remove(key);
    } else {
      properties.put(key, value);
    }
  }

  public void setAttributeHandler(AttributeHandler attributeHandler) {
    this.attributeHandler = attributeHandler;
  }

  private void checkInit() throws IOException {
    if (out == null) {
      throw new IOException("The token writer is not initialized.");
    }
  }

  private Frame top() {
    return elements.isEmpty() ? null : (Frame) elements.get(elements.size() - 1);
  }

  public void writeInitial() throws IOException {
    checkInit();
    out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
  }

  public void enter(String namespaceURI, String localName) throws IOException {
    checkInit();
    closeStartTag();
    Frame parent = top();
    if (parent != null) {
      parent.hasChildElements = true;
    }
    if (indent && (parent != null)) {
      newLine(elements.size());
    }
    Frame f = new Frame();
    f.uri = namespaceURI == null ? "" : namespaceURI;
    f.localName = localName;
    f.bindings.putAll(pendingBindings);
    pendingBindings.clear();
    elements.add(f);
    startTagOpen = true;
  }

  public void leave() throws IOException, IllegalStateException {
    checkInit();
    Frame f = top();
    if (f == null) {
      throw new IllegalStateException("No element is open.");
    }
    if (startTagOpen) {
      writeStartTag(f, true);
      startTagOpen = false;
    } else {
      if (indent && f.hasChildElements) {
        newLine(elements.size() - 1);
      }
      out.write("</");
      out.write(f.qName);
      out.write('>');
    }
    elements.remove(elements.size() - 1);
  }

  public void writeAttribute(String namespaceURI, String localName, String value) throws IOException, IllegalStateException {
    if (!startTagOpen) {
      throw new IllegalStateException("Attribute " + localName + " written outside a start tag.");
    }
    top().attributes.add(new String[] {namespaceURI == null ? "" : namespaceURI, localName, value});
  }

  public void writeXmlAttribute(String name, String value) throws IOException, IllegalStateException {
    if (!startTagOpen) {
      throw new IllegalStateException("Attribute " + name + " written outside a start tag.");
    }
    top().attributes.add(new String[] {null, name, value});
  }

  public void setPrefixForNamespace(String prefix, String namespaceURI) throws IOException, IllegalStateException {
    if (prefix == null) {
      prefix = "";
    }
    if (startTagOpen) {
      top().bindings.put(prefix, namespaceURI);
    } else {
      pendingBindings.put(prefix, namespaceURI);
    }
  }

  public String getPrefixForNamespace(String namespaceURI) throws IOException, IllegalStateException {
    if (namespaceURI == null) {
      return null;
    }
    String p = findPrefix(pendingBindings, namespaceURI);
    if (p != null) {
      return p;
    }
    for (int i = elements.size() - 1; i >= 0; i--) {
      p = findPrefix(((Frame) elements.get(i)).bindings, namespaceURI);
      if (p != null && namespaceURI.equals(lookup(p))) {
        return p;
      }
    }
    return null;
  }

  private static String findPrefix(Map bindings, String uri) {
    for (Iterator it = bindings.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      if (uri.equals(e.getValue())) {
        return (String) e.getKey();
      }
    }
    return null;
  }

  /** The namespace the prefix stands for in the innermost open element. */
  private String lookup(String prefix) {
    for (int i = elements.size() - 1; i >= 0; i--) {
      Map b = ((Frame) elements.get(i)).bindings;
      if (b.containsKey(prefix)) {
        return (String) b.get(prefix);
      }
    }
    return null;
  }

  private String prefixFor(Frame f, String uri, boolean attribute) {
    for (int i = elements.size() - 1; i >= 0; i--) {
      Map b = ((Frame) elements.get(i)).bindings;
      for (Iterator it = b.entrySet().iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        String p = (String) e.getKey();
        if (uri.equals(e.getValue()) && !(attribute && p.length() == 0) && uri.equals(lookup(p))) {
          return p;
        }
      }
    }
    String p;
    do {
      p = "ns" + generated++;
    } while (lookup(p) != null);
    f.bindings.put(p, uri);
    return p;
  }

  private void writeStartTag(Frame f, boolean empty) throws IOException {
    if (f.uri.length() == 0) {
      String def = lookup("");
      if (def != null && def.length() > 0) {
        f.bindings.put("", "");
      }
      f.qName = f.localName;
    } else {
      String p = prefixFor(f, f.uri, false);
      f.qName = p.length() == 0 ? f.localName : p + ":" + f.localName;
    }
    String[][] attrs = new String[f.attributes.size()][];
    for (int i = 0; i < attrs.length; i++) {
      String[] a = (String[]) f.attributes.get(i);
      String name;
      if (a[0] == null || a[0].length() == 0) {
        name = a[1];
      } else {
        name = prefixFor(f, a[0], true) + ":" + a[1];
      }
      attrs[i] = new String[] {name, a[2]};
    }
    out.write('<');
    out.write(f.qName);
    for (Iterator it = f.bindings.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      String p = (String) e.getKey();
      out.write(p.length() == 0 ? " xmlns=\"" : " xmlns:" + p + "=\"");
      writeEscaped((String) e.getValue(), true);
      out.write('"');
    }
    for (int i = 0; i < attrs.length; i++) {
      out.write(' ');
      out.write(attrs[i][0]);
      out.write("=\"");
      writeEscaped(attrs[i][1], true);
      out.write('"');
    }
    out.write(empty ? "/>" : ">");
  }

  private void closeStartTag() throws IOException {
    if (startTagOpen) {
      writeStartTag(top(), false);
      startTagOpen = false;
    }
  }

  private void newLine(int level) throws IOException {
    out.write('\n');
    for (int i = 0; i < level; i++) {
      out.write("  ");
    }
  }

  private void writeEscaped(String s, boolean attribute) throws IOException {
    if (s == null) {
      return;
    }
    for (int i = 0; i < s.length(); i++) {
      writeEscaped(s.charAt(i), attribute);
    }
  }

  private void writeEscaped(char c, boolean attribute) throws IOException {
    switch (c) {
      case '<':
        out.write("&lt;");
        break;
      case '>':
        out.write("&gt;");
        break;
      case '&':
        out.write("&amp;");
        break;
      case '"':
        if (attribute) {
          out.write("&quot;");
        } else {
          out.write(c);
        }
        break;
      case '\n':
      case '\r':
      case '\t':
        if (attribute) {
          out.write("&#" + (int) c + ";");
        } else {
          out.write(c);
        }
        break;
      default:
        out.write(c);
    }
  }

  public void writeContent(String content) throws IOException {
    checkInit();
    closeStartTag();
    writeEscaped(content, false);
  }

  public void writeContentCData(char[] data) throws IOException {
    writeContentCData(data, 0, data.length);
  }

  public void writeContentCData(char[] data, int offset, int length) throws IOException {
    checkInit();
    closeStartTag();
    for (int i = offset; i < offset + length; i++) {
      writeEscaped(data[i], false);
    }
  }

  /** Writes the characters as they are, without escaping; the caller vouches for them. */
  public void writeContentCDataDirect(char[] data) throws IOException {
    writeContentCDataDirect(data, 0, data.length);
  }

  public void writeContentCDataDirect(char[] data, int offset, int length) throws IOException {
    checkInit();
    closeStartTag();
    out.write(data, offset, length);
  }

  public void writeComment(String comment) throws IOException {
    checkInit();
    closeStartTag();
    out.write("<!--");
    out.write(comment);
    out.write("-->");
  }

  /**
   * Writes the node (an element with its subtree, text, or comment) through the token writer.
   * The namespace declarations in scope of an element are kept as prefix bindings on it, so that
   * prefixes used in attribute values still resolve.
   */
  public static void outputDomToWriter(XMLTokenWriter writer, Node node) throws IOException {
    if (node.getNodeType() == Node.DOCUMENT_NODE) {
      node = ((Document) node).getDocumentElement();
    }
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      writeElement(writer, node, DOM.getNamespaceMappingsInScope(node));
    } else {
      writeNode(writer, node);
    }
  }

  private static void writeNode(XMLTokenWriter writer, Node node) throws IOException {
    switch (node.getNodeType()) {
      case Node.ELEMENT_NODE:
        writeElement(writer, node, null);
        break;
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        writer.writeContent(node.getNodeValue());
        break;
      case Node.COMMENT_NODE:
        writer.writeComment(node.getNodeValue());
        break;
      case Node.ENTITY_REFERENCE_NODE:
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
          writeNode(writer, c);
        }
        break;
      default:
        break;
    }
  }

  private static void writeElement(XMLTokenWriter writer, Node node, Map inScope) throws IOException {
    String local = node.getLocalName() == null ? node.getNodeName() : node.getLocalName();
    String uri = node.getNamespaceURI();
    writer.enter(uri, local);
    if (inScope != null) {
      for (Iterator it = inScope.entrySet().iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        if (!"xml".equals(e.getKey())) {
          writer.setPrefixForNamespace((String) e.getKey(), (String) e.getValue());
        }
      }
    }
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Node a = attrs.item(i);
      String name = a.getNodeName();
      if (name.equals("xmlns")) {
        writer.setPrefixForNamespace("", a.getNodeValue());
      } else if (name.startsWith("xmlns:")) {
        writer.setPrefixForNamespace(name.substring(6), a.getNodeValue());
      }
    }
    String prefix = node.getPrefix();
    if (uri != null && uri.length() > 0 && writer.getPrefixForNamespace(uri) == null) {
      writer.setPrefixForNamespace(prefix == null ? "" : prefix, uri);
    }
    for (int i = 0; i < attrs.getLength(); i++) {
      Node a = attrs.item(i);
      String name = a.getNodeName();
      if (!name.equals("xmlns") && !name.startsWith("xmlns:")) {
        writer.writeAttribute(a.getNamespaceURI(), a.getLocalName() == null ? name : a.getLocalName(), a.getNodeValue());
      }
    }
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
      writeNode(writer, c);
    }
    writer.leave();
  }

  /** Writes the element with its subtree, with no indentation added inside it. */
  public void outputElementWithNoIndent(Element element) throws IOException {
    boolean oldIndent = indent;
    indent = false;
    try {
      outputDomToWriter(this, element);
    } finally {
      indent = oldIndent;
    }
  }

  public void flush() throws IOException {
    if (out != null) {
      out.flush();
    }
  }

  public void close() throws IOException {
    if (out != null) {
      closeStartTag();
      out.flush();
      out.close();
      out = null;
      outputStream = null;
    }
  }

}
