package com.sap.engine.services.deploy.ear.modules.extract;

import java.io.File;
import java.io.IOException;

/**
 * Interface, which is implemented by all modules, which contains other directories and
 * files inside (such as WAR and RAR), that are to be extracted.
 */
public interface IExtractable {

  /**
   * Extracts the module content.
   * 
   * @throws IOException if extracting fails.
   */
  void extract() throws IOException;

  /**
   * Returns the directory the module was extracted to.
   * 
   * @return the extraction directory.
   */
  File extracted();
  
}
