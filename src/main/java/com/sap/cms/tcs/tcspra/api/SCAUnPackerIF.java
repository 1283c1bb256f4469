package com.sap.cms.tcs.tcspra.api;

import java.io.File;

/**
 * Interface to unpack SCA files. Use the SCAHandlerfactory to get an instance of this class.
 * 
 */
public interface SCAUnPackerIF
{

  /**
   * Returns the files an execute call with the same flags would extract, without extracting them.
   */
  public File[] getPathOfFilesToBeExtracted(boolean useOriginalPath, boolean build, boolean deploy)
      throws SCAHandlerException;

  public void useOriginalPath();

  /**
   * The overwrite flag decides whether existing files in the output directory are replaced.
   */
  public String[] execute(boolean useOriginalPath, boolean build, boolean deploy, boolean overwrite)
      throws SCAHandlerException;

  /**
   * Same as the four-argument execute, but the overwrite behaviour is left to the implementation.
   */
  public String[] execute(boolean useOriginalPath, boolean build, boolean deploy) throws SCAHandlerException;

  public String[] execute() throws SCAHandlerException;

}
