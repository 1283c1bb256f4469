/*
 * Receives user interface actions as command strings. CFileChooser compares each received string
 * against these constants to pick its handler, so a UI must send exactly these values; any other
 * string is ignored.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public interface FileChooserListener {
    public static final String UP_BTN_ACT_CMD = "UP_CMD";
    public static final String HOME_BTN_ACT_CMD = "HOME_CMD";

    public static final String MKDIR_BTN_ACT_CMD = "MKDIR_CMD";

    public static final String DRIVE_CHANGE_ACT_CMD = "DRIVE_CMD";

    public static final String OK_BTN_ACT_CMD = "OK_CMD";
    public static final String CANCEL_BTN_ACT_CMD = "CANCEL_CMD";

    public static final String FILTER_CHANGE_ACT_CMD = "FILTER_CHNG_CMD";

    public static final String DIR_CHANGED_ACT_CMD = "DIR_CHNG_CMD";
    
    public static final String DELETE_ACT_CMD = "DELETE_CMD";
    public static final String RENAME_ACT_CMD = "RENAME_CMD";

    public void commandPerformed(String cmd);
}
