/*
 * Carries one formatter action from FormatterRequestHandler to the handler named by
 * getEventHandlerMapping: type 0 for add, 1 for edit or 2 for remove, plus the formatter name and
 * the type and pattern request values.
 */
package com.sap.engine.webadmin.handler.log_configurator.formatter;

import com.sap.engine.webadmin.control.EventBase;

public class FormatterEvent extends EventBase {
    
    //Event types
    public static final int FORMATTER_ADD_EVENT_TYPE = 0;
    public static final int FORMATTER_EDIT_EVENT_TYPE = 1;
    public static final int FORMATTER_REMOVE_EVENT_TYPE = 2;
    
    //Formatter properties
    private String formatterName;
    /**
     * Type and pattern are stored as read from the request and may be null or empty; the handler's
     * edit case then keeps the existing values.
     */
    private String formatterType;
    private String formatterPattern;
    
    public FormatterEvent(int _type, String formatterName, String formatterType, String formatterPattern) {
        super(_type);
        this.formatterName = formatterName;
        this.formatterType = formatterType;
        this.formatterPattern = formatterPattern;
    }
    
    public String getEventHandlerMapping() {
        return "com.sap.engine.webadmin.handler.log_configurator.formatter.FormatterEventHandler";
    }
  
    public String getFormatterName() {
        return formatterName;
    }
    
    public String getFormatterType() {
        return formatterType;
    }
    
    public String getFormatterPattern() {
        return formatterPattern;
    }

}
