/*
 * String constants for exception message keys, declared in an interface so that classes can
 * implement or import them. MakeEjbJar passes three of them to BaseIOException: one when the jar
 * descriptor is null, one when its XML is rejected, and one when writing entries fails.
 */
package com.sap.engine.deploy.ejb.descriptors.jar;

/**
 * This class holds messages keys for JARExceptions.
 *
 */
public interface JARExceptionConstants {

    public static final String JAR_NAME_IS_NULL               =  "xml_ejb_4100";
    public static final String MISSING_EJB_JAR_XML            =  "xml_ejb_4101";
    public static final String CANNOT_PARSE_XML               =  "xml_ejb_4102";
    public static final String CANNOT_PARSE_EJB_JAR_XML       =  "xml_ejb_4103";
    public static final String JAR_DESCRIPTOR_NULL            =  "xml_ejb_4105";
    public static final String INCORRECT_XML                  =  "xml_ejb_4106";
    public static final String INCORRECT_JAR_ENTIES           =  "xml_ejb_4107";
}
