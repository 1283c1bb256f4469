/*
 * Declares the server's error codes as shared constants, each a JMSExceptionEnum wrapping a string
 * code such as JMS0021. A JMSServerException is built from one constant: its getName() becomes
 * both the JMSException reason and error code, and also the text key of a LocalizableTextFormatter
 * over JMSResourceAccessor's resource accessor, along with any message parameters. Codes are
 * grouped in numeric blocks under section headings. Every constant is created once, in declaration
 * order, when the class is initialized.
 */
package com.sap.jms.server.exception;

/**
 * Adds no fields or methods of its own beyond the constants; each code string is handed to the
 * com.sap.jms.util.Enum superclass.
 */
public class JMSExceptionEnum extends com.sap.jms.util.Enum {

    /**
     * Declared static final long, so Java serialization uses it as the stream version; a
     * serialized constant is read back only by a class declaring the same value, so keep it
     * unchanged when codes are added.
     */
    static final long serialVersionUID = 7480384989211553570L;

    /**
     * General codes JMS0001 to JMS0008. With new JMSServerException(INTERNAL), the formatter for
     * JMS0001 receives null parameters and no linked cause is set.
     */
    public final static JMSExceptionEnum INTERNAL = new JMSExceptionEnum("JMS0001");

    public final static JMSExceptionEnum NOT_IMPLEMENTED = new JMSExceptionEnum("JMS0002");

    public final static JMSExceptionEnum NOT_SUPPORTED = new JMSExceptionEnum("JMS0003");

    public final static JMSExceptionEnum NULL_POINTER = new JMSExceptionEnum("JMS0004");

    public final static JMSExceptionEnum ILLEGAL_PACKET = new JMSExceptionEnum("JMS0005");

    public final static JMSExceptionEnum THREAD_INTERRUPTED = new JMSExceptionEnum("JMS0006");

    public final static JMSExceptionEnum INTERNAL_INVALID_PARAMETER = new JMSExceptionEnum("JMS0007");

    public final static JMSExceptionEnum WRONG_PROTOCOL_VERSION = new JMSExceptionEnum("JMS0008");
    
    //
    // Communication
    //

    public final static JMSExceptionEnum COMMUNICATION_EXCEPTION = new JMSExceptionEnum("JMS0020");

    /**
     * Communication codes JMS0020 to JMS0031 start with COMMUNICATION_EXCEPTION just above, which
     * JMSServerCommunicationException always passes along with the cause it is given.
     */
    public final static JMSExceptionEnum JMS_SERVER_INSTANCE_NOT_FOUND = new JMSExceptionEnum("JMS0021");
    
    public final static JMSExceptionEnum CANNOT_HANDLE_REQUEST = new JMSExceptionEnum("JMS0022");
    
    public final static JMSExceptionEnum CANNOT_HANDLE_RESPONSE = new JMSExceptionEnum("JMS0023");
    
    public final static JMSExceptionEnum UNKNOWN_DESTINATION_ID = new JMSExceptionEnum("JMS0024");
    
    public final static JMSExceptionEnum CANNOT_HANDLE_PACKET = new JMSExceptionEnum("JMS0025");
    
    public final static JMSExceptionEnum DISPATCHER_REQUEST_ERROR = new JMSExceptionEnum("JMS0026");
    
    public final static JMSExceptionEnum ADMIN_USER_NOT_FOUND = new JMSExceptionEnum("JMS0027");
    
    public final static JMSExceptionEnum LOCK_OWNER_DOWN = new JMSExceptionEnum("JMS0028");

    public final static JMSExceptionEnum NO_JMS_SERVER_INSTANCE = new JMSExceptionEnum("JMS0031");
    
    //
    // Use
    //

    public final static JMSExceptionEnum TEMPORARY_DESTINATION_USE = new JMSExceptionEnum("JMS0100");

    /**
     * Use codes JMS0100 to JMS0108 start one line above; a code whose text needs values is thrown
     * through the Object[] constructor of JMSServerException, and that array becomes the
     * formatter's parameters.
     */
    public final static JMSExceptionEnum ACTIVE_SUBSCRIPTION_ON_OTHER_CONNECTION = new JMSExceptionEnum("JMS0101");
    
