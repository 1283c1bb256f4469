package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.dom.DOM;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Token writer that builds into a DOM element: the element given is open when the writer is made
 * (as if entered), so attributes and namespace bindings written first go on it, enter() makes its
 * children and the last leave() closes it. As in XMLTokenWriterImpl, an element is made when its
 * content, a child or its end follows, so that bindings set after enter() decide its prefix; a
 * namespace with no prefix bound gets one made up (ns0, ns1, ...), declared on the element that
 * first uses it. The namespaces declared around the given element are in scope.
 */
public class XMLTokenWriterDOM implements XMLTokenWriter {

  private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

  private final Document document;
  private final Map outerBindings = new LinkedHashMap();
  private AttributeHandler attributeHandler;
  private final Hashtable properties = new Hashtable();
  private int generated = 0;

  /** The open elements, innermost last. */
  private final ArrayList elements = new ArrayList();
  /** Bindings waiting for the next element (given to appendNamespaces before it). */
  private final Map pendingBindings = new LinkedHashMap();
  /** True while the innermost element still takes attributes and bindings. */
  private boolean startTagOpen = false;

  private static final class Frame {
    String uri;
    String localName;
    Element element;
    /** prefix to namespace, declared on this element */
    final Map bindings = new LinkedHashMap();
    final ArrayList attributes = new ArrayList();
  }

  public XMLTokenWriterDOM(Element element) {
    document = element.getOwnerDocument();
    outerBindings.putAll(DOM.getNamespaceMappingsInScope(element));
    Frame f = new Frame();
    f.element = element;
    f.uri = element.getNamespaceURI() == null ? "" : element.getNamespaceURI();
    f.localName = element.getLocalName() == null ? element.getNodeName() : element.getLocalName();
    String prefix = element.getPrefix() == null ? "" : element.getPrefix();
    if (f.uri.length() > 0 && !f.uri.equals(outerBindings.get(prefix))) {
      f.bindings.put(prefix, f.uri);
    }
    elements.add(f);
    startTagOpen = true;
  }

  /** A DOM writer builds into its element; it takes no stream. */
  public void init(OutputStream outputStream) throws IOException {
    throw new IOException("The DOM token writer builds an element, not a stream.");
  }

  public void init(OutputStream outputStream, String encoding) throws IOException {
    init(outputStream);
  }

  public void init(OutputStream outputStream, String encoding, Hashtable namespaces) throws IOException {
    init(outputStream);
  }

  public void init(OutputStream outputStream, Hashtable namespaces) throws IOException {
    init(outputStream);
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

  public void setProperty(String key, Object value) {
    if (value == null) {
      properties.remove(key);
    } else {
      properties.put(key, value);
    }
  }

  public void setAttributeHandler(AttributeHandler attributeHandler) {
    this.attributeHandler = attributeHandler;
  }

  private Frame top() {
    return elements.isEmpty() ? null : (Frame) elements.get(elements.size() - 1);
  }

  private Frame open() throws IllegalStateException {
    Frame f = top();
    if (f == null) {
      throw new IllegalStateException("No element is open.");
    }
    return f;
  }

  /** A DOM has no XML declaration: nothing is written. */
  public void writeInitial() throws IOException {
  }

  public void enter(String namespaceURI, String localName) throws IOException {
    open();
    closeStartTag();
    Frame f = new Frame();
    f.uri = namespaceURI == null ? "" : namespaceURI;
    f.localName = localName;
    f.bindings.putAll(pendingBindings);
    pendingBindings.clear();
    elements.add(f);
    startTagOpen = true;
  }

  public void leave() throws IOException, IllegalStateException {
    open();
    closeStartTag();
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
    p = findPrefix(outerBindings, namespaceURI);
    if (p != null && namespaceURI.equals(lookup(p))) {
      return p;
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
    return (String) outerBindings.get(prefix);
  }

  private String prefixFor(Frame f, String uri, boolean attribute) {
    for (int i = elements.size() - 1; i >= -1; i--) {
      Map b = i >= 0 ? ((Frame) elements.get(i)).bindings : outerBindings;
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

  /** Makes the innermost element (the given one is made already) and sets its bindings and attributes. */
  private void closeStartTag() {
    if (!startTagOpen) {
      return;
    }
    startTagOpen = false;
    Frame f = top();
    Element e = f.element;
    if (e == null) {
      String qName;
      if (f.uri.length() == 0) {
        String def = lookup("");
        if (def != null && def.length() > 0) {
          f.bindings.put("", "");
        }
        qName = f.localName;
      } else {
        String p = prefixFor(f, f.uri, false);
        qName = p.length() == 0 ? f.localName : p + ":" + f.localName;
      }
      e = document.createElementNS(f.uri.length() == 0 ? null : f.uri, qName);
      ((Frame) elements.get(elements.size() - 2)).element.appendChild(e);
      f.element = e;
    }
    String[][] attrs = new String[f.attributes.size()][];
    for (int i = 0; i < attrs.length; i++) {
      String[] a = (String[]) f.attributes.get(i);
      if (a[0] == null) {
        attrs[i] = new String[] {null, a[1], a[2]};
      } else if (a[0].length() == 0) {
        attrs[i] = new String[] {"", a[1], a[2]};
      } else {
        attrs[i] = new String[] {a[0], prefixFor(f, a[0], true) + ":" + a[1], a[2]};
      }
    }
    for (Iterator it = f.bindings.entrySet().iterator(); it.hasNext();) {
      Map.Entry b = (Map.Entry) it.next();
      String p = (String) b.getKey();
      e.setAttributeNS(XMLNS_URI, p.length() == 0 ? "xmlns" : "xmlns:" + p, (String) b.getValue());
    }
    for (int i = 0; i < attrs.length; i++) {
      String uri = attrs[i][0];
      String name = attrs[i][1];
      if (uri == null) {
        // a name written as it is: a declaration, or a prefix bound in scope
        int colon = name.indexOf(':');
        if (name.equals("xmlns") || name.startsWith("xmlns:")) {
          uri = XMLNS_URI;
        } else if (colon > 0) {
          uri = lookup(name.substring(0, colon));
        }
      }
      e.setAttributeNS(uri == null || uri.length() == 0 ? null : uri, name, attrs[i][2]);
    }
  }

  public void writeContent(String content) throws IOException {
    open();
    closeStartTag();
    if (content != null) {
      top().element.appendChild(document.createTextNode(content));
    }
  }

  public void writeContentCData(char[] data) throws IOException {
    writeContentCData(data, 0, data.length);
  }

  public void writeContentCData(char[] data, int offset, int length) throws IOException {
    writeContent(new String(data, offset, length));
  }

  /** In a DOM there is no unescaped text: the characters are added as text. */
  public void writeContentCDataDirect(char[] data) throws IOException {
    writeContentCDataDirect(data, 0, data.length);
  }

  public void writeContentCDataDirect(char[] data, int offset, int length) throws IOException {
    writeContent(new String(data, offset, length));
  }

  public void writeComment(String comment) throws IOException {
    open();
    closeStartTag();
    top().element.appendChild(document.createComment(comment));
  }

  public void flush() throws IOException {
  }

  public void close() throws IOException {
    if (!elements.isEmpty()) {
      closeStartTag();
    }
  }

}
