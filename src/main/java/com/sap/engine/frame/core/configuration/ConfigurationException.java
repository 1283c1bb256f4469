/*
 * Carries configuration-layer failures as a ServiceException whose text is looked up by message
 * id, using the public id constants, through the one ConfigurationResourceAccessor. Constructors
 * taking an id wrap it with any parameters in a LocalizableTextFormatter and, except the (String,
 * Throwable) one, record it for getResourceId. Besides the cause handed to the superclass, a
 * linkedException field is kept; only some constructors fill it and setLinkedException can replace
 * it.
 */
package com.sap.engine.frame.core.configuration;

import com.sap.exception.BaseException;

/**
 *
 * The default Configuration exception for the Configuration API.
 * It is thrown by methods in the Configuration and ConfigurationHandler interfaces.
 */
public class ConfigurationException extends com.sap.engine.frame.ServiceException {
  
  /**
   * Use serialVersionUID for interoperability.
   */
  static final long serialVersionUID = -7175742554188361701L;

  /**
   * Stays null for constructors that take only a cause or a ready LocalizableText.
   */
  private String m_resourceId = null;
  /**
   * Left null by the constructors whose first argument is an Exception, or a Throwable followed by
   * a message id.
   */
  private java.lang.Throwable linkedException; 
     
  /**
   * Both are compile-time constants, so this forward reference through the class name yields the
   * same id as UNDEFINED_ERROR.
   */
  public static final String GENERAL_ERROR             = com.sap.engine.frame.core.configuration.ConfigurationException.UNDEFINED_ERROR ;
  public static final String UNDEFINED_ERROR             = "kernel_1500";  
  public static final String DB_ERROR             = "kernel_1501";  
  public static final String UNSUPPORTED_MESSAGE_TYPE   = "kernel_1502";
  public static final String MESSAGE_RECEIVE_FAILED   = "kernel_1503";
  public static final String SERIALIZATION_FAILED           = "kernel_1504";
  public static final String READ_MESSAGEANSWERS_FALIED     = "kernel_1505";
  public static final String SEND_MESSAGE_FAILED             = "kernel_1506";
  public static final String INVALID_MODE             = "kernel_1507";
  public static final String REMOTE_INVALID_FAILED             = "kernel_1508";
  public static final String AFTER_COMMIT_FAILED             = "kernel_1509";
  public static final String NO_ACCESS             = "kernel_1510";
  public static final String CONFIG_NOT_OPEN             = "kernel_1511";
  public static final String ROLLBACK_FAILED           = "kernel_1513";

  public static final String DBCONNECT_INIT_FAILED           = "kernel_1514";
  public static final String DBCONNECT_EVENT           = "kernel_1515";
  public static final String INIT_CONNECTIONS           = "kernel_1516";
  public static final String MAX_CONNECTIONS           = "kernel_1517";
  public static final String DBCONNECT_ERROR           = "kernel_1518";
  public static final String CONFIG_TYPE_WRONG           = "kernel_1519";
  public static final String PROPERTYSHEET_NOT_VALID_DATA           = "kernel_1520";
  public static final String CONFIG_NOT_VALID           = "kernel_1521";
  public static final String LOCKING_NO_VALID_OWNER           = "kernel_1522";
  public static final String MESSAGECONTEXT_REGISTER_FAILED           = "kernel_1523";
  public static final String BROADCAST_FAILED           = "kernel_1524";
  public static final String VALUE_SERILIZATION_FAILED           = "kernel_1525"; 
  public static final String MUST_BE_INITIALIZED           = "kernel_1527";   
  public static final String CANNOT_SET_PROPERTY           = "kernel_1528";
  public static final String PROPERTYSHEET_NOT_PROPERTIES           = "kernel_1529";
  public static final String LOCKING_ERROR           = "kernel_1530";
  public static final String POSSIBLE_DEAD_LOCK_ERROR = "kernel_1531";
  public static final String IMPORT_EXPORT_ERROR = "kernel_1532";
  public static final String EXPRESSION_CALC_ERROR = "kernel_1533";
  public static final String RANGE_OF_VALUES_NOT_SUPPORTED = "kernel_1534";
  public static final String CAN_NOT_DELETE_TEMP_FOLDER = "kernel_1535";
  public static final String REENCRYPTION_FINISHED = "kernel_1536";
  public static final String FILE_TOO_BIG = "kernel_1537";
  