    public final static JMSExceptionEnum TEMPORARY_CONSUMER_FROM_OTHER_CONNECTION = new JMSExceptionEnum("JMS0102");
    
    public final static JMSExceptionEnum SUBSCRIPTION_SESSION_NOT_READY = new JMSExceptionEnum("JMS0103");
    
    public final static JMSExceptionEnum TEMPORARY_DESTINATION_CLOSE = new JMSExceptionEnum("JMS0104");
    
    public final static JMSExceptionEnum CONNECTION_SESSIONS_CLOSE = new JMSExceptionEnum("JMS0105");

    public final static JMSExceptionEnum SESSION_CONSUMERS_CLOSE = new JMSExceptionEnum("JMS0106");
    
    public final static JMSExceptionEnum CONNECTION_SESSIONS_STOP = new JMSExceptionEnum("JMS0107");

    public final static JMSExceptionEnum SESSION_CONSUMERS_STOP = new JMSExceptionEnum("JMS0108");
    
    //
    // Transacted
    //

    public final static JMSExceptionEnum COMMIT_ON_NON_TRANSACTED_SESSION = new JMSExceptionEnum("JMS0150");

    /**
     * Transaction codes JMS0150 to JMS0161 begin one line above; an underlying failure goes
     * through a constructor taking a Throwable, which is handed to BaseExceptionInfo and later
     * returned by getCause(), falling back to the JMS linked exception when none is stored there.
     */
    public final static JMSExceptionEnum ROLLBACK_ON_NON_TRANSACTED_SESSION = new JMSExceptionEnum("JMS0151");

    public final static JMSExceptionEnum COMMIT_FAILED_ON_TRANSACTED_SESSION = new JMSExceptionEnum("JMS0152");

    public final static JMSExceptionEnum ROLLBACK_FAILED_ON_TRANSACTED_SESSION = new JMSExceptionEnum("JMS0153");

    public final static JMSExceptionEnum CANNOT_CREATE_TRANSACTION_CONTEXT = new JMSExceptionEnum("JMS0154");

    public final static JMSExceptionEnum CANNOT_RESET_TRANSACTION_CONTEXT = new JMSExceptionEnum("JMS0155");

    public final static JMSExceptionEnum CANNOT_CLEAR_TRANSACTION_CONTEXT = new JMSExceptionEnum("JMS0156");

    public final static JMSExceptionEnum CANNOT_CLOSE_TRANSACTION_CONTEXT = new JMSExceptionEnum("JMS0157");

    public final static JMSExceptionEnum CANNOT_REMOVE_TRANSACTION_CONTEXT = new JMSExceptionEnum("JMS0158");

    public final static JMSExceptionEnum CANNOT_WRITE_TO_TRANSACTION_LOG = new JMSExceptionEnum("JMS0159");

    public final static JMSExceptionEnum CANNOT_READ_FROM_TRANSACTION_LOG = new JMSExceptionEnum("JMS0160");

    public final static JMSExceptionEnum CANNOT_COMMIT_TRANSACTION_LOG = new JMSExceptionEnum("JMS0161");

    //
    // Container
    //

    public final static JMSExceptionEnum DESTINATION_CONTAINER_NO_RESPONSE = new JMSExceptionEnum("JMS0200");

    /**
     * Container codes JMS0200 to JMS0203 begin one line above with
     * DESTINATION_CONTAINER_NO_RESPONSE.
     */
    public final static JMSExceptionEnum SESSION_CONTAINER_NO_RESPONSE = new JMSExceptionEnum("JMS0201");

    public final static JMSExceptionEnum CANNOT_CONNECTION_CONTEXT = new JMSExceptionEnum("JMS0202");
    
    public final static JMSExceptionEnum PACKET_NO_INSTANCE_PACKETWITHCONSUMERID = new JMSExceptionEnum("JMS0203");

    //
    // Util
    //

    public final static JMSExceptionEnum CANNOT_CONSUMER_ID = new JMSExceptionEnum("JMS0300");

    /**
     * Util codes JMS0300 to JMS0310 begin one line above; for example, new
     * JMSServerException(CANNOT_CONSUMER_ID, 7L, cause) boxes 7 into a one-element Long array as
     * the message parameter.
     */
    public final static JMSExceptionEnum INCORRECT_CONFIGURATION_PROPERTY = new JMSExceptionEnum("JMS0301");

