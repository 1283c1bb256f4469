/*
 * Subclass of EJBDeploymentException for file-handling keys, with four constructors that forward
 * their arguments unchanged to the matching parent ones. It changes only the type callers catch.
 * The message comes from the key, formatted by the parent, and serialization still sends a plain
 * DeploymentException. Inherited keys such as APP_NOT_CORRECT can be used through this class as
 * well.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class EJBFileOperationException extends EJBDeploymentException {

  public static final String CANNOT_GET_WORK_DIR = "ejb_2100";
  public static final String IO_EXCEPTION_COPYING_FILES = "ejb_2103";

  public static final String EXCEPTION_WRITING_CRC_INDEX = "ejb_2108";
  public static final String CANNOT_READ_ALTDD_XML = "ejb_2130";

  public final static String IO_EXCEPTION_COPYING_FILE_IN_SFU = "ejb_2145";

  public static final String CANNOT_WRITE_ALTDD_XML = "ejb_2149";
  public static final String CANNOT_CREATE_ZIP_FILE = "ejb_2150";
  public static final String CANNOT_FIND_EJB_JAR_XML = "ejb_2151";
  public static final String CANNOT_PARSE_XML = "ejb_2152";
  public static final String CANNOT_FIND_PERSISTENT_XML = "ejb_2153";

  public static final String CANNOT_COPY_FILES = "ejb_2158";
  public static final String CANNOT_COPY_JAR_FILES = "ejb_2159";
  public static final String CANNOT_MAKE_CLIENT_JAR = "ejb_2160";
  public static final String CANNOT_BUILD_JAR = "ejb_2161";

  public static final String CANNOT_REPLACE_CLASSES = "ejb_2169";

  /**
   * ejb_9998 here, and ejb_9030 and ejb_9031 below, sit outside the ejb_2xxx values of the other
   * keys. Keys are handled only as strings, so the range has no effect.
   */
  public static final String CANNOT_CLOSE_ZIP_FILE = "ejb_9998";


  public static final String SUPERCLASS_MISSING = "ejb_2193";
  public static final String CANNOT_FIND_BEAN_CLASS_FILE = "ejb_2194";
  public static final String IO_EXCEPTION_OCCURRED = "ejb_2195";


  /**
   * NO_PERSISTENT_XML (ejb_2400) and CANNOT_FIND_PERSISTENT_XML (ejb_2153) are separate keys with
   * similar names, so choose by value, not by name.
   */
  public static final String NO_PERSISTENT_XML = "ejb_2400";
  public static final String NO_APP_XML = "ejb_2401";
  public static final String IO_EXCEPTION_READ_FILE = "ejb_2402";

  public static final String IO_EXCEPTION_WRITING_TO_FILES = "ejb_9030";
  public static final String IO_EXCEPTION_READING_OR_WRITING_TO_FILES = "ejb_9031";

  public EJBFileOperationException(String errorKey) {
    super(errorKey);
  }

  public EJBFileOperationException(String errorKey, Throwable throwable) {
    super(errorKey, throwable);
  }

  public EJBFileOperationException(String errorKey, Object[] parameters) {
    super(errorKey, parameters);
  }

  public EJBFileOperationException(String errorKey, Object[] parameters, Throwable throwable) {
    super(errorKey, parameters, throwable);
  }

}
