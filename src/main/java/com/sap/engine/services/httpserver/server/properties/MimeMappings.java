package com.sap.engine.services.httpserver.server.properties;

import java.util.Hashtable;

/**
 * The MIME types of the files the HTTP provider serves, by extension (the provider's property
 * "Mime").
 */
public class MimeMappings {
  private Hashtable mappings = new Hashtable();

  /** Takes the extension to MIME type mappings in place of the ones held. */
  public void initMimeMappings(Hashtable mappings) {
    this.mappings = mappings;
  }

  /** The MIME type of the extension (without the dot, any case; mapped with or without it), or null. */
  public String getMimeType(String extension) {
    Object type = mappings.get(extension.toLowerCase());
    return (String) (type != null ? type : mappings.get("." + extension.toLowerCase()));
  }
}
