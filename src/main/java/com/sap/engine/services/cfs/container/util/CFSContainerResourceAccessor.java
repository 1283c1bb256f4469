package com.sap.engine.services.cfs.container.util;

import com.sap.localization.ResourceAccessor;

/**
 * Holds the message keys for the CFS container's resource bundle; each constant is a key into the
 * bundle, not the message text, and the trailing comment beside each key shows the text with its
 * {n} placeholders.
 */
public class CFSContainerResourceAccessor
  extends ResourceAccessor
{

  private static final long serialVersionUID = 8621281473565102457L;
  /**
   * Checking deploy operation and initializing storage.
   */
  public static final String INCORRECT_ARCHIVE_FILE = "cfs_0000";//Archive file {0} should exist and flag "readonly" - unset.";
  public static final String GENERAL_IO_EXCEPTION = "cfs_0001";//General IO error for archive file {0}.";
  public static final String FATAL_ERROR_WITH_FILE = "cfs_0002";//Cannot deploy file {0} to CFS container because of unknown fatal storage error.";
  public static final String IO_ERROR_WITH_FILE_1 = "cfs_0003";//IO error for {1} file {0} while deploying it to CFS container.";
  /**
   * The placeholder order differs from IO_ERROR_WITH_FILE_1, so callers must pass the file name
   * first, the file set name second and the file kind third.
   */
  public static final String IO_ERROR_WITH_FILE_2 = "cfs_0004";//IO error for {2} file {0} while deploying it to CFS container. Unknown replaceable file set with name: {1}.";
  public static final String IO_ERROR_WITH_DD = "cfs_0005";//IO error in deployment descriptor {0}.";
  public static final String IO_ERROR_WITH_HASH_INDEX = "cfs_0006";//IO error for hash index file {0} while deploying file {1}.";
  public static final String CANNOT_UNPACK = "cfs_0007";//Cannot unpack {0} for its deployment to CFS Container.";
  /**
   * Used by CFSFileUtils.extractJar when the extractor reported messages, with {1} taking the
   * joined messages; CANNOT_UNPACK is used when no messages were reported.
   */
  public static final String CANNOT_UNPACK_WITH_MSGS = "cfs_0008";//Cannot unpack {0} for its deployment to CFS Container: {1}.";

  /**
   * Deploy operation.
   */
  public static final String CANNOT_DEPLOY = "cfs_0100";//Cannot deploy SDA file {0}.";
  public static final String EXCEPTION_IN_OPERATION = "cfs_0101";//Exception while initializing storage for deployment of {0}.";
  /**
   * CFSFileUtils.buildSdaFile throws with this key and passes the archive path and "FS" as its two
   * arguments.
   */
  public static final String INCORRECT_SOFTWARE_TYPE = "cfs_0102";//Provided Software Deployment Archive {0} has incorrect software type: {1}. \"FS\" was expected.";

  /**
   * Commiting of CFG for a CompContext.
   */
  public static final String CANNOT_COMMIT_CFG_FOR_COMP = "cfs_0200";//Cannot commit configuration for {0}.";
  public static final String CANNOT_CLOSE_CFG = "cfs_0201";//Cannot close configuration for {0}.";
  public static final String CANNOT_COMMIT_CFG = "cfs_0202";//Cannot commit configuration: {0}.";
  public static final String CANNOT_GET_SUBCFG = "cfs_0203";//Cannot get subconfiguration for {0}.";
  public static final String CANNOT_CREATE_SUBCFG = "cfs_0204";//Cannot create subconfiguration: {0}.";
  public static final String CANNOT_STORE_FILESET = "cfs_0205";//Cannot store fileset with name {0}\".";
  public static final String CANNOT_CREATE_SUBCFG_FOLDER = "cfs_0206";//Cannot create subconfiguration folder with name: {0}.";
  public static final String CANNOT_INSERT_CFG_ENTRIES = "cfs_0207";//Cannot insert configuration entries for {0}.";
  public static final String CANNOT_UPDATE_CFS_VERSIONS = "cfs_0208";//Cannot update versions of CFS.";
  public static final String CANNOT_DELETE_CFG = "cfs_0209";//Cannot delete entire configuration for {0}.";
  /**
   * CANNOT_SUBST_DFL_DPL_DIR_1 takes a name argument, while CANNOT_SUBST_DFL_DPL_DIR_2 further
   * down takes none; keep the suffix when choosing between them.
   */
  public static final String CANNOT_SUBST_DFL_DPL_DIR_1 = "cfs_0210";//Cannot substitute default deployment directory for {0}.";
  public static final String CANNOT_INSERT_CFG_ENTRY = "cfs_0211";//Cannot insert configuration entry for {0}.";
  public static final String CANNOT_FIND_DEPLOYMENT_DIR = "cfs_0212";//Cannot get deployment directory for {0}.";
  public static final String CANNOT_UPDATE_DEPLOYMENT_DIR = "cfs_0213";//Cannot update configuration for {0}.";
  
  
  /**
   * Notifying Bootstrap.
   */
  public static final String NOTIFY_BOOTSTRAP = "cfs_0300";//Cannot notify the Bootstrap Service for the deployment of Component Operation {0}.";
  public static final String NOTIFY_BOOTSTRAP_WITH_MSGS = "cfs_0301";//Cannot notify the Bootstrap Service for the deployment of Component Operation {0} successfully.{1}";
  
  
  /**
   * Parsing Deployment Descriptor.
   */
  public static final String NO_FILE_SETS_IN_DD = "cfs_0400";//Deployment descriptor {0} does not contain any file sets.";
  public static final String NO_DFLT_DPL_DIR_IN_DD = "cfs_0401";//Deployment descriptor {0} does not contain default dpl dir.";
  public static final String INVALID_DFLT_DPL_DIR_1 = "cfs_0402";//Default deployment directory in deployment descriptor {0} is invalid: {1}.";
  public static final String INVALID_DFLT_DPL_DIR_2 = "cfs_0403";//Invalid default deployment directory: {0}.";
  public static final String NO_FS_ID_IN_DD = "cfs_0404";//Deployment descriptor {0} does not contain file set identifiers.";
  public static final String NOT_UNIQUE_FS_ID_IN_DD = "cfs_0405";//Deployment descriptor contains more than one file set with identifier: {0}.";
  public static final String DD_PARSING_EXCEPTION = "cfs_0406";//Exception while parsing {0} Deployment Descriptor.";
  public static final String CANNOT_INIT_XML_PARSER = "cfs_0407";//Cannot instantiate a SAX XML parser.";
  public static final String CANNOT_SUBST_DFL_DPL_DIR_2 = "cfs_0408";//Cannot substitute default deployment directory.";
  
  
  /**
   * Assembly District.
   */
  public static final String FILE_NOT_DELIVERED = "cfs_0500";//File not delivered.";
  public static final String FATAL_FILE_NOT_IN_FS = "cfs_0501";//Fatal: File not in FS.";
  
  
  //----------------INFO and WARNING------------------------
  public static final String GENERAL_EXCEPTION ="cfs_9900"; //GENERAL EXCEPTION: {0}
  public final static String FATAL_ERROR ="cfs_9901"; //FATAL ERROR: {0}
  public static final String GENERAL_MESSAGE ="cfs_9800"; //{0}
  /**
   * Key numbers are not contiguous because cfs_9812 has no constant; adding a key here must not
   * reuse a number already present in the bundle.
   */
  public final static String CFS_RB_9801 ="cfs_9801"; //Indexing setup for container:{0} is empty. Maybe this is a leftover of a crashed service.
  public static final String CFS_RB_9802 ="cfs_9802"; //Cannot put configuration:{0} into the system:{1} because of exception.
  public final static String CFS_RB_9803 ="cfs_9803"; //Operation not permitted.
  public final static String CFS_RB_9804 ="cfs_9804"; //SDA file from component:{0} with type:{1} cannot  be used in the CFS Container.
  public final static String CFS_RB_9805 ="cfs_9805"; //The component:{0} cannot be reedeployed because there are still some resources locked. Wait a minute and try again.
  public static final String CFS_RB_9806 ="cfs_9806"; //Cannot put configuration:{0} into the system:{1} because of error:{2}.
  public final static String CFS_RB_9807 ="cfs_9807"; //Cannot create temporary folder:{0}.
  public final static String CFS_RB_9808 ="cfs_9808"; //Cannot  create tempray folder:{0}.
  public final static String CFS_RB_9809 ="cfs_9809"; //File for undeployment does not exsist:{0}.
  public final static String CFS_RB_9810 ="cfs_9810"; //The specified deployment directory does not exist:{0}. The file will be deployed in the default deployment directory:{1}
  public final static String CFS_RB_9811 ="cfs_9811"; //The file:{0} cannot be put in the deployment directory:{1} of the CFS Container.
  public final static String CFS_RB_9813 ="cfs_9813"; //The operation for the following components could not be completed successfully. For more information check log file: {0}
  public final static String CFS_RB_9814 ="cfs_9814"; //Exception while trying to delete directory:{0}. {1}
  public final static String CFS_RB_9815 ="cfs_9815"; //Cannot find directory for deletion:{0} .
  public static final String CFS_RB_9816 ="cfs_9816"; //Cannot find component and component version for SDA file: {0}
  public final static String CFS_RB_9817 ="cfs_9817"; //Component version does not exist for component id:{0} version:{1}

  
  /**
   * Fully qualified base name of the bundle; it must match the bundle's package and name, or no
   * key can be resolved.
   */
  private static final String BUNDLE_NAME = "com.sap.engine.services.cfs.container.util.CFSContainerResourceBundle";
  /**
   * Lazily created single instance, guarded by the class lock in getInstance.
   */
  private static ResourceAccessor resourceAccessor = null;
  
  
  /**
   * Private so the only instance comes from getInstance.
   */
  private CFSContainerResourceAccessor() {
    super(BUNDLE_NAME);
  }
  
  /**
   * Synchronized, so concurrent first calls cannot create two accessors; every call returns the
   * same instance after the first.
   */
  public static final synchronized ResourceAccessor getInstance() {
    if (resourceAccessor == null ) {
      resourceAccessor = new CFSContainerResourceAccessor();
    } 
    return resourceAccessor;
  }
  
}
