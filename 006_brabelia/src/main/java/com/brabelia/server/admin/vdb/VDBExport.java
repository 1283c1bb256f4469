package com.brabelia.server.admin.vdb;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.common.util.Assertion;

import java.util.Properties;

/**
 * Exports a VDB from the live system
 * 
 */
public class VDBExport {
  /** vdb name argument key */
  public static final String VDB_NAME_ARG = "vdbname"; //$NON-NLS-1$

  /** vdb version argument key */
  public static final String VDB_VERSION_ARG = "vdbversion"; //$NON-NLS-1$

  /** vdb export file name argument key */
  public static final String VDB_FILE_ARG = "vdbExportFile"; //$NON-NLS-1$

  /** export file directory argument key */
  public static final String EXPORT_DIR_ARG = "exportDir"; //$NON-NLS-1$

  private String vdbName = null;
  private String vdbVersion = null;
  private String dir = null;
  private String vdbFile = null;

  /**
   * Constructor for VDBExport.
   */
  public VDBExport() {
  }

  /**
   * Initialize the VDBExport with necessary properties. Must be called before calling <code>run()</code>
   * 
   * @param properties containing values for the various required arguments
   */
  public void init(Properties properties) throws Exception {
    // The properties object itself is required. Only the VDB name is required inside it.
    ArgCheck.isNotNull(properties, TextManager.INSTANCE.getText("ERR.018.001.0041")); //$NON-NLS-1$

    // use the properties to set the export parameters
    dir = properties.getProperty(EXPORT_DIR_ARG, ""); //$NON-NLS-1$
    vdbName = properties.getProperty(VDB_NAME_ARG);
    // The version may be absent and is passed on as null. The printed message then omits the
    // version.
    vdbVersion = properties.getProperty(VDB_VERSION_ARG, null);

    // A missing name fails init, so run() is never reached without one.
    Assertion.isNotNull(vdbName, TextManager.INSTANCE.getText("ERR.018.001.0041", VDB_NAME_ARG)); //$NON-NLS-1$
    // The default file name is built from the name, e.g. "Sales" gives "Sales.VDB". This runs
    // after the name check, so it never yields "null.VDB".
    vdbFile = properties.getProperty(VDB_FILE_ARG, vdbName + ".VDB"); //$NON-NLS-1$

    System.out
        .println(vdbVersion != null ? TextManager.INSTANCE.getText("MSG.018.001.0008", vdbName, vdbVersion) : TextManager.INSTANCE.getText("MSG.018.001.0009", vdbName)); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Run the VDBExport. This method should not call System.exit upon completion, as this could interupt other services.
   * 
   * @throws Exception
   */
  public void run() throws Exception {
    // A new util is used per run, so no helper state is shared between runs.
    VDBDefnXMLExportUtil util = new VDBDefnXMLExportUtil();
    util.exportVDBDefn(vdbFile, dir, vdbName, vdbVersion);
  }

  /**
   * Builds the definition from the live system without writing any file.
   */
  public static VDBDefn getVDBDefn(String vdbName, String vdbVersion) throws Exception {
    VDBDefnXMLExportUtil util = new VDBDefnXMLExportUtil();
    return util.getVDBDefn(vdbName, vdbVersion);
  }

  /**
   * Export the given VDBDefn to the specified file name in the specified directory.
   * 
   * @param vdbDefn the VDBDefn to export
   * @param fileName export file name
   * @param directory directory in which to write the export file
   */
  public static void exportVDBDefn(VDBDefn vdbDefn, String fileName, String directory) throws Exception {
    VDBDefnXMLExportUtil util = new VDBDefnXMLExportUtil();
    util.exportVDBDefn(vdbDefn, fileName, directory);
  }

}
