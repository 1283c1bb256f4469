/*
 * Holds the keys, namespaces, action URIs, configuration names, default timings and fault texts of
 * the reliable messaging service. Apart from QNAME_WSRM200502_RESERVED_SERVICE, which is an object
 * built when the class initializes, every field is a string or number constant. Several constants
 * are joined from others, so changing NS_RM_200502 also changes the policy namespace, the reserved
 * service QName namespace and every ACTION_200502_ URI. Key groups are told apart by a value
 * prefix: flag:, ms:, fd: and wsrm:.
 */
package com.sap.engine.services.wsrm.common;

import javax.xml.namespace.QName;

/**
 * Declared final and holding only static fields, so its constants are reached through the class
 * name.
 */
public final class ReliableMessagingConstants {

  /**
   * Connection general information for MS persistence 
   */
  public final static String MS_CONNECTION_NAME                 = "WS-RM";
  
  /**
   * Default protocol name
   */
  public final static String PROTOCOL_NAME                      = "WS-ReliableMessaging";
  
  
  /**
   * Services names and related constants
   */
  public final static String RESERVED_SERVICE_NAME              = "WSRMReservedService";
  
  /**
   * CTX_WEBSERVICES is also the first path segment of JNDI_RUNTIME_PROCESSOR below, so renaming
   * its value moves that lookup path too.
   */
  public final static String CTX_WEBSERVICES                    = "wsContext";
  public final static String CTX_RM_HELPER                      = "WSRMHelper";
  public final static String CTX_ADD_DT                         = "AdditionalPropertiesDT";
  public final static String CTX_ADD_RT                         = "AdditionalPropertiesRT";

  /**
   * Resolves to "/wsContext/RuntimeProcessor": a leading slash, the CTX_WEBSERVICES value, then
   * the fixed tail.
   */
  public final static String JNDI_RUNTIME_PROCESSOR             = "/" + CTX_WEBSERVICES + "/RuntimeProcessor";
  
  /**
   * Split across two literals only for line length; the joined path ends in
   * WSRMReservedProxy200502, whose suffix matches the 200502 in NS_RM_200502.
   */
  public final static String JNDI_RESERVED_PRX_200502           = "/wsclients/proxies/sap.com/tc~esi~esp~wsrm~app/" +
                                                                    "WSRMReservedProxy200502";

  /**
   * PREFIX_RM_ANON_URI ends with "?id=", so whatever is appended to it becomes the value of its id
   * query parameter.
   */
  public final static String PREFIX_SEQ_ID                      = "http://sap.com/guid/";
  public final static String PREFIX_RM_ANON_URI                 = "http://docs.oasis-open.org/ws-rx/wsrm/200608/anonymous?id=";
  public final static String PREFIX_UUID                        = "uuid:";
  /**
   * PREFIX_RM is the same "wsrm" that begins each FAULT_CODE_ value, so those codes read as
   * qualified names with this prefix.
   */
  public final static String PREFIX_RM                          = "wsrm";
  

  /**
   * Base namespace of the 200502 protocol version; NS_RM_POLICY_200502,
   * QNAME_WSRM200502_RESERVED_SERVICE and all six ACTION_200502_ constants are built from it, and
   * unlike the feature namespaces it has no trailing slash.
   */
  public final static String NS_RM_200502                       = "http://schemas.xmlsoap.org/ws/2005/02/rm";
  /**
   * Appends "/policy" to the base namespace, giving the policy namespace of the same version.
   */
  public final static String NS_RM_POLICY_200502                = NS_RM_200502 + "/policy";

  /**
   * Both feature namespaces end with a slash, unlike NS_RM_200502, so text appended to them needs
   * no separator.
   */
  public final static String NS_RM_FEATURE                      = "http://www.sap.com/710/soap/features/reliableMessaging/";
  public final static String NS_RM_FEATURE2                     = "http://www.sap.com/NW05/soap/features/wsrm/";
  