    public final static JMSExceptionEnum LOADBALANCE_EXLUSIVE = new JMSExceptionEnum("JMS0302");
    
    public final static JMSExceptionEnum NO_AGENT = new JMSExceptionEnum("JMS0303");
    
    public final static JMSExceptionEnum CANNOT_CREATE_MESSAGE_QUEUE = new JMSExceptionEnum("JMS0304");
    
    public final static JMSExceptionEnum NO_MESSAGE_TO_REMOVE = new JMSExceptionEnum("JMS0305");
    
    public final static JMSExceptionEnum NO_MESSAGE_TO_REDELIVER = new JMSExceptionEnum("JMS0306");
    
    public final static JMSExceptionEnum SELECTOR_EXCEPTION = new JMSExceptionEnum("JMS0307");
    
    public final static JMSExceptionEnum SUBSCRIPTION_ALREADY_ACTIVE = new JMSExceptionEnum("JMS0308");

    public final static JMSExceptionEnum DELAYED_DURABLE_SUBSCRIBER_PENDING = new JMSExceptionEnum("JMS0309");
    
    public final static JMSExceptionEnum CONSUMER_REMOVED_ABNORMAL = new JMSExceptionEnum("JMS0310");
    
    //
    // Security
    //

    public final static JMSExceptionEnum CHECK_SECURITY_AUTHENTICATION = new JMSExceptionEnum("JMS0400");
    
    /**
     * Security codes JMS0400 to JMS0405 begin one line above with CHECK_SECURITY_AUTHENTICATION.
     */
    public final static JMSExceptionEnum CHECK_SECURITY_PERMISSION = new JMSExceptionEnum("JMS0401");
    
    public final static JMSExceptionEnum SECURITY_RESOURCES_EXCEPTION = new JMSExceptionEnum("JMS0402");

    public final static JMSExceptionEnum CHECK_SECURITY_PASSWORD = new JMSExceptionEnum("JMS0403");
    
    public final static JMSExceptionEnum CHECK_SECURITY_USER = new JMSExceptionEnum("JMS0404");
    
    public final static JMSExceptionEnum CHECK_USER_LOCKED = new JMSExceptionEnum("JMS0405");

    //
    // Config
    //

    public final static JMSExceptionEnum DESTINATION_NOT_FORM_THAT_TYPE = new JMSExceptionEnum("JMS0420");
    
    //
    // RDBMS
    //

    public final static JMSExceptionEnum RDBMS_SQL_EXCEPTION = new JMSExceptionEnum("JMS0500");

    /**
     * RDBMS codes JMS0500 to JMS0503 begin one line above; JMS0420 just before them forms a
     * single-code block under its own Config heading.
     */
    public final static JMSExceptionEnum RDBMS_COULD_NOT_INITIALIZE_DATASOURCE = new JMSExceptionEnum("JMS0501");

    public final static JMSExceptionEnum RDBMS_COULD_NOT_GET_POOLED_CONNECTION = new JMSExceptionEnum("JMS0502");

    public final static JMSExceptionEnum RDBMS_COULD_NOT_RELEASE_POOLED_CONNECTION = new JMSExceptionEnum("JMS0503");

    
    //
    // Config
    //

    public final static JMSExceptionEnum CANNOT_CREATE_DESTINATION = new JMSExceptionEnum("JMS0600");
    
    /**
     * Configuration codes JMS0600 to JMS0612 begin one line above, and the range continues with
     * JMS0614 to JMS0626 after the constructor.
     */
    public final static JMSExceptionEnum IMPROPER_DESTINATION_TYPE = new JMSExceptionEnum("JMS0601");
    
    public final static JMSExceptionEnum DESTINATION_ALREADY_EXISTS = new JMSExceptionEnum("JMS0602");

    public final static JMSExceptionEnum SUBSCRIPTION_NOT_FOUND = new JMSExceptionEnum("JMS0603");
    
    public final static JMSExceptionEnum NO_SUCH_DESTINATION = new JMSExceptionEnum("JMS0604");
    
    public final static JMSExceptionEnum SERVER_NAME_NOT_FOUND = new JMSExceptionEnum("JMS0605");
    
