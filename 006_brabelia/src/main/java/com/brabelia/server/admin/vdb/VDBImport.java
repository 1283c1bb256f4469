package com.brabelia.server.admin.vdb;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.common.util.Assertion;

import java.util.Map;
import java.util.Properties;

/**
 * Imports a VDB definition file
 * 
 */
public class VDBImport {
  /** vdb import file name argument key */
  public static final String VDB_FILE_ARG = "vdbImportFile"; //$NON-NLS-1$

  /** import file directory argument key */
  public static final String IMPORT_DIR_ARG = "importDir"; //$NON-NLS-1$

  /**
   * Every import started through run() is recorded under this fixed principal name.
   */
  private static final String PRINCIPAL = "ImportConfiguration"; //$NON-NLS-1$

  private String dir = null;
  private String vdbFile = null;
  private Map connPropMap = null;

  /**
   * Constructor for VDBImport.
   */
  public VDBImport() {
  }

  /**
   * Initialize the VDBImport with necessary properties. Must be called before calling <code>run()</code>
   * 
   * @param properties containing values for the various required arguments
   */
  public void init(Properties properties) throws Exception {
    // The properties object itself is required. Only the import file name is required inside it.
    ArgCheck.isNotNull(properties, TextManager.INSTANCE.getText("ERR.018.001.0041")); //$NON-NLS-1$

    // use the properties to set the import parameters
    dir = properties.getProperty(IMPORT_DIR_ARG, null);
    // dir defaults to null, so without a directory the import util resolves vdbFile on its own,
    // as an absolute path or relative to the working directory.
    vdbFile = properties.getProperty(VDB_FILE_ARG, null);

    // A missing file name fails init, before run() can be called.
    Assertion.isNotNull(vdbFile, TextManager.INSTANCE.getText("ERR.018.001.0041", VDB_FILE_ARG)); //$NON-NLS-1$

    System.out
        .println(dir != null ? TextManager.INSTANCE.getText("MSG.018.001.0010", vdbFile, dir) : TextManager.INSTANCE.getText("MSG.018.001.0011", vdbFile)); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Set the map of property overrides for the connectors
   * 
   * @param connMap
   */
  public void setConnectionProperties(Map connMap){
      // Kept by reference and read only when run() executes, so it must be set before run(). Null
      // means no overrides.
      connPropMap = connMap;
  }
  
  /**
   * Run the VDBImport. This method must be called after <code>init</code> call, and should not call System.exit upon completion, as
   * this could interupt other services.
   * 
   * @throws Exception in the case an error occurs during import
   */
  public void run() throws Exception {
    // A new util is used per run, so no helper state carries over between runs.
    VDBDefnXMLImportUtil util = new VDBDefnXMLImportUtil();
    
    // import the vdb
    util.importVDBDefn(vdbFile, dir, connPropMap, PRINCIPAL);
  }

  /**
   * Load, but do not import, the VDB definition file into memory as a VDBDefn object
   * 
   * @param fileName the name of the file to load
   * @param directory if not specified, fileName must be a valid fq filename
   * @return the VDBDefn that was created
   */
  public static VDBDefn loadVDBDefn(String fileName, String directory) throws Exception {
    // With a null directory, fileName must resolve on its own, as an absolute path or relative to
    // the working directory.
    VDBDefnXMLImportUtil util = new VDBDefnXMLImportUtil();
    return util.createVDBDefn(fileName, directory);
  }

  /**
   * Import the given VDBDefn using the specified principal name.
   * 
   * @param vdbDefn the VDBDefn to import
   * @param principal the name of the user performing the import
   */
  public static void importVDBDefn(VDBDefn vdbDefn, String principal) throws Exception {
    // The imported VirtualDatabase returned by the util is discarded here.
    VDBDefnXMLImportUtil util = new VDBDefnXMLImportUtil();
    util.importVDBDefn(vdbDefn, principal);
  }

}