  /**
   * The other feature namespaces also end in a slash, like the reliable messaging ones above.
   */
  public final static String NS_TS_FEATURE                      = "http://www.sap.com/NW05/soap/features/transaction/";
  public final static String NS_TG_FEATURE                      = "http://www.sap.com/webas/630/soap/features/transportguarantee/";  
  public final static String NS_AUTH_FEATURE                    = "http://www.sap.com/webas/630/soap/features/authentication/";
  public final static String NS_TB_FEATURE                      = "http://www.sap.com/webas/710/soap/features/transportbinding/";  
  public final static String NS_MON_FEATURE                     = "http://www.sap.com/webas/710/soap/features/monitoring/";

  
  /**
   * Its value is NS_RM_FEATURE's value followed by "hibernate/", but it is written out as a
   * literal, so a change to NS_RM_FEATURE does not carry over here.
   */
  public final static String NS_RM_HIBERNATE                    = "http://www.sap.com/710/soap/features/reliableMessaging/hibernate/";
  
  /**
   * WS-RM predefined QName objects
   */
  public final static QName QNAME_WSRM200502_RESERVED_SERVICE   = new QName(NS_RM_200502 + "/wsdl",
                                                                    RESERVED_SERVICE_NAME); 
  
  /**
   * Callback service URL
   */
  public final static String URL_CALLBACK_RM                    = "/WSRMCallback/Default";

  
  /**
   * Protocol messages - QName local names
   */
  public final static String WSRM_SEQUENCE                      = "Sequence";
  /**
   * All these element names except Sequence and SequenceFault also appear as the tail of an
   * ACTION_200502_ URI below.
   */
  public final static String WSRM_CREATE_SEQUENCE               = "CreateSequence";
  public final static String WSRM_CREATE_SEQUENCE_RESPONSE      = "CreateSequenceResponse";
  public final static String WSRM_SEQUENCE_ACKNOWLEDGEMENT      = "SequenceAcknowledgement";
  public final static String WSRM_ACK_REQUESTED                 = "AckRequested";
  public final static String WSRM_TERMINATE_SEQUENCE            = "TerminateSequence";
  public final static String WSRM_SEQUENCE_FAULT                = "SequenceFault";
  
  
  
  /**
   * Additional properties flags
   */
  public final static String FLAG_RM_ENABLED                    = "flag:rmEnabled";
  /**
   * Every key in this group starts with "flag:", a prefix no ms: or fd: key shares, so keys of
   * different groups cannot collide by value.
   */
  public final static String FLAG_CREATE_NEW_SEQ                = "flag:CreateNewSequence";
  public final static String FLAG_IGNORE_REQ_HANDLING           = "flag:IgnoreRequestHandling";
  
  public final static String FLAG_ACK_MSG                       = "flag:AcknowledgementMessage";
  public final static String FLAG_LAST_MSG                      = "flag:LastMessage";
  public final static String FLAG_ACK_RESP                      = "flag:AcknowledgementResponse";
  public final static String FLAG_EMPTY_BODY_PROTOCOL_MSG       = "flag:EmptyBodyProtocolMessage";
  public final static String FLAG_STANDALONE_REQ                = "flag:StandaloneRequest";
  public final static String FLAG_STANDALONE_ACK_RESP           = "flag:StandaloneAckResponse";
  public final static String FLAG_BUILDIN_ENDPOINT_MODE         = "flag:BuildinEndpointMode";

  public final static String FLAG_DELIVERY_ASSURANCE            = "flag:DeliveryAssurance";
  public final static String FLAG_HANDLE_RESPONSE_PROC          = "flag:HandleResponseProcedure";
  /**
   * FLAG_TU_COMPENSATE and FLAG_TU_CONFIRM share their words with CONF_RM_TU_COMPENSATE and
   * CONF_RM_TU_CONFIRM, but the flag: prefix keeps the two sets of keys from ever being equal.
   */
  public final static String FLAG_TU_COMPENSATE                 = "flag:TUCompensate";
  public final static String FLAG_TU_CONFIRM                    = "flag:TUConfirm";
  public final static String FLAG_TU_COMPENSATE_MSG_ID          = "flag:TUCompensateMessageID";
  
