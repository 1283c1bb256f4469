/*
 * Holds the shared constants for the GUI. The action command strings tag menu and button actions.
 * The int ids mark the connection state and the chosen view. Because each command string equals
 * its constant's name, a command read back from an event can be matched with equals against these
 * fields.
 */
package com.sap.engine.services.adminadapter.gui;

/**
 * List of action command strings.
 */
public interface ActionCommands {

  /**
   * Each value equals its field name, so these values must stay unique for equals-based dispatch
   * to tell them apart.
   */
  public final static String LOGIN_CMD = "LOGIN_CMD";
  public final static String LOGOUT_CMD = "LOGOUT_CMD";
  public final static String PROPERTIES_CMD = "PROPERTIES_CMD";
  public final static String EXPORT_CMD = "EXPORT_CMD";
  public final static String TAB_VIEW_CMD = "TAB_VIEW_CMD";
  public final static String CLUSTER_VIEW_CMD = "CLUSTER_VIEW_CMD";
  public final static String ELEMENT_VIEW_CMD = "ELEMENT_VIEW_CMD";
  public final static String EXIT_CMD = "EXIT_CMD";
  public final static String HELP_CMD = "HELP_CMD";
  public final static String ABOUT_CMD = "ABOUT_CMD";
  public final static String DEPLOY_TOOL_CMD = "DEPLOY_TOOL_CMD";
  public final static String COLLAPSE_CMD = "COLLAPSE_CMD";
  public final static String EXPAND_CMD = "EXPAND_CMD";
  public final static String METAL_LAF_CMD = "METAL_LAF_CMD";
  public final static String MOTIF_LAF_CMD = "MOTIF_LAF_CMD";
  public final static String WINDOW_LAF_CMD = "WINDOW_LAF_CMD";
  public final static String SHUT_DOWN_CMD = "SHUT_DOWN_CMD";
  public final static String REBOOT_CMD = "REBOOT_CMD";
  public final static String START_CMD = "START_CMD";
  public final static String STOP_CMD = "STOP_CMD";
  public final static String SHOW_CONTEXT_MENU_CMD = "SHOW_CONTEXT_MENU_CMD";
  public final static String SELECT_PLAF_CMD = "SELECT_PLAF_CMD";

  // view type: event ids
  public final static int  DISCONNECTED_EVENT   = 0;
  /**
   * Ids 0 to 3 follow the connection lifecycle in order: disconnected, connecting, connected,
   * disconnecting.
   */
  public final static int  CONNECTING_EVENT     = 1;
  public final static int  CONNECTED_EVENT      = 2;
  public final static int  DISCONNECTING_EVENT  = 3;
  /**
   * Ids 4 to 6 pair by name with TAB_VIEW_CMD, CLUSTER_VIEW_CMD and ELEMENT_VIEW_CMD. They
   * continue after the connection ids, so all seven ids are distinct.
   */
  public final static int  TAB_VIEW_EVENT       = 4;
  public final static int  CLUSTER_VIEW_EVENT   = 5;
  public final static int  ELEMENT_VIEW_EVENT   = 6;
}
