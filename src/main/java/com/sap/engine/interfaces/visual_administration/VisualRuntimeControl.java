package com.sap.engine.interfaces.visual_administration;

/**
 *  A runtime view that the visual administration tool hosts: besides the view itself it gets the
 *  tool's task manager.
 */
public interface VisualRuntimeControl extends RuntimeControl {

    /**
     * Gives the view the manager through which it adds tasks and status messages.
     */
    void setTaskManager(EditorViewManager manager);
}
