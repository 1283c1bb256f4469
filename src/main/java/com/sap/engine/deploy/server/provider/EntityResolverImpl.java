package com.sap.engine.deploy.server.provider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves external entities only as files under a fixed DTD base directory.
 */
public class EntityResolverImpl implements EntityResolver {
  private String dtd_base = null;

  public EntityResolverImpl(String dtd_base) {
    this.dtd_base = dtd_base;
  }

  /**
   * Resolves an external entity by opening the file named by the system
   * identifier inside the DTD base directory.
   *
   * @param publicId The public identifier of the external entity, or null if none was supplied.
   * @param systemId The system identifier of the external entity, taken relative to the DTD base directory.
   * @return An InputSource reading the resolved file.
   * @throws org.xml.sax.SAXException Any SAX exception.
   * @throws java.io.IOException If the file cannot be opened.
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    File f = new File(dtd_base);
    String canonicName = null;
    try {
      canonicName = f.getCanonicalPath();
    } catch (IOException exc) {
      exc.printStackTrace();
    }
    // If canonicalization failed above, canonicName is null and the path begins with the text
    // "null".
    File entityFile = new File(new StringBuffer().append(canonicName).append(File.separator).append(systemId).toString());
    String basePath = new File(String.valueOf(canonicName)).getCanonicalPath();
    String entityPath = entityFile.getCanonicalPath();
    // A trailing separator is added so that a sibling directory such as "/dtdX" does not pass a
    // prefix check against "/dtd".
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    // Canonical paths remove ".." and symbolic links, so a systemId that resolves outside the base
    // directory is rejected here.
    if (!entityPath.startsWith(basePrefix)) {
      throw new FileNotFoundException(systemId);
    }
    FileInputStream in = new FileInputStream(entityFile);
    InputSource src = new InputSource(in);
    src.setSystemId(systemId);
    return src;
  }
}
