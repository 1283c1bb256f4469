package com.sap.engine.lib.processor;

import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads one kind of deployment descriptor from XML into its descriptor objects and writes such
 * objects back as XML. Validation is on by default; while it is off, elements and attributes that
 * the descriptor objects do not know are skipped instead of rejected.
 */
public interface SchemaProcessor {

  /**
   * Builds the descriptor object from a parsed document.
   */
  Object parse(Document document) throws SAXException;

  /**
   * Reads the descriptor from the named file.
   */
  Object parse(String fileName) throws IOException, SAXException;

  /**
   * Writes the descriptor object as XML to the stream; the stream is not closed.
   */
  void build(Object descriptor, OutputStream out) throws IOException;

  /**
   * Writes the descriptor object as XML to the named file.
   */
  void build(Object descriptor, String fileName) throws IOException;

  void switchOffValidation();

  void switchOnValidation();
}
