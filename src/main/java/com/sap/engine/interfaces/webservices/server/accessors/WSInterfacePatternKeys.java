package com.sap.engine.interfaces.webservices.server.accessors;

/**
 * This interface contains constants that represent pattern keys
 * of common Webservices deployment exception messages
 */
public interface WSInterfacePatternKeys {
  final static String WS_COMMON_DEPLOYMENT_EXCEPTION = "webservices_5040";
  final static String WEBSERVICES_DEPLOYMENT_EXCEPTION = "webservices_5041";
  final static String WS_CLIENTS_DEPLOYMENT_EXCEPTION = "webservices_5042";
  /**
   * These values are pattern keys that select deployment exception messages. They are not message
   * texts.
   */
  final static String EMPTY_PATTERN = "webservices_5998";
  final static String DEFAULT_PATTERN = "webservices_5999";
}
