/*
 * Signals failures while generating deployment XML, each identified by one of the message ID
 * constants below. Every constructor forwards its arguments unchanged to EJBDeploymentException,
 * so message lookup and cause handling happen there.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class EJBXMLGeneratorException extends EJBDeploymentException {
  /**
   * First group of message IDs, ejb_2310 to ejb_2314; CLASS_NOT_FOUND and NO_SUCH_METHOD here use
   * different IDs from the same-named constants in EJBXMLParserException.
   */
  public static final String NO_SUCH_METHOD          = "ejb_2310";
  public static final String CANNOT_CREATE_DOC_BUILDER = "ejb_2311";
  public static final String CLASS_NOT_FOUND       = "ejb_2312";
  public static final String IO_EXCEPTION          = "ejb_2313";
  public static final String WRONG_RELATIONS       = "ejb_2314";

  /**
   * Second group, ejb_2321 to ejb_2336, with one ID per constant in declaration order.
   */
  public static final String CAN_NOT_CREATE_DOCUMENT_BUILDER = "ejb_2321";
  public static final String BEAN_CLASS_NOT_FOUND = "ejb_2322";
  public static final String REMOTE_CLASS_NOT_FOUND = "ejb_2323";
  public static final String HOME_CLASS_NOT_FOUND = "ejb_2324";
  public static final String LOCAL_CLASS_NOT_FOUND = "ejb_2325";
  public static final String LOCAL_HOME_NOT_FOUND = "ejb_2326";
  public static final String REMOTE_NOT_EXTEND_EJBOBJECT = "ejb_2327";
  public static final String REMOTE_HOME_NOT_EXTEND_EJBHOME = "ejb_2328";
  public static final String LOCAL_NOT_EXTEND_EJBLOCALOBJECT = "ejb_2329";
  public static final String LOCAL_HOME_NOT_EXTEND_EJBLOCALHOME = "ejb_2330";
  public static final String TX_ATTRIB_NOT_SPECIFIED = "ejb_2331";
  public static final String BEAN_METHOD_NOT_FOUND = "ejb_2332";
  public static final String IOEXCEPTION_OCCURED = "ejb_2333";
  public static final String MESSAGE_CONSTRUCTOR_NOT_FOUND = "ejb_2334";
  public static final String TX_ATTRIB_NOT_SPECIFIED_PROPERLY = "ejb_2335";
  public static final String INTF_METHOD_NOT_FOUND = "ejb_2336";
  
  /**
   * Declared apart from the groups above, with ID ejb_2403.
   */
  public static final String NO_POLICY_CFG_CONTEXT = "ejb_2403";
  
  
  public EJBXMLGeneratorException(String messageID) {
    super(messageID);
  }

  public EJBXMLGeneratorException(String messageID, Throwable cause) {
    super(messageID, cause);
  }

  /**
   * Use this form when the message for the ID expects values to be inserted.
   */
  public EJBXMLGeneratorException(String messageID, Object[] arguments) {
    super(messageID, arguments);
  }

  public EJBXMLGeneratorException(String messageID, Object[] arguments, Throwable cause) {
    super(messageID, arguments, cause);
  }
}