  public final static String FLAG_SOFT_TERMINATION              = "flag:SoftTermination";
  
  
  /**
   * WS-RM Actions
   */
  public final static String ACTION_200502_CREATE_SEQUENCE      = NS_RM_200502 + "/CreateSequence";
  /**
   * Each action is NS_RM_200502 plus a slash and a name; for example, this one is the base
   * namespace followed by "/CreateSequenceResponse".
   */
  public final static String ACTION_200502_CREATE_SEQUENCE_RESPONSE = NS_RM_200502 + "/CreateSequenceResponse";
  /**
   * LastMessage has an action here but no WSRM_ element name above.
   */
  public final static String ACTION_200502_LAST_MESSAGE         = NS_RM_200502 + "/LastMessage";
  public final static String ACTION_200502_SEQUENCE_ACK         = NS_RM_200502 + "/SequenceAcknowledgement";
  public final static String ACTION_200502_TERMINATE_SEQUENCE   = NS_RM_200502 + "/TerminateSequence";
  public final static String ACTION_200502_ACK_REQUESTED        = NS_RM_200502 + "/AckRequested";

  
  /**
   * Static keys for WS-RM configuration parameters
   */
  public final static String CONF_RM_ENABLED                    = "enabled";
  /**
   * Configuration keys carry no prefix; CONF_RM_ENABLED ("enabled") and CONF_RM_ENABLED2
   * ("enableWSRM") are distinct strings, so a lookup by one does not find an entry stored under
   * the other.
   */
  public final static String CONF_RM_ENABLED2                   = "enableWSRM";
  public final static String CONF_RM_INACTIVITY_TIMEOUT         = "InactivityTimeout";
  public final static String CONF_RM_ACK_INTERVAL               = "AckInterval";
  public final static String CONF_RM_RETRY_COUNT                = "RetryCount";
  public final static String CONF_RM_RETRANSMISSION_INTERVAL    = "RetransmissionInterval";
  public final static String CONF_RM_EXPONENTIAL_BACKOFF        = "ExponentialBackoff";
  public final static String CONF_RM_SEQ_LIFETIME               = "SequenceLifetime";
  public final static String CONF_RM_PROTOCOL_VER               = "RMprotocol";
  public final static String CONF_RM_CALL_PROCESSING            = "CallProcessing";
  public final static String CONF_RM_CALLBACK_PROCESSING        = "CallbackProcessing";
  public final static String CONF_RM_TRANSPORT_PATTERN          = "TransportPattern";
  public final static String CONF_RM_CS_HANDSHAKE               = "CreateSequenceHandshake";
  public final static String CONF_RM_TU_COMPENSATE              = "TUCompensate";
  public final static String CONF_RM_TU_CONFIRM                 = "TUConfirm";
  
  public final static String CONF_TS_REQUIRED                   = "required";  
  
  public final static String CONF_ME_BLOCKING_CALL              = "EnableBlockingCall";
  
  /**
   * The folder keys end in "Folder", while CONST_DIR_INBOUND and CONST_DIR_OUTBOUND below are the
   * bare words "Inbound" and "Outbound".
   */
  public final static String CONF_MON_INBOUND_FOLDER            = "InboundFolder";
  public final static String CONF_MON_OUTBOUND_FOLDER           = "OutboundFolder";

  
  /**
   * Keys for WS-RM fault detail elements
   */
  public final static String FD_RM_SEQUENCE_ID                  = "fd:SequenceId";
  /**
   * Fault detail keys use the "fd:" prefix; FD_RM_LAST_MESSAGE and MS_LAST_MESSAGE share the word
   * LastMessage yet are different keys because of their prefixes.
   */
  public final static String FD_RM_LOG_SEQUENCE_ID              = "fd:LogicalSequenceId";
  public final static String FD_RM_LAST_MESSAGE                 = "fd:LastMessage";
  public final static String FD_RM_MESSAGE_NUMBER               = "fd:MessageNumber";
  public final static String FD_RM_MESSAGE_ID                   = "fd:MessageID";
  
