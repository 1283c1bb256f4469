/*
 * Names the message keys used by the EAR generator as string constants, numbered one after another
 * from 0001 to 0041 in declaration order under a shared prefix. The class holds nothing but these
 * keys; it neither loads text nor checks that any resource bundle contains them, so a key added
 * here needs a matching text where the messages are looked up.
 */
package com.sap.engine.deploy.generator;

/**
 * Each value must stay distinct, since two constants with the same key would resolve to the same
 * text.
 */
public class DeployGeneratorMessages {
  /**
   * Numbering starts here at 0001; a new key continues after the last one instead of reusing a
   * number.
   */
  public final static String ARCH_REMOVED_SUCCESSFULLY = "ear_gen_msg_0001";
  public final static String GET_WEB_DESCR = "ear_gen_msg_0002";
  public final static String GET_EJB_DESCR = "ear_gen_msg_0003";
  public final static String GET_APP_CL_DESCR = "ear_gen_msg_0004";
  public final static String GET_DEPL_DESCR = "ear_gen_msg_0005";
  public final static String EAR_CREATE_START = "ear_gen_msg_0006";
  public final static String UPDATE_JAR_WAR = "ear_gen_msg_0007";
  public final static String UPDATE_RESULT_FILE = "ear_gen_msg_0008";
  public final static String SET_EAR_MODULES = "ear_gen_msg_0009";
  public final static String SET_EAR_DESCR = "ear_gen_msg_0010";
  public final static String MEKE_EAR = "ear_gen_msg_0011";
  public final static String EAR_CREATED = "ear_gen_msg_0012";
  public final static String EAR_CREATION_FAILED_EARGENEXC = "ear_gen_msg_0013";
  /**
   * STACK_TRACE here and ERROR_STACK_TRACE at 0023 are separate keys, so each can carry its own
   * text.
   */
  public final static String STACK_TRACE = "ear_gen_msg_0014";
  public final static String EAR_CREATION_FAILED_EXC = "ear_gen_msg_0015";
  public final static String DEL_TEMP_FILES = "ear_gen_msg_0016";
  public final static String LOGGING_FAILD = "ear_gen_msg_0017";
  public final static String LOGGING_STARTED = "ear_gen_msg_0018";
  public final static String EJB_XML_PARSE_FAILED = "ear_gen_msg_0019";
  public final static String WEB_XML_PARSE_FAILED = "ear_gen_msg_0020";
  public final static String APP_CL_XML_PARSE_FAILED = "ear_gen_msg_0021";
  public final static String CREATE_EAR_JOB = "ear_gen_msg_0022";
  public final static String ERROR_STACK_TRACE = "ear_gen_msg_0023";
  public final static String XML_ADDED_SUCCESSFULLY = "ear_gen_msg_0024";
  public final static String START_MAKING_EAR = "ear_gen_msg_0025";
  public final static String EAR_GEN_CREATED = "ear_gen_msg_0026";
  public final static String EAR_CREATION_FALLED = "ear_gen_msg_0027";
  public final static String HELP_MESSAGE = "ear_gen_msg_0028";
  public final static String XML_FILE_NOT_FOUND = "ear_gen_msg_0029";
  public final static String EXCEPTION = "ear_gen_msg_0030";
  public final static String EAR_GEN_SUCCESSFULLY = "ear_gen_msg_0031";
  public final static String EAR_GEN_FALLED = "ear_gen_msg_0032";
  public final static String EAR_GEN_FALLED_EXC = "ear_gen_msg_0033";
  public final static String ERROR_OCCURED = "ear_gen_msg_0034";
  public final static String GENERIC_EXC_GEN_EAR = "ear_gen_msg_0035";
  public final static String GENERIC_EXC_LOG = "ear_gen_msg_0036";
  public final static String WRITING_EAR_JOB = "ear_gen_msg_0037";
  public final static String CREATE_DOM_DOC = "ear_gen_msg_0038";
  public final static String WRITE_DOC_TO_XML = "ear_gen_msg_0039";
  public final static String SUCCESSFULLY_WRITTEN = "ear_gen_msg_0040";
  /**
   * Last key in the sequence, 0041; the next addition would take 0042.
   */
  public final static String EXITTING = "ear_gen_msg_0041";
}
