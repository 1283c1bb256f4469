package com.sap.engine.interfaces.visual_administration;

/**
 *  A view that listens for events of the administration tool.
 */
public interface AdminEventListener {

    void adminEventOccured(AdminEvent event);
}
