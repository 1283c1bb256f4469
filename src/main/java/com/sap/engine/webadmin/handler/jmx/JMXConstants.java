package com.sap.engine.webadmin.handler.jmx;

/**
 * This interface contains the constants, used in JMX module. 
 *
 */
public interface JMXConstants {
    /*
     * These are the keys of the object in HttpSession.
     * In HttpSession they should be found with these names.
     * In the forms, which use these objects also they should be used these names.
     * So, if the name of the object in the HttpSession will be changed, the name
     * also, should be changed in the place, where it is used and vice versa.
     */
    String DOMAINS = "jmx.domains";
    /**
     * Ends with a dot, so it is meant to be used as a prefix.
     */
    String MBEANS = "jmx.mbeans.";
    String VALUES = "jmx.attribute.values";
    String ATTRIBUTES = "jmx.current.mbean.attributes";
    String MBEAN = "jmx.current.mbean";
    String OBJECT_NAME = "jmx.current.mbean.object.name";
    String OPERATIONS = "jmx.current.mbean.operations";
    String CONSTRUCTORS = "jmx.current.mbean.constructors";
    String OPERATION = "jmx.current.mbean.current.operation";
    String PARAMETERS = "jmx.current.mbean.current.operation.parameters";
    String SIGNATURE =  "jmx.current.mbean.current.operation.signature";
    /**
     * Same string as SIGNATURE, so both names refer to one session or request slot. Writing one
     * overwrites the other.
     */
    String RETURN_TYPE = "jmx.current.mbean.current.operation.signature";
    String INVOCATION_RESULT = "jmx.current.mbean.current.invocation.result";
    
    String ATTRIBUTE = "jmx.current.mbean.attribute";
    String ATTRIBUTE_INFO = "jmx.current.mbean.attribute.info";
    
    String ERROR_MESSAGE = "jmx.error.message";
    String ERROR_REASON = "jmx.error.reason";
    
    /**
     * Index of the selected array element, kept as a string.
     */
    String CURRENT_ELEMENT = "jmx.attribute.current.element";
    
    String ADMIN_INFO = "jmx.admin.info";
    
    String PAGE_TO_DISPLAY = "jmx.page-to-display";
    /**
     * Every JMX handler returns this page and puts the actual content page under PAGE_TO_DISPLAY.
     */
    String TEMPLATE_PAGE = "/administrator/jmx/template.jsp";
}
