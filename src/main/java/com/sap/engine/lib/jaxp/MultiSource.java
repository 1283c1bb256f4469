package com.sap.engine.lib.jaxp;

import java.util.Vector;

import javax.xml.transform.Source;

/**
 * Several sources handed to one transformation, e.g. the schema documents that are loaded into
 * one schema. The transformer of this library's TransformerFactoryImpl reads them in the order
 * they were added.
 */
public class MultiSource implements Source {

  private Vector sources = new Vector();
  private String systemId;

  public MultiSource() {
  }

  public void addSource(Source source) {
    sources.addElement(source);
  }

  public Source[] getSources() {
    Source[] result = new Source[sources.size()];
    sources.copyInto(result);
    return result;
  }

  public void setSystemId(String systemId) {
    this.systemId = systemId;
  }

  public String getSystemId() {
    return systemId;
  }
}
