package com.sap.engine.lib.xml.parser.binary;

import com.sap.engine.lib.xml.parser.binary.common.EntryTypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes XML as a stream of binary entries. Each entry starts with its type flag from
 * {@link EntryTypes}, followed by its strings; a string is its length in UTF-8 bytes (an int)
 * and those bytes. {@link BinaryXmlReader} reads the entries back.
 */
public class BinaryXmlWriter {

  private DataOutputStream out;
  /** The number of elements started and not ended yet. */
  private int depth = 0;

  public BinaryXmlWriter(OutputStream output) {
    out = new DataOutputStream(output);
  }

  public void writeStartElement(String localName, String uri) throws IOException {
    out.writeByte(EntryTypes.Element);
    writeText(uri);
    writeText(localName);
    depth++;
  }

  public void writeEndElement() throws IOException {
    out.writeByte(EntryTypes.EndElement);
    depth--;
  }

  public void writeAttribute(String name, String uri, String value) throws IOException {
    out.writeByte(EntryTypes.Attribute);
    writeText(uri);
    writeText(name);
    writeText(value);
  }

  public void writeAttribute(String name, String value) throws IOException {
    writeAttribute(name, null, value);
  }

  /**
   * Character data belongs to an element: outside the root it is refused with an
   * IllegalArgumentException.
   */
  public void writeString(String value) throws IOException {
    writeContent(EntryTypes.Characters, value);
  }

  /**
   * A comment outside the root element is refused as character data is.
   */
  public void writeComment(String value) throws IOException {
    writeContent(EntryTypes.Comment, value);
  }

  public void close() throws IOException {
    out.close();
  }

  /**
   * Forgets the open elements, so that the writer's state does not outlive a document.
   */
  public void clear() {
    depth = 0;
  }

  private void writeContent(byte type, String value) throws IOException {
    if (depth <= 0) {
      throw new IllegalArgumentException("Content outside the root element cannot be written: " + value);
    }
    out.writeByte(type);
    writeText(value);
  }

  /** A null string is written as length -1. */
  private void writeText(String text) throws IOException {
    if (text == null) {
      out.writeInt(-1);
      return;
    }
    byte[] bytes = text.getBytes("UTF-8");
    out.writeInt(bytes.length);
    out.write(bytes);
  }

}
