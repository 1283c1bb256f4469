package com.sap.engine.lib.xml.parser.binary;

import com.sap.engine.lib.xml.parser.binary.common.EntryTypes;
import com.sap.engine.lib.xml.parser.binary.exceptions.XmlBinaryException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Node;

/**
 * Reads the entries that {@link BinaryXmlWriter} writes, one at a time. After each
 * {@link #read()} the entry is given as a DOM node type: a start and an end element are both
 * {@link Node#ELEMENT_NODE}, told apart by {@link #isStartElement}.
 */
public class BinaryXmlReader {

  private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

  private DataInputStream in;
  private int nodeType = -1;
  public boolean isStartElement = false;
  private String uri;
  private String name;
  private String value;

  public BinaryXmlReader(InputStream input) {
    in = new DataInputStream(input);
  }

  /**
   * Moves to the next entry; false at the end of the stream. An entry of a type the writer does
   * not write gives an XmlBinaryException.
   */
  public boolean read() throws IOException, XmlBinaryException {
    int type = in.read();
    if (type == -1) {
      nodeType = -1;
      return false;
    }
    uri = null;
    name = null;
    value = null;
    isStartElement = false;
    switch (type) {
      case EntryTypes.Element:
        uri = readText();
        name = readText();
        nodeType = Node.ELEMENT_NODE;
        isStartElement = true;
        break;
      case EntryTypes.EndElement:
        nodeType = Node.ELEMENT_NODE;
        break;
      case EntryTypes.Attribute:
        uri = readText();
        name = readText();
        value = readText();
        nodeType = Node.ATTRIBUTE_NODE;
        break;
      case EntryTypes.Characters:
        value = readText();
        nodeType = Node.TEXT_NODE;
        break;
      case EntryTypes.Comment:
        value = readText();
        nodeType = Node.COMMENT_NODE;
        break;
      default:
        throw new XmlBinaryException("Unknown entry type " + type + " in the binary XML stream.");
    }
    return true;
  }

  public int getNodeType() {
    return nodeType;
  }

  /**
   * The name of the element or attribute read. A namespace declaration written under the xmlns
   * namespace gets its "xmlns:" prefix back.
   */
  public String getQName() {
    if (nodeType == Node.ATTRIBUTE_NODE && XMLNS_URI.equals(uri) && !"xmlns".equals(name)) {
      return "xmlns:" + name;
    }
    return name;
  }

  public String getNodeValue() {
    return value;
  }

  private String readText() throws IOException {
    int length = in.readInt();
    if (length == -1) {
      return null;
    }
    byte[] bytes = new byte[length];
    in.readFully(bytes);
    return new String(bytes, "UTF-8");
  }

}
