package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An EntityResolver provides Dtd for reusing
 */
public class EntityResolverImpl implements EntityResolver {

  private String dtd_base = null;

  /**
   * constructs a EntityresolverImpl to use the dtd files
   *
   * @param dtd_base The directory
   */
  public EntityResolverImpl(String dtd_base) {
    this.dtd_base = dtd_base;
  }

  /**
   * In this implementation the stream must be ended by calling the appropriate methods.
   *
   * @param publicId Is not used
   * @param systemId Is the name of the dtd file in the dtd directory
   * @return A InputSource object on the specified resource
   * @throws org.xml.sax.SAXException Cant't read the dtd
   * @throws java.io.IOException Cant't read the dtd
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    File f = new File(dtd_base);
    String canonicName = null;
    try {
      canonicName = f.getCanonicalPath();
    } catch (IOException exc) {
      exc.printStackTrace();
      throw exc;
    }

    FileInputStream in = new FileInputStream(canonicName + File.separator + systemId);
    InputSource src = new InputSource(in);
    src.setSystemId(systemId);
    return src;
  }
}
