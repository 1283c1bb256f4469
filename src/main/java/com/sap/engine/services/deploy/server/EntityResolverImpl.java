package com.sap.engine.services.deploy.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves entities by opening the file with the given system id from a base directory.
 * 
 */
public class EntityResolverImpl implements EntityResolver {

  private String dtd_base = null; 

  /**
   * Constructor
   * 
   * @param dtd_base -
   *          the base in which the contents of the resolved systemId are.
   */
  public EntityResolverImpl(String dtd_base) {
    this.dtd_base = dtd_base;
  }

  /**
   * Resolves the SystemId and returns an input source from which the parser reads the content of the System ID.
   * 
   * @param publicId
   * @param systemId -
   *          some id which will be resolved
   * @return the stream for the entity
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {

    File f = new File(dtd_base);

    String canonicName = null;
    try {
      // If the base cannot be made canonical, the error is only printed and canonicName stays
      // null.
      canonicName = f.getCanonicalPath();
    } catch (IOException exc) {
      exc.printStackTrace();
    }

    // systemId is resolved against the canonical base directory, so relative system ids are looked
    // up under dtd_base.
    File target = new File(canonicName + File.separator + systemId);
    if (canonicName != null) {
      // The trailing separator stops a sibling directory such as "/dtdX" from passing the prefix
      // check for "/dtd".
      String basePrefix = canonicName.endsWith(File.separator) ? canonicName : canonicName + File.separator;
      // Canonicalising resolves ".." and links, so a system id that points outside the base
      // directory is rejected before any file is opened.
      if (!target.getCanonicalPath().startsWith(basePrefix)) {
        throw new SAXException("Entity " + systemId + " is outside of the directory " + canonicName);
      }
    }

    // The stream is handed to the parser inside the InputSource and is not closed here.
    FileInputStream in = new FileInputStream(target);

    InputSource src = new InputSource(in);
    // The original system id is kept so that parser messages and relative lookups refer to the
    // name as the document wrote it.
    src.setSystemId(systemId);
    return src;
  }
}
