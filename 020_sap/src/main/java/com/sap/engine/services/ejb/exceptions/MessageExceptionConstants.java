/*
 * Declares string codes for errors around session pools, JMS, endpoints and bean transactions,
 * numbered ejb_3000 through ejb_3031 except for the two ejb_399x codes. No two constants here
 * share a value, but declaration order and numeric order differ, with ejb_3031 placed among the
 * early codes.
 */
package com.sap.engine.services.ejb.exceptions;

public interface MessageExceptionConstants {
  String CANNOT_CREATE_SESSION_POOL = "ejb_3000";
  String CANNOT_CREATE_SESSION_POOL0 = "ejb_3001";
  String DESTINATION_NOT_BOUND_IN_NAMING = "ejb_3002";
  String JMSEXCEPTION_WHILE_CREATING = "ejb_3003";
  String CANNOT_INITIALIZE_CONTAINER = "ejb_3004";
  String CANNOT_CREATE_POOL_OBJECT = "ejb_3005";
  String SEESION_CONNECTION_PROBLEM = "ejb_3006";
  String CANNOT_INITIALIZE_POOL = "ejb_3007";
  String OBJECT_FACTORY_WHILE_REMOVING_DURABLE_SUBSCRIPTIONS = "ejb_3031";
  String CANNOT_LOAD_BEAN_CLASS = "ejb_3008";
  String CANNOT_INITIALIZE_BRIDGE = "ejb_3009";
  /**
   * DEPRECATED, UNEXPECTED_ERROR and this name also appear in EntityExceptionConstants with other
   * codes; a class implementing both interfaces must qualify them with the interface name, because
   * a bare reference is ambiguous and will not compile.
   */
  String UNKNOWN_POOL_PEROPETY = "ejb_3010";
  String UNSUPPORTED_OPERATION = "ejb_3011";
  String UNEXPECTED_MDB_LOCKING = "ejb_3998";
  String UNKNOWN_BRIDGE_CLASS = "ejb_3999";
  String EXCEPTION_DURING_INITIALIZATION = "ejb_3012";
  String UNALLOWED_CALL_TO_METHOD = "ejb_3013";
  String EXCEPTION_CREATING = "ejb_3014";
  String EXCEPTION_IN_DOAS = "ejb_3015";
  String ONLY_BEAN_MANAGED = "ejb_3016";
  String ONLY_CONTAINER_MANAGED = "ejb_3017";
  String ACCESS_DISALLOWED = "ejb_3018";
  String CANNOT_LOOKUP_USER_TRANSACTION = "ejb_3019";
  String TRANSACTION_SYSTEM_ERROR = "ejb_3020";
  String DEPRECATED = "ejb_3021";
  String UNEXPECTED_ERROR = "ejb_3022";
  String ILLEGAL_GET_ROLLBACK_ONLY = "ejb_3023";
  String NOT_COMPLETED_TRANSACTION = "ejb_3024";
  String ENDPOINT_NOT_READY = "ejb_3025";
  String ACTIVATE_ENDPOINT_EXCEPTION = "ejb_3026";
  String METHODS_ARRAY_INIT_ERROR = "ejb_3027";
  String UNEXPECTED_POP = "ejb_3028";
  String NO_REENTRANCE = "ejb_3029";
  String RESOURCE_CONTEXT_EXCEPTION = "ejb_3030";
}
