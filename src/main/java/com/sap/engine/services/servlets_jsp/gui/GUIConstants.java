/*
 * Holds the shared names and texts for a management view of web applications: action names, a
 * display name for the global descriptor, integer codes for six kinds of item, and message
 * templates that report the outcome of loading, saving and resetting descriptor data. All members
 * are static, so callers read them through the class without an instance. Most templates carry a
 * numbered placeholder {0} for the name of the item concerned, and the error variants add {1} for
 * the error text.
 */
package com.sap.engine.services.servlets_jsp.gui;

public class GUIConstants {

  /**
   * These four action names are not final, so unlike the codes and templates below they can be
   * reassigned at runtime, and every reader then sees the new value.
   */
  public static String VIEW_ACTION = "view";
  public static String REFRESH_ACTION = "refresh";
  public static String SAVE_ACTION = "save";
  public static String REVERT_ACTION = "revert";

  /**
   * The same wording is written out again inside the refusal, load and reset templates for the
   * global descriptor, so changing this value does not change those texts.
   */
  public static String GLOBAL_ALIAS_NAME = "Global Web Descriptor";

  /**
   * Distinct codes 1 to 6 for the kinds of item shown. None is 0, so a default int never matches a
   * kind. As compile-time constants, their values are copied into the classes that use them, which
   * must be rebuilt if a value changes.
   */
  public static final int SERVLET = 1;
  public static final int FILTER = 2;
  public static final int LISTENER = 3;
  public static final int JSP = 4;
  public static final int WAR = 5;
  public static final int GLOBAL_DESCRIPTOR = 6;
  
  public static final String DESCRIPTOR_OF_SERVLET_CANNOT_BE_FOUND = "The system cannot find information about servlet {0} in the deployment descriptor.";
  public static final String DESCRIPTOR_OF_FILTER_CANNOT_BE_FOUND = "The system cannot find information about filter {0} in the deployment descriptor.";
  public static final String DESCRIPTOR_OF_LISTENER_CANNOT_BE_FOUND = "The system cannot find information about listener {0} in the deployment descriptor.";
  /**
   * In the refusal texts, the servlet and filter variants take the item name as {0}, while the
   * global descriptor variant takes no argument.
   */
  public static final String SERVLET_IS_FROM_GLOBAL_WEB_XML = "You are not allowed to change servlet {0} at runtime. It is loaded from the Global Web Descriptor.";
  public static final String FILTER_IS_FROM_GLOBAL_WEB_XML = "You are not allowed to change filter {0} at runtime. It is loaded from the Global Web Descriptor.";
  public static final String CHANGING_GLOBAL_DESCRIPTOR_IS_NOT_ALLOWED = "You are not allowed to change the Global Web Descriptor at runtime.";
  /**
   * Despite its name, the text tells the user that a reset cannot be done, and it has no
   * placeholder.
   */
  public static final String THIS_ACTION_WILL_HAVE_NO_EFFECT = "The system cannot reset your changes.";
  public static final String DESCRIPTOR_OF_APPLICATION_IS_SAVED_SUCCESSFULLY = "The deployment descriptor of web application {0} changed successfully.";
  public static final String DESCRIPTOR_OF_SERVLET_IS_SAVED_SUCCESSFULLY = "The properties of servlet {0} changed successfully.";
  public static final String DESCRIPTOR_OF_JSP_IS_SAVED_SUCCESSFULLY = "The properties of jsp {0} changed successfully.";
  public static final String DESCRIPTOR_OF_FILTER_IS_SAVED_SUCCESSFULLY = "The properties of filter {0} changed successfully.";
  /**
   * The error variants take two arguments. With {0} set to an application named shop and {1} set
   * to an error text, the first reads "The system cannot update the deployment descriptor of web
   * application shop. Error is: " followed by that text. The four templates after them leave out
   * {1} and the trailing sentence.
   */
  public static final String DESCRIPTOR_OF_APPLICATION_IS_NOT_UPDATE_ERROR_IS = "The system cannot update the deployment descriptor of web application {0}. Error is: {1}";
  public static final String DESCRIPTOR_OF_SERVLET_IS_NOT_UPDATE_ERROR_IS = "The system cannot update the properties of servlet {0}. Error is: {1}";
  public static final String DESCRIPTOR_OF_FILTER_IS_NOT_UPDATE_ERROR_IS = "The system cannot update the properties of filter {0}. Error is: {1}";
  public static final String DESCRIPTOR_OF_JSP_IS_NOT_UPDATE_ERROR_IS = "The system cannot update the properties of jsp {0}. Error is: {1}";
  public static final String DESCRIPTOR_OF_APPLICATION_IS_NOT_UPDATE = "The system cannot update the deployment descriptor of web application {0}";
  public static final String DESCRIPTOR_OF_SERVLET_IS_NOT_UPDATE = "The system cannot update the properties of servlet {0}";
  public static final String DESCRIPTOR_OF_FILTER_IS_NOT_UPDATE = "The system cannot update the properties of filter {0}";
  public static final String DESCRIPTOR_OF_JSP_IS_NOT_UPDATE = "The system cannot update the properties of jsp {0}";
  public static final String DESCRIPTOR_FOR_APPLICATION_IS_NOT_LOADED = "The system cannot load the deployment descriptor of web application {0}";
  public static final String ERROR_WHILE_LOADING_DESCRIPTOR_OF_WEB_APPLICATION_ERROR_IS = "The system cannot load the deployment descriptors of web application {0}. Error is: {1}";
  public static final String DESCRIPTOR_FOR_WEB_APPLICATION_REVERTED_SUCCESSFULLY = "The deployment descriptor of web application {0} reset successfully.";
  public static final String DESCRIPTOR_OF_SERVLET_IS_RESET_SUCCESSFULLY = "The properties of servlet {0} reset successfully.";
  public static final String DESCRIPTOR_OF_JSP_IS_RESET_SUCCESSFULLY = "The properties of jsp {0} reset successfully.";
  public static final String DESCRIPTOR_OF_FILTER_IS_RESET_SUCCESSFULLY = "The properties of filter {0} reset successfully.";
  public static final String DESCRIPTOR_OF_LISTENER_IS_RESET_SUCCESSFULLY = "The properties of listener {0} reset successfully.";
  public static final String GLOBAL_WEB_XML_RESET_SUCCESSFULLY = "The information from Global Web Descriptor reset successfully.";
  public static final String DESCRIPTOR_FOR_APPLICATION_LOADED_SUCCESSFULLY = "The deployment descriptor of web application {0} loaded successfully.";
  public static final String DESCRIPTOR_OF_SERVLET_LOADED_SUCCESSFULLY = "The properties of servlet {0} loaded successfully.";
  public static final String DESCRIPTOR_OF_JSP_LOADED_SUCCESSFULLY = "The properties of jsp {0} loaded successfully.";
  public static final String DESCRIPTOR_OF_FILTER_LOADED_SUCCESSFULLY = "The properties of filter {0} loaded successfully.";
  public static final String DESCRIPTOR_OF_LISTENER_LOADED_SUCCESSFULLY = "The properties of listener {0} loaded successfully.";
  public static final String DESCRIPTOR_FOR_GLOBAL_WEB_XML_LOADED_SUCCESSFULLY = "The information from Global Web Descriptor loaded successfully.";
  /**
   * A confirmation text with no placeholders, warning that saving restarts the application and
   * that the saved changes are lost on a later redeploy.
   */
  public static final String DO_YOU_WANT_TO_SAVE_CHANGES = "Do you want to save these changes? If you save the changes the application will be restarted. You will lose them if you redeploy the application later on.";
 
}
