/*
 * The descriptor converter's entity resolver, written from its callers: resolves a
 * DTD or schema by the file name of its system id among the resources of this class's loader;
 * others are left to the parser.
 */
package com.sap.engine.lib.converter;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CombinedEntityResolver implements EntityResolver {

  public InputSource resolveEntity(String publicId, String systemId) {
    if (systemId == null) {
      return null;
    }
    String name = systemId.substring(systemId.lastIndexOf('/') + 1);
    InputStream in = getClass().getClassLoader().getResourceAsStream(name);
    if (in == null) {
      return null;
    }
    InputSource source = new InputSource(in);
    source.setPublicId(publicId);
    source.setSystemId(systemId);
    return source;
  }
}
