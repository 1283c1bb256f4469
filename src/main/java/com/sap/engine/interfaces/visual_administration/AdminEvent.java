package com.sap.engine.interfaces.visual_administration;

/**
 *  An event of the administration tool that it passes to the views listening for it. Types 0
 *  and 1 (a service is selected, deselected) concern the service named and go only to its
 *  listeners; other types go to all.
 */
public class AdminEvent {

    private final String serviceName;

    private final int type;

    public AdminEvent(String serviceName, int type) {
        this.serviceName = serviceName;
        this.type = type;
    }

    /**
     * Creates an event that concerns no one service.
     */
    public AdminEvent(int type) {
        this(null, type);
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getType() {
        return type;
    }
}
