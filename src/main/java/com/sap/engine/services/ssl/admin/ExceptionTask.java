package com.sap.engine.services.ssl.admin;

import com.sap.engine.interfaces.visual_administration.TaskItem;

/** 
 * EditorView task implementation.
 */
class ExceptionTask implements TaskItem {
    /**
     * Holds an error for the viewer: the message as its name and the stack trace as its details.
     */
    private String name;
    private String details;
    
    /**
     * Creates specific task. 
     * 
     * @param name task name
     * @param details task details
     */
    public ExceptionTask(String name, String details) {
        this.name = name;
        this.details = details;
    }

    /* 
     * @see com.sap.engine.interfaces.visual_administration.TaskItem#getStatus()
     */
    public int getStatus() {
        // Fixed status and progress values; their meaning is set by TaskItem.
        return 2;
    }

    /* 
     * @see com.sap.engine.interfaces.visual_administration.TaskItem#getProgress()
     */
    public int getProgress() {
        return 0;
    }

    /* 
     * @see com.sap.engine.interfaces.visual_administration.TaskItem#getName()
     */
    public String getName() {
        return name;
    }

    /* 
     * @see com.sap.engine.interfaces.visual_administration.TaskItem#getAdditionalInfo()
     */
    public String getAdditionalInfo() {
        return details;
    }
}
