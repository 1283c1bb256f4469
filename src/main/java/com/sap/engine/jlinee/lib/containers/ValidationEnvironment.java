package com.sap.engine.jlinee.lib.containers;

import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jlinee.lib.loader.WarClassLoader;

public class ValidationEnvironment {

  private ClassLoader loader;
  private String fileNamePrefix;
  
  /**
   * @param loader
   * @param fileNamePrefix a prefix for the file names in the loader
   */
  public ValidationEnvironment(ClassLoader loader, String fileNamePrefix) {
    this.loader = loader;
    this.fileNamePrefix = fileNamePrefix;
  }

  /**
   * Returns the prefix to the filenames passed to the {@link #getLoader()} or null if no
   * special prefix is used.
   */
  public String getFileNamePrefix() {
    return fileNamePrefix;
  }
  
  public ClassLoader getLoader() {
    return loader;
  }
  
  /**
   * Closes only the two loader types known here; any other loader is left open.
   */
  public void validationFinished() {
    if (loader instanceof FileClassLoader) {
      ((FileClassLoader) loader).close();
    } else if (loader instanceof WarClassLoader) {
      ((WarClassLoader) loader).close();
    }
  }
  
  
}
