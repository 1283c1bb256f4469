/*
 * Holds the codes and string keys that tie the RFC engine request handler, event handler and view
 * handler together. The request handler turns an 'actions' value into one of the integer event
 * types, and the event handler switches on those types. Both use the session and request keys
 * defined here to pass along the selected program ID and bundle configuration.
 */
package com.sap.engine.webadmin.handler.rfcengine;

public interface RFCConstants {
  /**
   * Event type codes carried by the destination and config events; the values must stay distinct,
   * because the handlers switch on them.
   */
  public static final int START_DESTINATION_EVENT_TYPE = 0;
  public static final int STOP_DESTINATION_EVENT_TYPE = 1;
  public static final int REMOVE_DESTINATION_EVENT_TYPE = 2;
  public static final int SET_BUNDLE_CONFIGURATION_EVENT_TYPE = 3;
  public static final int EXPORT_BUNDLE_EVENT_TYPE = 4;
  public static final int IMPORT_BUNDLE_EVENT_TYPE = 5;

  public static final String PROGRAM_IDS = "rfc.program.ids";
  public static final String BUNDLE_STATE = "rfc.bundle.state";
  /**
   * Prefixes put in front of program IDs in the list labels and stripped again by parseProgramId,
   * so the trailing space is part of the match.
   */
  public static final String BUNDLE_STATE_STARTED = "[started] ";
  public static final String BUNDLE_STATE_STOPPED = "[stopped] ";
  public static final String RUNTIME_INTERFACE_KEY = "runtime";
  public static final String CURRENT_BUNDLE_CONFIG = "rfc.current.bundle.config";
  public static final String CURRENT_PROGRAM_ID = "rfc.current.program.id";

  /**
   * Form parameter names read when a BundleConfiguration is built from a request.
   */
  public static final String PROGRAM_ID = "programId";
  public static final String GATEWAY_HOST = "gatewayHost";
  public static final String GATEWAY_SERVER = "gatewayServer";
  public static final String NUM_PROCESSES = "numProcessses";
  public static final String APP_SERVER_HOST = "appServerHost";
  public static final String SYSTEM_NUMBER = "sysNum";
  public static final String CLIENT = "client";
  public static final String LANGUAGE = "language";
  public static final String USER = "user";
  public static final String PASSWORD = "pass";
  public static final String IS_LOCAL = "localBundle";
  public static final String IS_UNICODE = "isUnicode";
  public static final String BUNDLE_FILE = "bundleFile";
  
  /**
   * Values of the 'actions' parameter that select an event; IMPORT_BUNDLE_FORM only switches the
   * view to the import page.
   */
  public static final String SET_BUNDLE_CONFIGURATION = "rfc.bundle.current.set";
  public static final String START_DESTINATION = "rfc.destination.current.start";
  public static final String STOP_DESTINATION = "rfc.destination.current.stop";
  public static final String REMOVE_DESTINATION = "rfc.destination.current.remove";
  public static final String EXPORT_BUNDLE = "rfc.bundle.export";
  public static final String IMPORT_BUNDLE = "rfc.bundle.import";
  public static final String IMPORT_BUNDLE_FORM = "rfc.bundle.import.form";

  
}
