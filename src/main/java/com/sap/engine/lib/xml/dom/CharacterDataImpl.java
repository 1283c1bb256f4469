package com.sap.engine.lib.xml.dom;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

/**
 * Text, CDATA sections and comments: nodes that hold a string.
 */
abstract class CharacterDataImpl extends NodeImpl implements CharacterData {
  protected String data = "";

  CharacterDataImpl() {
  }

  CharacterDataImpl(Document ownerDocument) {
    super(ownerDocument);
  }

  public String getData() throws DOMException {
    return data;
  }

  public void setData(String data) throws DOMException {
    this.data = (data == null) ? "" : data;
  }

  public int getLength() {
    return data.length();
  }

  private void check(int offset, int count) {
    if (offset < 0 || offset > data.length() || count < 0) {
      throw new DOMException(DOMException.INDEX_SIZE_ERR, "Offset " + offset + " and count " + count + " are outside the data");
    }
  }

  public String substringData(int offset, int count) throws DOMException {
    check(offset, count);
    return data.substring(offset, Math.min(data.length(), offset + count));
  }

  public void appendData(String arg) throws DOMException {
    data = data + arg;
  }

  public void insertData(int offset, String arg) throws DOMException {
    check(offset, 0);
    data = data.substring(0, offset) + arg + data.substring(offset);
  }

  public void deleteData(int offset, int count) throws DOMException {
    replaceData(offset, count, "");
  }

  public void replaceData(int offset, int count, String arg) throws DOMException {
    check(offset, count);
    data = data.substring(0, offset) + arg + data.substring(Math.min(data.length(), offset + count));
  }

  public String getNodeValue() {
    return data;
  }

  public void setNodeValue(String nodeValue) {
    setData(nodeValue);
  }

  public String getTextContent() {
    return data;
  }

  void appendText(StringBuffer sb) {
    sb.append(data);
  }

  public void setTextContent(String textContent) {
    setData(textContent);
  }
}
