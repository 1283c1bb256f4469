/*
 * Action values and request parameter names that FormatterRequestHandler reads to build a
 * FormatterEvent.
 */
package com.sap.engine.webadmin.handler.log_configurator.formatter;

public interface FormatterConstants {
    
    public static final String FORMATTER_ADD_ACTION_KEY = "formatter.add";
    public static final String FORMATTER_EDIT_ACTION_KEY = "formatter.edit";
    public static final String FORMATTER_REMOVE_ACTION_KEY = "formatter.remove";
    
    //Request parameter keys
    public static final String FORMATTER_NAME = "log.formatter.name";
    public static final String FORMATTER_TYPE = "log.formatter.type";
    /**
     * Type and pattern may be absent; an edit keeps the existing value when they are empty.
     */
    public static final String FORMATTER_PATERN = "log.formatter.pattern";
    
  
}
