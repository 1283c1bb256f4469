package com.sap.engine.interfaces.visual_administration;

import com.sap.tc.logging.Category;

/**
 *  What the administration tool offers the runtime views it hosts: adding tasks to its status
 *  line, and the log category of the tool's messages.
 */
public interface EditorViewManager {

    /**
     * The category the administration views log to.
     */
    Category category = Category.getCategory(Category.SYS_USER_INTERFACE, "VisualAdministrator");

    /**
     * Shows the task in the tool's status line.
     */
    void addTask(TaskItem task);

    /**
     * Registers the listener for the events of the tool; those about one service (types 0 and 1)
     * reach it only for the service named.
     */
    void registerAdminEventListener(AdminEventListener listener, String serviceName);

    /**
     * Sets whether the tool keeps the current view cached when another service is selected.
     */
    void setControlCached(boolean isControlCached);

    /**
     * Takes the control as the current runtime view: hands it the tool's frame and this manager
     * as its task manager.
     */
    void registerRuntimeControl(VisualRuntimeControl control);
}
