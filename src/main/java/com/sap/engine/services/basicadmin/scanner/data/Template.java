package com.sap.engine.services.basicadmin.scanner.data;

import java.util.TreeMap;

/**
 * A default template of the cluster with the custom template derived from it and the instances
 * that link to that custom template.
 */
public class Template {

  private String name;
  private TemplateData defaultTemplate;
  private TemplateData customTemplate;

  /** TemplateData of the instances, by instance name. */
  private final TreeMap instances = new TreeMap();

  public void setName(String name) {
    this.name = name;
  }

  public void setDefaultTemplate(TemplateData defaultTemplate) {
    this.defaultTemplate = defaultTemplate;
  }

  public void setCustomTemplate(TemplateData customTemplate) {
    this.customTemplate = customTemplate;
  }

  public void addInstance(String name, TemplateData instance) {
    instances.put(name, instance);
  }
}
