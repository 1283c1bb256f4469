/*
 * The descriptor converter's context, written from its callers: the input streams
 * of the descriptors to read, by file name, the settings of the conversion, and the documents it
 * read, by file name.
 */
package com.sap.engine.lib.converter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class ConversionContext {

  private final ISubstVarResolver resolver;
  private boolean xmlValidating;
  private final boolean skipAdditionalXml;
  private final Map<String, Object> attributes = new HashMap<String, Object>();
  private final Map<String, InputStream> streams = new HashMap<String, InputStream>();
  private final Map<String, Document> converted = new LinkedHashMap<String, Document>();

  /** No variables to substitute, not validating until setXmlValidating (the EJB container's use). */
  public ConversionContext() {
    this(null, false, false);
  }

  public ConversionContext(ISubstVarResolver resolver, boolean xmlValidating) {
    this(resolver, xmlValidating, false);
  }

  /**
   * skipAdditionalXml: the module's additional (engine) descriptor is not to be converted, as
   * when the connector deployer passes its default one in place of a missing file.
   */
  public ConversionContext(ISubstVarResolver resolver, boolean xmlValidating, boolean skipAdditionalXml) {
    this.resolver = resolver;
    this.xmlValidating = xmlValidating;
    this.skipAdditionalXml = skipAdditionalXml;
  }

  public ISubstVarResolver getSubstVarResolver() {
    return resolver;
  }

  public boolean isXmlValidating() {
    return xmlValidating;
  }

  public void setXmlValidating(boolean xmlValidating) {
    this.xmlValidating = xmlValidating;
  }

  public boolean isSkipAdditionalXml() {
    return skipAdditionalXml;
  }

  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public void setInputStream(String fileName, InputStream in) {
    streams.put(fileName, in);
  }

  public InputStream getInputStream(String fileName) {
    return streams.get(fileName);
  }

  public void setConvertedDocument(String fileName, Document doc) {
    converted.put(fileName, doc);
  }

  public Document getConvertedDocument(String fileName) {
    return converted.get(fileName);
  }

  public String[] getAllConvertedDocFileNames() {
    return converted.keySet().toArray(new String[converted.size()]);
  }
}
