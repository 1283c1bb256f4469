package com.sap.engine.lib.xml.parser.tokenizer;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;

/**
 * Pull reader of an XML document, one token at a time. The state codes: 1 start of an element,
 * 2 end of an element, 3 character data, 4 processing instruction, 5 comment, 6 end of the
 * document.
 */
public interface XMLTokenReader {

  int STARTELEMENT = 1;
  int ENDELEMENT = 2;
  int CHARS = 3;
  int PI = 4;
  int COMMENT = 5;
  int EOF = 6;

  void init(InputStream input);

  int begin() throws ParserException;

  void end() throws ParserException;

  int next() throws ParserException;

  int getState();

  String getPrefixMapping(String prefix);

  String getValue();

  Attributes getAttributes();

  String getURI();

  String getLocalName();

  String getQName();

  CharArray getURICharArray();

  CharArray getLocalNameCharArray();

  CharArray getQNameCharArray();

  CharArray getValueCharArray();

  boolean isWhitespace();

  Element getDOMRepresentation(Document doc) throws ParserException;

  int moveToNextElementStart() throws ParserException;

  void passChars() throws ParserException;

  CharArray getValuePassCharsCA() throws ParserException;

  String getValuePassChars() throws ParserException;

  void writeTo(Writer writer) throws ParserException, IOException;

  String getParentElement();

  int getCurrentLevel();

  void setEntityResolver(EntityResolver entityResolver) throws ParserException;

  List<String[]> getEndedPrefixMappings();

  Map<String, String> getNamespaceMappings();

  List<String> getPrefixesOnLastStartElement();

  /**
   * Sets a property of the underlying parser. A reader that has no parser of its own (one that
   * walks a DOM tree) has no property to set, and keeps none.
   */
  default void setProperty(String key, Object value) {
  }

}
