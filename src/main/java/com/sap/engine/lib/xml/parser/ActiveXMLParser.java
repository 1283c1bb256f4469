package com.sap.engine.lib.xml.parser;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A pull parse of one document, namespace aware: next() reads on to the next start tag (1), end
 * tag (2) or the end of the document (6). At a start tag the element's names, namespace and
 * attributes (namespace declarations left out) are read; at an end tag getValue() gives the
 * character data directly inside the element. No namespace is "". With normalize on, CDATA
 * sections and text are read as one. The parse runs on the XMLParser set with setParser, which
 * sees it active from begin() until the end of the document or finalizeActiveParse().
 */
public class ActiveXMLParser {

  public static final int START_ELEMENT = 1;
  public static final int END_ELEMENT = 2;
  public static final int END_DOCUMENT = 6;

  private InputStream inputStream = null;
  private InputSource inputSource = null;
  private XMLParser parser = null;
  private DocHandler docHandler = null;
  private boolean normalize = false;
  private XMLStreamReader reader = null;
  private ArrayList texts = new ArrayList();
  private AttributesImpl attributes = new AttributesImpl();
  private String value = "";

  public ActiveXMLParser(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  public ActiveXMLParser(InputSource inputSource) {
    this.inputSource = inputSource;
  }

  public void setParser(XMLParser parser) {
    this.parser = parser;
  }

  public void setDocHandler(DocHandler docHandler) {
    this.docHandler = docHandler;
  }

  public void setNormalize(boolean normalize) {
    this.normalize = normalize;
  }

  public void begin() throws ParserException {
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
    factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.valueOf(normalize));
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    try {
      if (inputStream != null) {
        reader = factory.createXMLStreamReader(inputStream);
      } else if (inputSource.getByteStream() != null) {
        reader = factory.createXMLStreamReader(inputSource.getSystemId(), inputSource.getByteStream());
      } else if (inputSource.getCharacterStream() != null) {
        reader = factory.createXMLStreamReader(inputSource.getSystemId(), inputSource.getCharacterStream());
      } else {
        inputStream = new java.net.URL(inputSource.getSystemId()).openStream();
        reader = factory.createXMLStreamReader(inputSource.getSystemId(), inputStream);
      }
    } catch (Exception e) {
      throw new ParserException(e.getMessage(), e);
    }
    if (parser != null) {
      parser.setActiveParse(this);
    }
  }

  public int next() throws ParserException {
    try {
      while (reader.hasNext()) {
        int event = reader.next();
        if (event == XMLStreamConstants.START_ELEMENT) {
          texts.add(new StringBuffer());
          readAttributes();
          return START_ELEMENT;
        } else if (event == XMLStreamConstants.END_ELEMENT) {
          value = texts.remove(texts.size() - 1).toString();
          return END_ELEMENT;
        } else if (!texts.isEmpty() && (event == XMLStreamConstants.CHARACTERS
            || event == XMLStreamConstants.CDATA || event == XMLStreamConstants.SPACE)) {
          ((StringBuffer) texts.get(texts.size() - 1)).append(reader.getText());
        }
      }
    } catch (XMLStreamException e) {
      int row = e.getLocation() == null ? -1 : e.getLocation().getLineNumber();
      int col = e.getLocation() == null ? -1 : e.getLocation().getColumnNumber();
      throw new ParserException(e.getMessage(), row, col);
    }
    end();
    return END_DOCUMENT;
  }

  private void readAttributes() {
    attributes.clear();
    for (int i = 0; i < reader.getAttributeCount(); i++) {
      String prefix = reader.getAttributePrefix(i);
      String localName = reader.getAttributeLocalName(i);
      String qName = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
      attributes.addAttribute(notNull(reader.getAttributeNamespace(i)), localName, qName,
          reader.getAttributeType(i), reader.getAttributeValue(i));
    }
  }

  /**
   * Closes the input; the parser set with setParser is no longer active.
   */
  void end() throws ParserException {
    if (parser != null && parser.getActiveParse()) {
      parser.setActiveParse(null);
    }
    try {
      reader.close();
      if (inputStream != null) {
        inputStream.close();
      }
    } catch (Exception e) {
      throw new ParserException(e.getMessage(), e);
    }
  }

  public String getLocalName() {
    return reader.getLocalName();
  }

  public String getQName() {
    String prefix = reader.getPrefix();
    return prefix == null || prefix.length() == 0 ? reader.getLocalName() : prefix + ":" + reader.getLocalName();
  }

  public String getURI() {
    return notNull(reader.getNamespaceURI());
  }

  /**
   * The namespace the prefix is bound to at the current element; null when it is not bound.
   */
  public String getURI(String prefix) {
    return reader.getNamespaceURI(prefix);
  }

  public Attributes getAttributes() {
    return attributes;
  }

  public String getValue() {
    return value;
  }

  private static String notNull(String s) {
    return s == null ? "" : s;
  }
}
