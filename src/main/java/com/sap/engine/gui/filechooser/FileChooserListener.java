/*
 * Callback for file chooser actions. commandPerformed receives one of these command strings, which
 * cover navigation, drive, OK and Cancel, filter and directory changes, and delete and rename.
 */
package com.sap.engine.gui.filechooser;

/**
 * The listener for FileChooser events.
 */
public interface FileChooserListener
{
  public static String UP_BTN_ACT_CMD = "UP_CMD";
  public static String HOME_BTN_ACT_CMD = "HOME_CMD";
  public static String MKDIR_BTN_ACT_CMD = "MKDIR_CMD";
  public static String DRIVE_CHANGE_ACT_CMD = "DRIVE_CMD";
  public static String OK_BTN_ACT_CMD = "OK_CMD";
  public static String CANCEL_BTN_ACT_CMD = "CANCEL_CMD";
  public static String FILTER_CHANGE_ACT_CMD = "FILTER_CHNG_CMD";
  public static String DIR_CHANGED_ACT_CMD = "DIR_CHNG_CMD";
  public static String DELETE_ACT_CMD = "DELETE_CMD";
  public static String RENAME_ACT_CMD = "RENAME_CMD";
 
  public void commandPerformed(String command);
}
