package com.sap.engine.lib.xml.parser;

import org.xml.sax.EntityResolver;

/**
 * The library's XML parser as its callers configure it: the entity resolver that documents and
 * the schemas they name are read with, and the pull parse (an ActiveXMLParser) that runs on it,
 * one at a time, until the document ends or the parse is finalized.
 */
public class XMLParser {

  private EntityResolver entityResolver = null;
  private ActiveXMLParser activeParse = null;

  public XMLParser() {
  }

  public void setEntityResolver(EntityResolver entityResolver) {
    this.entityResolver = entityResolver;
  }

  public EntityResolver getEntityResolver() {
    return entityResolver;
  }

  /**
   * Whether a pull parse on this parser is begun and has not reached the end of its document.
   */
  public boolean getActiveParse() {
    return activeParse != null;
  }

  void setActiveParse(ActiveXMLParser activeParse) {
    this.activeParse = activeParse;
  }

  /**
   * Ends the pull parse in progress: its input is closed and the parser is free for the next one.
   */
  public void finalizeActiveParse() throws ParserException {
    if (activeParse != null) {
      ActiveXMLParser parse = activeParse;
      activeParse = null;
      parse.end();
    }
  }
}
