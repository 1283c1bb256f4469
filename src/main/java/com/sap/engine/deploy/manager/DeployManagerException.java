/*
 * Checked exception for deploy manager failures. Each constructor takes a dm_err_msg key and turns
 * it into text through ToolBundle.getResourceString, with no parameters, one string or an array. A
 * RemoteException can be attached after construction and read back on its own, apart from the
 * message.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.deploy.ToolBundle;

import java.rmi.RemoteException;

public class DeployManagerException extends Exception{
  private static final String file = "";

  /**
   * Message keys for the constructors, each "dm_err_msg_" plus a four-digit number, running
   * without gaps from 0001 to 0028. CANNOT_START_APP, NOT_DEPLOYED and CANNOT_MAKE_REFS have the
   * same names in DeployManagerMessages but different keys, so the class prefix decides which text
   * is shown.
   */
  public final static String CANNOT_PARSE_DM_XML = "dm_err_msg_0001";
  public final static String UNABLE_TO_LOOKUP_DS = "dm_err_msg_0002";
  public final static String NOT_UPDATED = "dm_err_msg_0003";
  public final static String NOT_DEPLOYED = "dm_err_msg_0004";
  public final static String CANNOT_LOOKUP_DS = "dm_err_msg_0005";
  public final static String CANNOT_UNDEPLOY = "dm_err_msg_0006";
  public final static String ERROR_GETTING_EAR_DSCR = "dm_err_msg_0007";
  public final static String CANNOT_START_APP = "dm_err_msg_0008";
  public final static String CANNOT_STOP_APP = "dm_err_msg_0009";
  public final static String ERROR_MAKING_LIB_JAR = "dm_err_msg_0010";
  public final static String ERROR_SAVING_XML = "dm_err_msg_0011";
  public final static String CONECTION_FAILED = "dm_err_msg_0012";
  public final static String CONNOT_UPDATE_MODULE = "dm_err_msg_0013";
  public final static String EAR_NOT_FOUND = "dm_err_msg_0014";
  public final static String EAR_DESCR_NOT_SET = "dm_err_msg_0015";
  public final static String OBJECT_NOT_SET = "dm_err_msg_0016";
  public final static String NOT_FOUND = "dm_err_msg_0017";
  public final static String MIISING_PROTOCOL = "dm_err_msg_0018";
  public final static String USE_P4 = "dm_err_msg_0019";
  public final static String ERROR_UPDATING_FILE = "dm_err_msg_0020";
  public final static String WRONG_PARAM = "dm_err_msg_0021";
  public final static String CANNOT_MAKE_REFS = "dm_err_msg_0022";
  public final static String CANNOT_REMOVE_REFS = "dm_err_msg_0023";
  public final static String UNKNOWN_COMP_TYPE = "dm_err_msg_0024";
  public final static String UNKNOWN_ACTION_TYPE = "dm_err_msg_0025";
  public final static String ERROR_MAKING_COMPONENT = "dm_err_msg_0026";

  /**
   * These two continue the numbering at 0027 and 0028, so the next free key is dm_err_msg_0029.
   */
  public final static String NOT_SUPPORTED_ONLINE_DEPLOY = "dm_err_msg_0027";
  public final static String NOT_SUPPORTED_ONLINE_UNDEPLOY = "dm_err_msg_0028";

  /**
   * Stays null until setRemoteException is called. It is never passed to the superclass, so
   * getCause does not return it.
   */
  private RemoteException remoteException = null;

  /**
   * The key is resolved when the exception is built, so getMessage returns the looked-up text, not
   * the key itself.
   */
  public DeployManagerException(String messageID){
    super(ToolBundle.getResourceString(messageID));
  }
  /**
   * Wraps the single value in a one-element String array before the lookup.
   */
  public DeployManagerException(String messageID, String param){
    super(ToolBundle.getResourceString(messageID,
          new String[]{param}));
  }
  /**
   * Hands the parameter array to ToolBundle unchanged.
   */
  public DeployManagerException(String messageID, Object[] param){
    super(ToolBundle.getResourceString(messageID, param));
  }

  public RemoteException getRemoteException() {
    return this.remoteException;
  }

  /**
   * Replaces any earlier value, and null clears it.
   */
  public void setRemoteException(RemoteException rmEx) {
    this.remoteException = rmEx;
  }
}
