package com.sap.jms.client;

/**
 * Message keys used to look up localized client error texts; each value must stay unique and match
 * an entry in the resource bundle.
 */
public interface ClientJMSExceptions {
  public static final String INTERNAL = "JMS0001"; //internal error
  public static final String NOT_IMPLEMENTED = "JMS0002"; //not implemented
  public static final String NOT_SUPPORTED = "JMS0003"; //not supported
  public static final String NULL_POINTER = "JMS0004"; //null pointer
  /**
   * The numbering jumps from JMS0004 to JMS0008, so new codes must not assume consecutive values.
   */
  public static final String WRONG_PROTOCOL_VERSION = "JMS0008"; //wrong protocol version
  /**
   * Codes from JMS1000 up are client-side errors and should be added in numeric order to avoid
   * reuse.
   */
  public static final String CLIENT_INCOMPATIBLE_CONNECTION = "JMS1000";// incompatible connection
  public static final String CLIENT_MISSING_LISTENER = "JMS1001"; // missing message listener
  public static final String CLIENT_INVALID_MESSAGE_ID = "JMS1002"; // invalid message id
  public static final String CLIENT_UNEXPECTED_EXCEPTION = "JMS1003"; // unexpected exception thrown
  public static final String CLIENT_CANNOT_DESTROY_PROPERTY = "JMS1004"; // cannot destroy property
  public static final String CLIENT_ILEGAL_ACKNOWLEDGE_MODE = "JMS1005"; // illegal acknowledge mode
  public static final String CLIENT_ASSIGNED_CLIENTID = "JMS1006"; // already assigned client id
  public static final String CLIENT_CONNECTION_CLOSE = "JMS1007"; // closed connection
  public static final String CLIENT_INAMVLDE_MESSAGE = "JMS1008"; // invalid message
  public static final String CLIENT_SEND_IO_ERROR = "JMS1009"; // io error while sending a message
  public static final String CLIENT_UNEXPEXTED_MESSAGE = "JMS1010"; // unexpected message
  public static final String CLIENT_SOCKET_CLOSED = "JMS1011"; // closed socket
  public static final String CLIENT_MATCH_PORTS = "JMS1012"; // ports for current transport don't exist
  public static final String CLIENT_FAILED_CONNECTION = "JMS1013"; // failed connection
  public static final String CLIENT_CREATE_REQUEST = "JMS1014"; // creating of request failed
  public static final String CLIENT_RESPONSE_NOT_RECEIVE = "JMS1015"; // response not received
  public static final String CLIENT_UNEXPEXTED_RESPONSE = "JMS1016"; // unexpected response
  public static final String CLIENT_PRODUSER_IS_BOUND = "JMS1017"; //producer is bound to destination
  public static final String CLIENT_NON_SPECIFIED_DESTINATION = "JMS1018"; // non specified destination
  public static final String CLIENT_CANNOT_CREATE_ENUMERATION = "JMS1019"; //cannot create enumeration
  public static final String CLIENT_NON_TRANSACTED_SESSION = "JMS1020"; // non transacted session
  public static final String CLIENT_SESSION_IS_CLOSED = "JMS1021"; //session is closed
  public static final String CLIENT_PROVIDE_MESSAGE = "JMS1022"; // provide message
  public static final String CLIENT_CLOSED_ADAPTER = "JMS1023"; //closed adapter
  public static final String CLIENT_THREAD_INTERRUPT = "JMS1024"; // thread interrupted
  /**
   * Message-related keys share the JMS10xx range with client keys, so the prefix of a name says
   * nothing about its numeric range.
   */
  public static final String MESSAGE_CANNOT_CONVERT_TO_BOOLEAN = "JMS1025"; // cannot convert to boolean
  public static final String MESSAGE_IS_ONLY_WRITE = "JMS1026"; // message is only write
  public static final String MESSAGE_IS_ONLY_READ = "JMS1027"; // message is only read
  public static final String MESSAGE_END_OF_STREAM = "JMS1028"; // end of stream
  public static final String MESSAGE_CANNOT_WRITE_BYTE = "JMS1029"; // cannot write byte
  public static final String MESSAGE_INVALID_CONVERSION = "JMS1030"; // invalid conversion
  public static final String MESSAGE_INVALID_ID = "JMS1031"; // invalid message id
  public static final String MESSAGE_PROP_READ_ONLY = "JMS1032"; // message property is readonly
  public static final String MESSAGE_PROP_NOT_EXIST = "JMS1033"; // message property not exists
  public static final String MESSAGE_NO_PRIMITIVE_TYPE = "JMS1034"; // it is no primitive object type
  public static final String MESSAGE_READING_ERROR = "JMS1035"; // error during reading a message
  public static final String MESSAGE_MAP_IS_CORRUPTED = "JMS1036"; // map message is corrupted
  public static final String MESSAGE_CANNOT_WRITE_STREAM = "JMS1037"; //cannot write to stream
  public static final String CLIENT_CONSUMER_CLOSED = "JMS1038"; //consumer is closed
  public static final String CLIENT_PRODUCER_CLOSED = "JMS1039"; //producer is closed
  public static final String CLIENT_BROWSER_CLOSED = "JMS1040"; //browser is closed
  /**
   * XA codes cover operations in distributed transaction mode.
   */
  public static final String XA_OPERATION_NOT_ALLOWED = "JMS1041"; //Operation not supported in XA mode.
  public static final String XA_OPERATION_FAILED = "JMS1042"; //Operation failed.
  public static final String CLIENT_TRANSACTED_SESSION = "JMS1043"; //transacted session
  public static final String CONNECTION_CONSUMER_NO_POOL = "JMS1044"; // No connection consumers are configured
  public static final String CLIENT_NOT_ENOUGH_MEMORY = "JMS1045"; //there is not enough memory for allocating a buffer
  public static final String CLIENT_CANNOT_OPEN_SOCKET = "JMS1046"; // cannot open socket
  public static final String CLIENT_OPERATION_NOT_ALLOWED = "JMS1047"; //the operation is not allowed
  public static final String EMPTY_USER_NOT_EXISTS = "JMS1048"; //empty user does not exist
  public static final String MESSAGE_CANNOT_BE_CLASSLOADED = "JMS1049"; //The message value could not be loaded locally.
}
