/*
 * Carries one filter change from FilterRequestHandler to the handler named by
 * getEventHandlerMapping: its type (0 for add, 1 for remove), the filter name and the optional
 * location.
 */
package com.sap.engine.webadmin.handler.log_configurator.filter;

import com.sap.engine.webadmin.control.EventBase;

public class LogFilterEvent extends EventBase {
    
    public static final int LOG_FILTERS_ADD_EVENT_TYPE = 0;
    public static final int LOG_FILTERS_REMOVE_EVENT_TYPE = 1;
    
    private String filterName, filterLocation;
    
    public LogFilterEvent(int _type, String _filter, String fl) {
        super(_type);
        filterName = _filter;
        filterLocation = fl;
    }
    
    /**
     * The handler is named by string, so moving or renaming that class needs this value changed.
     */
    public String getEventHandlerMapping() {
        return "com.sap.engine.webadmin.handler.log_configurator.filter.LogFilterEventHandler";
    }
    
    public String getFilterName() {
        return filterName;
    }
    
    public String getFilterLocation() {
      return filterLocation;
    }

}