  /**
   * Static WS-RM constants
   */
  public final static String CONST_EMPTY_STRING                 = "";
  /**
   * CONST_NOT_AVAILABLE is the non-empty text "N/A", distinct from CONST_EMPTY_STRING.
   */
  public final static String CONST_NOT_AVAILABLE                = "N/A";
  public final static String CONST_MUST_UNDERSTAND              = "mustUnderstand";
  /**
   * These words are lower-case strings, and String.equals is case-sensitive, so "True" or "YES"
   * would not match them.
   */
  public final static String CONST_TRUE                         = "true";
  public final static String CONST_FALSE                        = "false";
  public final static String CONST_YES                          = "yes";
  public final static String CONST_NO                           = "no";
  
  public final static String CONST_CSH_SIMPLEX                  = "simplex";
  public final static String CONST_CSH_DUPLEX                   = "duplex";
  
  public final static String CONST_PATTERN_SYNC                 = "sync";
  public final static String CONST_PATTERN_ASYNC                = "async";

  public final static String CONST_RM_LIB                       = "library:tc~esi~esp~wsrm~lib";

  public final static String CONST_NAME_TIMEOUT                 = "timeout";
  public final static String CONST_NAME_LOCKING                 = "locking";
  public final static String CONST_NAME_ADMINADAPTER            = "adminadapter";
  public final static String CONST_NAME_JMX                     = "jmx";
  public final static String CONST_NAME_LOCAL                   = "local";
  public final static String CONST_NAME_HTTP_PORT               = "HttpPort";
  
  
  public final static String CONST_DIR_INBOUND                  = "Inbound";
  public final static String CONST_DIR_OUTBOUND                 = "Outbound";
  
  /**
   * Default values for WS-RM configuration parameters
   */
  public final static long CONST_DEFAULT_PERSIST_INTERVAL       = 259200000;  // 3 days
  /**
   * Intervals here are in milliseconds, as the existing comments show: 259200000 is 3 × 24 × 60 ×
   * 60 × 1000, and 1296000000 is 15 days of the same length, five times the default.
   */
  public final static long CONST_MAX_PERSIST_INTERVAL           = 1296000000; // 15 days
  
  /**
   * Zero, unlike every other default in this group, which is positive.
   */
  public final static long CONST_DEFAULT_INACTIVITY_INTERVAL    = 0;
  public final static long CONST_DEFAULT_ACK_INTERVAL           = 5000;       // 5 seconds
  /**
   * 180000 is 3 × 60 × 1000; with CONST_DEFAULT_RETRY_COUNT of 5, five retries at a fixed interval
   * would span 900000 ms, that is 15 minutes.
   */
  public final static long CONST_DEFAULT_RETRY_INTERVAL         = 180000;     // 3 minutes
  /**
   * 10000 ms is twice the 5000 ms of CONST_DEFAULT_ACK_INTERVAL.
   */
  public final static long CONST_DEFAULT_ACKS_REQ_INTERVAL      = 10000;      // 10 seconds
  /**
   * 300000 ms is 5 × 60 × 1000, longer than the 180000 ms of CONST_DEFAULT_RETRY_INTERVAL.
   */
  public final static long CONST_DEFAULT_TU_COMPENSATE_RETRY_INTERVAL = 300000;  // 5 minutes
  
  /**
   * An int, while the interval defaults above are longs.
   */
  public final static int CONST_DEFAULT_RETRY_COUNT             = 5;
  