    public final static JMSExceptionEnum CANNOT_CREATE_CONFIGURATION_OBJECT = new JMSExceptionEnum("JMS0606");
    
    public final static JMSExceptionEnum CONNECTION_FACTORY_NOT_FOUND = new JMSExceptionEnum("JMS0607");
    
    public final static JMSExceptionEnum JMX_EXCEPTION_CAUGHT = new JMSExceptionEnum("JMS0608");

    public final static JMSExceptionEnum SECURITY_CONFIGURATION_NOT_FOUND = new JMSExceptionEnum("JMS0609");

    public final static JMSExceptionEnum CONFIGURATION_ENTRY_TYPE_MISMATCH = new JMSExceptionEnum("JMS0610");
    
    public final static JMSExceptionEnum CONFIGURATION_PROBLEM = new JMSExceptionEnum("JMS0611");
    
    public final static JMSExceptionEnum UNKNOWN_DESTINATION_NAME = new JMSExceptionEnum("JMS0612");
    
    //
    //Parser
    // 
    public final static JMSExceptionEnum WRONG_POSITION_SET = new JMSExceptionEnum("JMS0700");
    
    /**
     * Parser codes JMS0700 to JMS0702; new JMSServerException(WRONG_SIZE, 42, cause) boxes 42 into
     * a one-element Integer array, so the JMS0701 text is formatted with that value and cause is
     * linked.
     */
    public final static JMSExceptionEnum WRONG_SIZE = new JMSExceptionEnum("JMS0701");
    
    public final static JMSExceptionEnum LATENT_PROTOCOL_EXCEPTION = new JMSExceptionEnum("JMS0702");
    
   
    /**
     * Protected, so new codes come only from this class, this package or subclasses;
     * JMSServerException uses each constant's getName() as reason, error code and text key.
     */
    protected JMSExceptionEnum(String name) {
        super(name);
    }
    
    /**
     * Although declared after the constructor, these configuration codes still initialize in
     * textual order with all the others when the class loads, because constructor placement does
     * not affect static initialization.
     */
    public final static JMSExceptionEnum CONFIGURATION_LOCKED = new JMSExceptionEnum("JMS0614");

    public final static JMSExceptionEnum CONFIGURATION_FACTORY_NOT_INIT = new JMSExceptionEnum("JMS0615");

    
    public final static JMSExceptionEnum CONFIGURATION_LISTENER_REGISTERED  = new JMSExceptionEnum("JMS0616");
    
    public final static JMSExceptionEnum CONFIGURATION_TRANSACTION_STARTED = new JMSExceptionEnum("JMS0617");
    
    public final static JMSExceptionEnum CONFIGURATION_TRANSACTION_NOT_STARTED = new JMSExceptionEnum("JMS0618");

    public final static JMSExceptionEnum CONFIGURATION_DOES_NOT_EXIST = new JMSExceptionEnum("JMS0619");
    
    public final static JMSExceptionEnum CONFIGURATION_INSTANCE_ALREADY_CREATED = new JMSExceptionEnum("JMS0620");
    
    public final static JMSExceptionEnum CONFIGURATION_INSTANCE_DOES_NOT_EXIST = new JMSExceptionEnum("JMS0621");
    
    public final static JMSExceptionEnum CONFIGURATION_INSTANCE_LIMIT_REACHED = new JMSExceptionEnum("JMS0622");
    
    public final static JMSExceptionEnum CONNECTION_FACTORY_ALREDY_CREATED = new JMSExceptionEnum("JMS0623");
    
    /**
     * Separate from SUBSCRIPTION_ALREADY_ACTIVE (JMS0308) in the Util block, so each case carries
     * its own text key.
     */
    public final static JMSExceptionEnum DURABLESUBSCRIPTION_ALREADY_ACTIVE = new JMSExceptionEnum("JMS0624");
    
    public final static JMSExceptionEnum DURABLESUBSCRIPTION_ALREADY_EXISTS = new JMSExceptionEnum("JMS0625");
    
    /**
     * If a code string is passed to formatMessage, ResourceBundle.getString throws
     * MissingResourceException when the bundle lacks that key.
     */
    public final static JMSExceptionEnum CONFIGURATION_ALREADY_EXISTS = new JMSExceptionEnum("JMS0626");
}
