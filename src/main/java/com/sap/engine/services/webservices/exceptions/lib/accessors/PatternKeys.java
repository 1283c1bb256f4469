/*
 * Holds string keys that name message patterns for connection, dispatcher and session errors, plus
 * a fallback default pattern; the values are lookup keys, not message text.
 */
package com.sap.engine.services.webservices.exceptions.lib.accessors;

public interface PatternKeys {

  public final static String COMMON_CONNECTION_EXCEPTION = "webservices_5030";

  public final static String SERVER_DISPATCHER_MESSAGE_EXCEPTION = "webservices_5031";

  public final static String DISPATHCER_SERVER_SESSION_EXCEPTION = "webservices_5035";

  public final static String SERVER_DISPATCHER_SESSION_EXCEPTION = "webservices_5036";

  public final static String DEFAULT_PATTERN = "webservices_5039";

}
