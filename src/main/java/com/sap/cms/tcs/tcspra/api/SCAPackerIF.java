package com.sap.cms.tcs.tcspra.api;

import java.io.OutputStream;
import java.util.Properties;

/**
 * Interface to create SCA files. Use the SCAHandlerfactory to get an instance of this class.
 * 
 */
public interface SCAPackerIF
{

  /**
   * With this value the SCA element property "approval" is set to "ASSEMBLED", so this SCA is not ready for delivery.
   */
  public static final String APPROVALSTATUS_ASSEMBLED = "ASSEMBLED";

  /**
   * With this value the SCA element property "approval" is set to "APPROVED", so this SCA is ready for delivery.
   */
  public static final String APPROVALSTATUS_APPROVED = "APPROVED";

  /**
   * With this value the SCA element property "approval" is set to "EXTERNAL".
   */
  public static final String APPROVALSTATUS_EXTERNAL = "EXTERNAL";

  /**
   * Add absolute path to a build archive.
   */
  public void addBuildArchive(String name, String path);

  /**
   * Add absolute path to a deploy archive
   */
  public void addDeployArchive(String name, String path);

  /**
   * Add absolute path to a source archive.
   */
  public void addSourceArchive(String name, String path);

  /**
   * Add absolute path to a build archive, path must be to a directory.
   */
  public void addDirContentAsBuildArchives(String dirPath, boolean onlyExtension);

  /**
   * Add absolute path to a deploy archive, path must be to a directory.
   */
  public void addDirContentAsDeployArchives(String dirPath, boolean onlyExtension);

  /**
   * Add absolute path to a source archive, path must be to a directory.
   */
  public void addDirContentAsSourceArchives(String dirPath, boolean onlyExtension);

  /**
   * Creates a MFEntry element in the meta-data-setion of the SCA
   */
  public MFEntryIF createMfentry();

  /**
   * Creates a Component element in the meta-data-setion of the SCA
   */
  public ComponentIF createComponent();

  /**
   * Sets the option of the packer to compress the files.
   */
  public void setArchiveCompression();

  /**
   * Set owner name of SCA, optional. Differs from the element vendor in the SCA file.
   */
  public void setOwner(String owner);

  /**
   * Creates the SCA from the prior definitions.
   */
  public String[] execute() throws SCAHandlerException;

  /**
   * Creates the SCA and writes it to the given stream.
   */
  public String[] executeAsStream(OutputStream outputStream) throws SCAHandlerException;

  /**
   * Can be replaced by a XML description. The properties shall support special attributes used by the project TCS.
   */
  public void setAdditionalProperties(Properties properties);

  /**
   * Set a refactoring file, containing change information needed for the checks performed in the Solution Manager.
   * 
   */
  public void setRefactoringfile(String pathOfFile);

  /**
   * Creates a dependency element in the meta-data-setion of the SCA
   */
  public DependencyIF createDependency();

}
