package com.sap.engine.services.basicadmin.scanner.data;

import java.util.TreeMap;

/**
 * The cluster's configuration as the scanner read it from cluster_config: its default templates
 * by name.
 */
public class ClusterData {

  /** Template by default template name. */
  private TreeMap templates = new TreeMap();

  public void setTemplates(TreeMap templates) {
    this.templates = templates;
  }
}
