package com.sap.tc.webdynpro.spi.deploy;

import java.io.File;
import java.io.IOException;

/**
 * The interface of the template resolver to be implemented by the provider.
 */
public interface IAdobeTemplateResolver {

  /**
   * Transforms a template source file.
   * 
   * @param source - the source file
   * @return - the transformed file
   * @throws IOException if the file cannot be transformed
   */
  public File transform( File source ) throws IOException;
}
