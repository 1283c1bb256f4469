package com.sap.engine.interfaces.resourcecontext;

/**
 *  Told by the resource contexts which component, application and method now run, so that the
 *  statistics the distributed statistics records collect are booked to them.
 */
public interface DSRListener {

    void setApplicationStatisticsContext(String componentName, String applicationName, String methodName);
}
