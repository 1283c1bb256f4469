package com.sap.cms.tcs.tcspra.api;

/**
 * This class allows to create instances of SCA operations like packing, unpacking and displaying.
 */

public abstract class SCAHandlerFactory
{

  /**
   * the implementing class for this class
   */
  private static SCAHandlerFactory INSTANCE = null;

  /**
   * the factory implemented class
   */
  private static final String FACTORY_IMPL_CLASS = "com.sap.cms.tcs.tcspra.impl.SCAHandlerFactoryImpl";

  /**
   * SCA Handler factory.
   */
  public SCAHandlerFactory()
  {
  }

  /**
   * Create corresponding factory instance. Allows a controlled access to the unique SCA Handler factory instance.
   * 
   * @return SCAHandlerFactory instance to create the SCAPacker, SCAUnPacker and SCADisplayer
   */
  public static SCAHandlerFactory getInstance()
  {
    // Lazy creation without synchronization: two threads arriving together may each create an
    // instance, and the last assignment wins.
    if (null == INSTANCE) {
      Class clazz = null;
      try {
        // The implementation is loaded by name at run time, so it must be on the classpath and
        // have a public no-argument constructor.
        clazz = Class.forName(FACTORY_IMPL_CLASS);
        INSTANCE = (SCAHandlerFactory)clazz.newInstance();
      }
      catch (Exception ex) {
        // Any load or instantiation failure becomes an unchecked IllegalStateException. INSTANCE
        // stays null, so the next call tries again.
        throw new IllegalStateException("Could not instanciate class " + FACTORY_IMPL_CLASS + ": " + ex);
      }
    }
    return INSTANCE;
  }

  /**
   * Create SCAPackerIF, the creator of SCAs (SCA packer). Requires a XML input file (see below) and optionally an output directory
   * 
   * @param inputXmlFile
   *          of the there will the xml file resides containing the description how an SCA is packed. If empty, the description of
   *          the SCA must be supplied by the set-methods of the {@link SCAPackerIF} interface.
   * @param outputDir
   *          where the created SCA shall reside. If empty, the output directory location is given by TEMP environment variable.
   * @return SCAPackerIF is the creator of SCAs, or NULL if a problem occurred.
   * 
   * @see SCAPackerIF
   */
  public abstract SCAPackerIF createSCAPacker(String inputXmlFile, String outputDir);

  /**
   * Create SCAPackerIF, the creator of SCAs (SCA packer). Requires a XML input file (see below) and uses a default output directory
   * 
   * @param inputXmlFile
   *          of the there will the xml file resides containing the description how an SCA is packed. If empty, the description of
   *          the SCA must be supplied by the set-methods of the {@link SCAPackerIF} interface.
   * @return SCAPackerIF is the creator of SCAs, or NULL if a problem occurred.
   * 
   * @see SCAPackerIF
   */
  public abstract SCAPackerIF createSCAPacker(String inputXmlFile);

  /**
   * Create SCAUnPackerIF, zipping the content of a directory into a zip archive and changing the name to .SCA.
   * 
   * @param packationFilePath
   *          Filename (flatFile or MassFile.zip) , which will be unpacked to an SCA.
   * @param outputDir
   *          Directory (flatFilePath or MassFile) , which will be the base to create the SCA
   * @param targetFile
   *          filename of the correct (flatFile or MassFile) file.
   * @return SCAUnPackerIF move / zip the content of a directory into a zip archive and changing the name to .SCA. NULL if a
   *         problem occurred.
   * @see SCAUnPackerIF
   */
  public abstract SCAUnPackerIF createSCAUnPacker(String packationFilePath, String outputDir, String targetFile);

  /**
   * Create SCAUnPackerIF, split an SCA into its files to the outputDir
   * 
   * @param inputFile
   *          SCA filename, which will be unpacked.
   * @param outputDir
   *          Directory, If "*", then directory is taken from prepended timestamp in SCA filename.
   * @return SCAUnPackerIF Split an SCA into its (build, deploy, source) files to the create Solman SCA file, NULL in case of a
   *         problem.
   * @see SCAUnPackerIF
   */
  public abstract SCAUnPackerIF createSCAUnPacker(String inputFile, String outputDir);

  /**
   * Create SCADisplayerIF, Creates a SCADisplayer. This class has many method to request information out of a SCA. You need to allocate
   * this SCADisplayerif wit all parameters.
   * 
   * @param inputFileName
   *          Directory (flatFilePath or MassFile) , which will be the base to create the SCA
   * @param outputDir
   *          filename of the correct (flatFile or MassFile) file.
   * @return SCADisplayerIF return a SCADisplayerIF with all the services out of the package file, NULL if a problem occurred.
   * @see SCADisplayerIF
   */
  public abstract SCADisplayerIF createSCADisplayer(String inputFileName, String outputDir);

  /**
   * Create SCADisplayerIF, Creates a SCADisplayer. This class has many method to request information out of a SCA. You need to allocate
   * this SCADisplayerif wit all parameters.
   * 
   * @param inputFileName
   *          Directory (flatFilePath or MassFile) , which will be the base to create the SCA
   * @return SCADisplayerIF return a SCADisplayerIF with all the services out of the package file, NULL if a problem occurred.
   * @see SCADisplayerIF
   */
  public abstract SCADisplayerIF createSCADisplayer(String inputFileName);

}
