package com.sap.engine.services.basicadmin.scanner.data;

import java.util.TreeMap;

/**
 * The settings of one level of a template (default template, custom template or instance): its
 * number of server nodes, the JVM properties, and the properties of its managers and services.
 */
public class TemplateData {

  private String path;
  private Integer serverNodes;
  private PropertiesMap jvmProperties;

  /** ManagerData and ServiceData by name. */
  private final TreeMap managers = new TreeMap();
  private final TreeMap services = new TreeMap();

  public void setPath(String path) {
    this.path = path;
  }

  public void setServerNodes(Integer serverNodes) {
    this.serverNodes = serverNodes;
  }

  public void setJvmProperties(PropertiesMap jvmProperties) {
    this.jvmProperties = jvmProperties;
  }

  public void addManager(String name, ManagerData manager) {
    managers.put(name, manager);
  }

  public void addService(String name, ServiceData service) {
    services.put(name, service);
  }
}
