/*
 * Gathers the message keys that the EAR deployment code attaches to its errors, one String
 * constant per failure case, each written as deploy_ followed by a number. The constants carry no
 * behavior. Code that raises or logs a deployment problem picks the constant for its case and
 * passes the key on, so a key must stay unique and unchanged once it is in use.
 */
package com.sap.engine.services.deploy.ear;

/**
 * Fields of an interface are implicitly public, static and final, so an implementing class can use
 * these keys without the interface name as prefix.
 */
public interface EARExceptionConstants {
  
  public final static String UNSUPPORTED_REFERENCE_TARGET_TYPE         = "deploy_2000"; 
  public final static String UNSUPPORTED_REFERENCE_TYPE                = "deploy_2001";
  public final static String WRONG_BEAN_TYPE                           = "deploy_2002";
  public final static String UNRECOGNIZED_ENVIRONMENT_ENTRY_TYPE       = "deploy_2003";
  public final static String ILLIGAL_VALUE_OF_METHOD_INTERFACE         = "deploy_2004";
  public final static String WRONG_AUTHORIZATION_TYPE                  = "deploy_2005";
  public final static String WRONG_RESOURCE_SHARING_SCOPE_TYPE         = "deploy_2006";
  public final static String MISSING_APPLICATION_XML_IN_EAR            = "deploy_2007";
  public final static String EXCEPTION_OCCURS                          = "deploy_2008";
  public final static String UNKNOWN_EAR_COMPONENT_TYPE                = "deploy_2009";
  public final static String NO_AVEALABLE_CONTAINER                    = "deploy_2010";
  public final static String NO_J2EE_MODULS_IN_EAR                     = "deploy_2011";
  public final static String NO_AVEALABLE_CONTAINERS                   = "deploy_2012";
  public final static String FILE_NOT_FOUND_IN_EAR                     =  "deploy_2013";
  public final static String INCORRECT_SERVER_REFERENCE_TYPE           =  "deploy_2014";
  public final static String MISSING_ARCHIVES_IN_EAR                   = "deploy_2015";
  public static final String EAR_PATH_NOT_SPECIFIED                    = "deploy_2016";
  public static final String APPLICATION_XML_NOT_FOUND_IN_EAR          = "deploy_2017";
  public static final String ERRORS_DURING_MAKING_SUBSTITUTIONS_VARIABLES     = "deploy_2018";
  public static final String ERRORS_WHILE_PARSING_APP_XML              = "deploy_2019";
  public static final String APP_XML_CONTAINS_NO_MODULES               = "deploy_2020";
  public static final String MISSING_ARCHIVE_FILE_IN_EAR  		 		= "deploy_2021";
  public static final String CANNOT_UPDATE_ARCHIVE_FILE                 = "deploy_2022";
  public static final String CANNOT_CREATE_ZIP_OUTPUT_STREAM         	= "deploy_2023";
  public static final String ERROR_DURING_REPLACEMENT_OF_SUBSTITUTION_VALUES      	= "deploy_2024";
  public static final String MISSING_SUBSTITUTION_VARIABLE             = "deploy_2025";
  public static final String INVALID_DOCUMENT                   		= "deploy_2026";
  public static final String DISPLAY_NAME_IS_MADATORY           		= "deploy_2027";
  public static final String MISSING_DISPLAY_NAME               		= "deploy_2028";
  /**
   * From here the keys leave the 2000 run and take numbers from other ranges, so the numeric order
   * of the keys does not follow their order in the file.
   */
  public static final String WRONG_FAIL_OVER_VALUE                      = "deploy_5083";
  public static final String WRONG_PROVIDER_VALUE                       = "deploy_5092";
  public static final String ERRORS_WHILE_PARSING_J2EE_XML              = "deploy_5093";
  public static final String ARCHIVE_FILE_NOT_CLOSED                  	= "deploy_4407";
  public static final String CANNOT_COPY_FILE                 			= "deploy_5051";
  public static final String XML_FILE_NOT_STORED                        = "deploy_4402";
  /**
   * This key continues the 2000 run at 2029, after deploy_2028. A new constant needs a number not
   * already used above.
   */
  public static final String DOUBLING_ALIASES                           = "deploy_2029";
  
}