  /**
   * Keys for MS additional properties
   */
  public final static String MS_SEQUENCE_ID                     = "ms:SequenceId";
  /**
   * Every key in this group starts with "ms:"; the two id keys differ, as MS_MESSAGE_ID is
   * "ms:MessageId" and MS_WSA_MESSAGE_ID is "ms:WSAMessageId".
   */
  public final static String MS_SEQUENCE_NUMBER                 = "ms:SequenceNumber";
  public final static String MS_LAST_MESSAGE                    = "ms:LastMessage";
  public final static String MS_MESSAGE_ID                      = "ms:MessageId";
  public final static String MS_WSA_MESSAGE_ID                  = "ms:WSAMessageId";
  public final static String MS_PERSIST_UNTIL                   = "ms:PersistUntil";
  public final static String MS_DELIVERY_SEMANTICS              = "ms:DeliverySemantics";
  public final static String MS_PROTOCOL_INSTANCE               = "ms:ProtocolInstance";
  public final static String MS_ACK_INTERVAL                    = "ms:AcknowledgementInterval";
  public final static String MS_ACK_ENDPOINT                    = "ms:AcknowledgementEndpoint";
  public final static String MS_ENDPOINT_URL                    = "ms:EndpointUrl";
  public final static String MS_MSG_TYPE_DESCRIPTION            = "ms:MessageTypeDescription";
  public final static String MS_REF_TO_MSG_ID                   = "ms:RefToMsgId";
  public final static String MS_MSG_DIRECTION                   = "ms:MessageDirection";
  public final static String MS_REPLY_TO                        = "ms:ReplyTo";
  public final static String MS_RELATES_TO                      = "ms:RelatesTo";
  /**
   * MS_RETRY_COUNT and CONF_RM_RETRY_COUNT share the tail "RetryCount", as MS_EXPONENTIAL_BACKOFF
   * and CONF_RM_EXPONENTIAL_BACKOFF share "ExponentialBackoff"; only the ms: prefix tells them
   * apart.
   */
  public final static String MS_RETRY_COUNT                     = "ms:RetryCount";
  public final static String MS_RETRY_INTERVAL                  = "ms:RetryInterval";
  public final static String MS_SOAP_ACTION                     = "ms:SoapAction";
  public final static String MS_SOAP_VERSION_NS                 = "ms:SoapVersionNS";
  public final static String MS_RM_VERSION_NS                   = "ms:ReliableMessagingVersionNS";
  public final static String MS_CALLBACK_MESSAGE                = "ms:CallbackMessage";
  public final static String MS_STANDALONE_MESSAGE              = "ms:StandaloneMessage";

  /**
   * The blank line above only groups these keys; they use the same ms: prefix.
   */
  public final static String MS_USER                            = "ms:User";
  public final static String MS_SERVICE_DEFINITION              = "ms:ServiceDefinition";
  public final static String MS_APPLICATION_COMPONENT           = "ms:ApplicationComponent";
  public final static String MS_SOFTWARE_COMPONENT              = "ms:SoftwareComponent";
  public final static String MS_USER_ID_HASH                    = "ms:UserIdentityHash";
  public final static String MS_USER_ID_MSG                     = "ms:UserIdentityMessage";
  public final static String MS_SESSION_PASSPORT                = "ms:SessionPassport";
  public final static String MS_SERVICE_FROM                    = "ms:ServiceFrom";
  public final static String MS_SERVICE_TO                      = "ms:ServiceTo";
  public final static String MS_ACTION                          = "ms:Action";
  public final static String MS_EXPONENTIAL_BACKOFF             = "ms:ExponentialBackoff";
  
  /**
   * Keys for SAP delivery assurances
   */
  public final static String DA_AT_LEAST_ONCE                   = "AtLeastOnce";
  /**
   * The four delivery assurance names, in mixed case and without a prefix.
   */
  public final static String DA_AT_MOST_ONCE                    = "AtMostOnce";
  public final static String DA_EXACTLY_ONCE                    = "ExactlyOnce";
  public final static String DA_EXACTLY_ONCE_IN_ORDER           = "ExactlyOnceInOrder";
  