  /**
   * An argument statically typed as Exception selects this overload over the Throwable one, so
   * linkedException stays null though the cause reaches the superclass.
   */
  public ConfigurationException(Exception sourceException) {
    super(sourceException);
  }
  
  public ConfigurationException(Exception sourceException, String msgId, Object[] params)
  {
	  // The formatter resolves msgId against the configuration bundle and fills in params;
	  // sourceException becomes the superclass cause.
	  super(new com.sap.localization.LocalizableTextFormatter(
	        ConfigurationResourceAccessor.getInstance(), 
	        msgId, params),sourceException);
	    m_resourceId = msgId;
  }

  public ConfigurationException(Throwable sourceException, String msgId) {
    super(new com.sap.localization.LocalizableTextFormatter(
        ConfigurationResourceAccessor.getInstance(), 
          msgId),sourceException);
    m_resourceId = msgId;
  }
  
  public ConfigurationException(String msgId, Object[] params) {
    super(new com.sap.localization.LocalizableTextFormatter(
        ConfigurationResourceAccessor.getInstance(), 
        msgId, params));
    m_resourceId = msgId;
  }
  
  public ConfigurationException(String msgId) {
    super(new com.sap.localization.LocalizableTextFormatter(
        ConfigurationResourceAccessor.getInstance(), 
        msgId));
    m_resourceId = msgId;
  }
  
  /**
   * Reached only when the argument is not statically an Exception; the cause is also stored so
   * getLinkedException returns it.
   */
  public ConfigurationException(java.lang.Throwable cause) {
	super (cause);
    linkedException = cause;
  }

  public ConfigurationException(com.sap.localization.LocalizableText formattedMessage) {
    super(formattedMessage);
  }

  public ConfigurationException(com.sap.localization.LocalizableText formattedMessage, java.lang.Throwable cause) {
    super(formattedMessage, cause);
    linkedException = cause;
  }

  /**
   * Category, severity and location are passed straight to the superclass; the cause is also kept
   * as linkedException.
   */
  public ConfigurationException(com.sap.tc.logging.Category category, int severity, com.sap.tc.logging.Location location, com.sap.localization.LocalizableText formattedMessage, java.lang.Throwable cause) {
    super(category, severity, location, formattedMessage, cause);
    linkedException = cause;
  }

    
  
  /**
   * The message parameter is a resource id, not literal text.
   */
  public ConfigurationException(String message, Object[] parameters, Exception linkedException){
   super(new com.sap.localization.LocalizableTextFormatter(
	        ConfigurationResourceAccessor.getInstance(), 
	        message, parameters), linkedException);
    this.linkedException = linkedException;
    m_resourceId = message;
  }
  
  
  /**
   * Creates a new ConfigurationException with the specified message id and linked exception
   * @param message The resource id of the message
   * @param linkedException
   */
  public ConfigurationException(String message, java.lang.Throwable linkedException) {
      // The message is again a resource id, but it is not stored, so getResourceId returns null
      // for this constructor.
      super(new com.sap.localization.LocalizableTextFormatter(
            ConfigurationResourceAccessor.getInstance(), 
            message), linkedException);
      this.linkedException = linkedException;
  }

  /**
   * Returns the linked exception
   * @return The linked exception
   */
public final java.lang.Throwable getLinkedException() {
    // Can be null even when the superclass holds a cause.
    return linkedException;
  }


  /**
   * Sets the linked exception
   * @param linkedException The new exception
   */
  public final void setLinkedException(java.lang.Throwable linkedException) {
    // This method does not touch the cause given to the superclass constructor.
    this.linkedException = linkedException;
  }
  
  /**
   * Null unless a constructor recorded the message id.
   */
  public final String getResourceId(){
	  return m_resourceId;
  }
}