  /**
   * Fault static values
   */
  public final static String FAULT_LANG                         = "en";
  /**
   * Language tag "en", matching the English wording of the FAULT_REASON_ texts below.
   */
  public final static String FAULT_CODE                         = "FaultCode";
  public final static String FAULT_SEQUENCE_ID                  = "FaultSequenceId";
  /**
   * The actors come in two pairs, Client/Server and Sender/Receiver, the SOAP 1.1 and SOAP 1.2
   * names for the two sides of a fault.
   */
  public final static String FAULT_ACTOR_CLIENT                 = "Client";
  public final static String FAULT_ACTOR_SERVER                 = "Server";
  public final static String FAULT_ACTOR_SENDER                 = "Sender";
  public final static String FAULT_ACTOR_RECEIVER               = "Receiver";
  /**
   * Has the same value as WSRM_CREATE_SEQUENCE, "CreateSequence".
   */
  public final static String FAULT_ACTOR_CREATE_SEQUENCE        = "CreateSequence";
  
  
  /**
   * Each code is "wsrm:" plus a name; nine of the ten have a FAULT_REASON_ text below, the
   * rollover one under FAULT_REASON_MESSAGE_NUMBER_ROLLOVER, while
   * FAULT_CODE_CREATE_SEQUENCE_ERROR has none.
   */
  public final static String FAULT_CODE_SEQUENCE_REFUSED        = "wsrm:CreateSequenceRefused";
  public final static String FAULT_CODE_SEQUENCE_TERMINATED     = "wsrm:SequenceTerminated";
  public final static String FAULT_CODE_SEQUENCE_CLOSED         = "wsrm:SequenceClosed";
  public final static String FAULT_CODE_UNKNOWN_SEQUENCE        = "wsrm:UnknownSequence";
  public final static String FAULT_CODE_INVALID_ACK             = "wsrm:InvalidAcknowledgement";
  public final static String FAULT_CODE_MSG_NUMBER_ROLLOVER     = "wsrm:MessageNumberRollover";
  public final static String FAULT_CODE_LAST_MSG_NUMBER_EXCEEDED = "wsrm:LastMessageNumberExceeded";
  public final static String FAULT_CODE_WSRM_REQUIRED           = "wsrm:WSRMRequired";
  public final static String FAULT_CODE_UNSUPPORTED_SELECTION   = "wsrm:UnsupportedSelection";
  public final static String FAULT_CODE_CREATE_SEQUENCE_ERROR   = "wsrm:CreateSequenceError";
  
  /**
   * Each reason is a single sentence joined from several literals; the + only splits long lines.
   */
  public final static String FAULT_REASON_SEQUENCE_REFUSED      = "The create sequence request has been " +
                                                                    "refused by the RM Destination.";
  public final static String FAULT_REASON_SEQUENCE_TERMINATED   = "The Sequence has been terminated due " +
                                                                    "to an unrecoverable error.";
  public final static String FAULT_REASON_SEQUENCE_CLOSED       = "The sequence is closed and can not receive " +
                                                                    "new messages.";
  public final static String FAULT_REASON_UNKNOWN_SEQUENCE      = "The value of wsrm:Identifier is not a known " +
                                                                    "Sequence identifier.";
  public final static String FAULT_REASON_INVALID_ACK           = "The SequenceAcknowledgement violates the " +
                                                                    "cumulative acknowledgement invariant.";
  public final static String FAULT_REASON_MESSAGE_NUMBER_ROLLOVER = "The maximum value for wsrm:MessageNumber " +
                                                                     "has been exceeded.";
  /**
   * The reported case is a message number above the one that came with a LastMessage element in
   * the same sequence, for example 7 after a last message numbered 5.
   */
  public final static String FAULT_REASON_LAST_MSG_NUMBER_EXCEEDED = "The value for wsrm:MessageNumber " +
                                                                     "exceeds the value of the MessageNumber " +
                                                                     "accompanying a LastMessage element " +
                                                                     "in this Sequence.";
  public final static String FAULT_REASON_WSRM_REQUIRED         = "The RM Destination requires the use of WSRM.";
  public final static String FAULT_REASON_UNSUPPORTED_SELECTION = "The extension element used in the message " +
                                                                   "selection is not supported by the RM Source";
  
  /**
   * Custom reason texts with no FAULT_CODE_ partner: one for a message without reliable messaging
   * headers, one for a received SequenceFault.
   */
  public final static String FAULT_CUSTOM_INVALID_RM_REASON     = "Invalid WS-RM message. There are no WS-RM headers within SOAP message.";
  public final static String FAULT_CUSTOM_SEQ_FAULT_REASON      = "SequenceFault SOAP message. Reliable sequence has been terminated due to " +
                                                                  "unrecoverable error.";
  
}
